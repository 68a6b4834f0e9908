/*
 * Runs the service with an ELD driver on the dashboard and checks how it reacts to the unit's
 * reports and to predicted breaches. Setup starts a fresh application process and registers the
 * device in ELD mode. It clears driver 111's diary at the back end, parks the vehicle, logs the
 * driver in and opens MainActivity. Each test then sets a status through the view model and has
 * the back end send unit messages. It then polls the database, the views, started activities or
 * scheduled alarms.
 */
package com.galritro.apac.sentinel.service;

import static android.os.Looper.getMainLooper;
import static com.galritro.apac.sentinel.AppFlow.await;
import static com.galritro.apac.sentinel.AppFlow.backend;
import static com.galritro.apac.sentinel.AppFlow.io;
import static com.galritro.apac.sentinel.service.SentinelServiceKt.WARNING_1_INTERVAL;
import static com.galritro.apac.sentinel.service.SentinelServiceKt.WARNING_2_INTERVAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galritro.apac.common.device.Utils;
import com.galritro.apac.sentinel.AppFlow;
import com.galritro.apac.sentinel.EWDApplication;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.db.model.Event;
import com.galritro.apac.sentinel.db.model.Violation;
import com.galritro.apac.sentinel.ui.MainActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The service while an ELD driver (data.json's driver 111, device code RRH-2001) is on the
 * dashboard: the vehicle's unit reports motion and ignition (welnorix.movement, welnorix.ior, sent
 * by the back end), the engine predicts breaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EWDApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SentinelServiceTest {
    private static final long H = 3_600_000L;
    /**
     * Set in setup from a fresh process, since the application is loaded lazily.
     */
    private EWDApplication app;
    private EwdDatabase db;
    private String send;
    private ActivityController<MainActivity> main;

    @Before
    public void eldDriverOnTheDashboard() {
        // Earlier processes are ended and a new one started before the application is fetched, so
        // the test gets its own application.
        AppFlow.endEarlierProcesses();
        AppFlow.freshProcess();
        app = AppFlow.app();
        db = EwdDatabase.get(app);
        AppFlow.registerDevice("RRH-2001", "SENTINEL4,ELD");
        // The mode is set off the test thread, so it is polled.
        await("ELD mode", () -> "ELD".equals(app.getRulesEngine().getMode()));
        send = "backend/devices/" + new Utils(app).deviceImei() + "/send";
        backend("DELETE", "backend/drivers/111/events", null); // a diary without earlier runs' events
        // the unit's last reports: parked with the engine off two minutes ago
        long parked = System.currentTimeMillis() / 1000 - 120;
        backend("POST", send, "{\"kind\": \"welnorix.ior\", \"ignition\": false, \"at\": " + parked + "}");
        backend("POST", send, "{\"kind\": \"welnorix.movement\", \"moving\": false, \"at\": " + parked + "}");
        // The stored MOTION row shows the parked reports arrived before the driver logs in.
        await("parked", () -> io(() -> db.stateDao().getGlobalStateByCategoryAndKeyImmediate("MOTION", "motionState")));
        AppFlow.logInUser("dcarter", "hos70in8");
        // Has the back end send driver 111's state, then waits for his ruleset declaration to be
        // stored.
        backend("POST", send, "{\"kind\": \"welnorix.festate\", \"driver\": 111}");
        await("the declarations", () -> io(() -> db.stateDao().getStateForDriverByCategoryAndKeyImmediate(111, "DECLARATION", "ruleset")));
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // Driver and ready flag must both be set before the clock moves past the observers' start
        // and the start commands are delivered.
        await("the engine's driver", () -> app.getRulesEngine().getDriverId() == 111 && app.getRulesEngine().isReady());
        // the service's observers start after 5 s; the dashboard's start command comes once the engine is ready
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppFlow.deliverStartCommands();
    }

    /** The driver's status from a time on, as the status buttons set it. */
    private void status(String action, long at) {
        // Only the action and time vary; the rest is fixed for driver 111 with the device's
        // company key.
        main.get().viewModel.setCurrentStateObservable(action, null, null, null, null, "", false, "", 111,
                at, null, null, true, false, new Utils(app).companyKey(), false);
        // The screen's current event changes after the call returns, so the wait needs both action
        // and time to match.
        await(action, () -> action.equals(main.get().getCurrentPrimaryUserEvent().getAction())
                && at == main.get().getCurrentPrimaryUserEvent().getEventAt());
    }

    @Test
    public void movementWhileOnDutySwitchesToDrivingAndLocksTheScreen() {
        status("OnDuty", System.currentTimeMillis() - 60_000L);
        long now = System.currentTimeMillis() / 1000;
        // Ignition goes on ten seconds before the movement report, both stamped in seconds.
        backend("POST", send, "{\"kind\": \"welnorix.ior\", \"ignition\": true, \"at\": " + (now - 10) + "}");
        backend("POST", send, "{\"kind\": \"welnorix.movement\", \"moving\": true, \"at\": " + now + "}");
        // getNextStartedActivity consumes each intent, so one without the vehicle.movement extra
        // is dropped and the next poll reads the following one.
        Intent movement = await("the movement intent", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            return i != null && i.hasExtra("vehicle.movement") ? i : null;
        });
        main.newIntent(movement);

        await("the lock screen", () -> main.get().findViewById(R.id.lock_screen_layout).getVisibility() == View.VISIBLE);
        Event driving = await("Driving", () -> {
            Event e = io(() -> db.eventDao().getLatestEventForDriverImmediate(111));
            return e != null && "Driving".equals(e.getAction()) ? e : null;
        });
        // The Driving event starts at the movement report's time, converted from seconds to
        // milliseconds.
        assertEquals(now * 1000, (long) driving.getEventAt());
        assertEquals("Device", driving.getSource());
        assertEquals(402311.0, driving.getOdometer(), 0.0); // the unit's reading (vpmhd)
        assertFalse(main.get().findViewById(R.id.btn_options).isClickable());
    }

    @Test
    public void ignitionDuringYardMoveAsksToKeepTheStatus() {
        status("YardMove", System.currentTimeMillis() - 60_000L);
        // This report carries no at field, unlike the others.
        backend("POST", send, "{\"kind\": \"welnorix.ior\", \"ignition\": true}");
        TextView prompt = await("the ignition prompt", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d.findViewById(R.id.confirmMsgTxt) : null;
        });
        assertEquals(app.getString(R.string.ignition_change_in_free_status, app.getString(R.string.on), app.getString(R.string.yard_move)),
                prompt.getText().toString());
    }

    /** The alarms the service has set: trigger time -> the warning interval its intent carries (0 for the breach). */
    private Map<Long, Long> alarms() {
        // Collectors.toMap throws IllegalStateException if two alarms share a trigger time, so
        // each warning needs its own time.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .collect(Collectors.toMap(a -> a.getTriggerAtMs(),
                        a -> shadowOf(a.operation).getSavedIntent().getLongExtra("breach.warning.interval", 0)));
    }

    @Test
    public void nearABreachTheWarningsComeAt30And15MinutesAndGoWhenHeRests() {
        // Rounds down to the minute: 1,000,059,999 ms becomes 1,000,020,000, so the times built
        // from it are exact minutes.
        long now = System.currentTimeMillis() / 60_000 * 60_000;
        status("OffDuty", now - 22 * H);
        status("Driving", now - 10 * H); // 11 hours' driving after 10 off: a breach in an hour
        // the service takes the first of the driver's violations as it observes them
        AtomicReference<List<Violation>> violations = new AtomicReference<>();
        // observeForever keeps the LiveData active without a lifecycle owner, so each change lands
        // in the reference.
        db.violationDao().getViolationsForDriver(111).observeForever(violations::set);
        long breach = await("the predicted breach", () -> {
            List<Violation> v = violations.get();
            // Violations starting before now are skipped; only one predicted for the future ends
            // the wait.
            return v == null || v.isEmpty() || v.get(0).getStartAt() < now ? null : v.get(0).getStartAt();
        });
        Map<Long, Long> set = await("the warnings", () -> alarms().size() == 3 ? alarms() : null);
        // Keys are trigger times in milliseconds, so breach minus 30 × 60,000 is the first
        // warning's slot and minus 15 × 60,000 the second's.
        assertEquals(Long.valueOf(WARNING_1_INTERVAL), set.get(breach - 30 * 60_000L));
        assertEquals(Long.valueOf(WARNING_2_INTERVAL), set.get(breach - 15 * 60_000L));
        assertEquals(Long.valueOf(0), set.get(breach));

        status("OffDuty", System.currentTimeMillis());
        // The new OffDuty status has to cancel all three alarms.
        await("the warnings cancelled", () -> alarms().isEmpty());
    }
}
