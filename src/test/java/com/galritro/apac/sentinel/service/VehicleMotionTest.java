package com.galritro.apac.sentinel.service;

import static android.os.Looper.getMainLooper;
import static com.galritro.apac.sentinel.service.FreshApp.await;
import static com.galritro.apac.sentinel.service.FreshApp.backend;
import static com.galritro.apac.sentinel.service.FreshApp.io;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galritro.apac.common.device.Utils;
import com.galritro.apac.sentinel.EWDApplication;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.db.model.Event;
import com.galritro.apac.sentinel.ui.MainActivity;

import java.time.Duration;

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
 * The vehicle's unit reports motion and ignition (welnorix.movement, welnorix.ior, sent by the back
 * end) while an ELD driver (data.json's driver 111, device code RRH-2001) is on the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EWDApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VehicleMotionTest {
    private EWDApplication app;
    private EwdDatabase db;
    private String send;
    private ActivityController<MainActivity> main;

    @Before
    public void eldDriverOnTheDashboard() {
        app = FreshApp.start();
        db = EwdDatabase.get(app);
        FreshApp.register(app, "RRH-2001", "SENTINEL4,ELD", "ELD");
        send = "backend/devices/" + new Utils(app).deviceImei() + "/send";
        // the unit's last reports: parked with the engine off two minutes ago
        long parked = System.currentTimeMillis() / 1000 - 120;
        backend("POST", send, "{\"kind\": \"welnorix.ior\", \"ignition\": false, \"at\": " + parked + "}");
        backend("POST", send, "{\"kind\": \"welnorix.movement\", \"moving\": false, \"at\": " + parked + "}");
        await("parked", () -> io(() -> db.stateDao().getGlobalStateByCategoryAndKeyImmediate("MOTION", "motionState")));
        FreshApp.logIn(app, "dcarter", "hos70in8");
        backend("POST", send, "{\"kind\": \"welnorix.festate\", \"driver\": 111}");
        await("the declarations", () -> io(() -> db.stateDao().getStateForDriverByCategoryAndKeyImmediate(111, "DECLARATION", "ruleset")));
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        await("the engine's driver", () -> app.getRulesEngine().getDriverId() == 111 && app.getRulesEngine().isReady());
        // the service's observers start after 5 s; the dashboard's start command comes once the engine is ready
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        FreshApp.deliverStartCommands(app);
    }

    /** The status a minute ago, as the status buttons set it. */
    private void status(String action) {
        main.get().viewModel.setCurrentStateObservable(action, null, null, null, null, "", false, "", 111,
                System.currentTimeMillis() - 60_000L, null, null, true, false, new Utils(app).companyKey(), false);
        await(action, () -> action.equals(main.get().getCurrentPrimaryUserEvent().getAction()));
    }

    @Test
    public void movementWhileOnDutySwitchesToDrivingAndLocksTheScreen() {
        status("OnDuty");
        long now = System.currentTimeMillis() / 1000;
        backend("POST", send, "{\"kind\": \"welnorix.ior\", \"ignition\": true, \"at\": " + (now - 10) + "}");
        backend("POST", send, "{\"kind\": \"welnorix.movement\", \"moving\": true, \"at\": " + now + "}");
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
        assertEquals(now * 1000, (long) driving.getEventAt());
        assertEquals("Device", driving.getSource());
        assertEquals(402311.0, driving.getOdometer(), 0.0); // the unit's reading (vpmhd)
        assertEquals(false, main.get().findViewById(R.id.btn_options).isClickable());
    }

    @Test
    public void ignitionDuringYardMoveAsksToKeepTheStatus() {
        status("YardMove");
        backend("POST", send, "{\"kind\": \"welnorix.ior\", \"ignition\": true}");
        TextView prompt = await("the ignition prompt", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d.findViewById(R.id.confirmMsgTxt) : null;
        });
        assertEquals(app.getString(R.string.ignition_change_in_free_status, app.getString(R.string.on), app.getString(R.string.yard_move)),
                prompt.getText().toString());
    }
}
