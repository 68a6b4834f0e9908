/*
 * Runs the dashboard's jobs from start to finish under Robolectric: each test reaches MainActivity
 * through AppFlow, in EWD mode through dashboard or in ELD mode through startEld. It then works
 * through the dialogs with the private helpers and checks the views, the Room rows it reads
 * through io, and the messages the back end received. Dialogs are found through ShadowDialog's
 * record of shown dialogs, and every tap is followed by idle so that main-thread work queued by
 * the click runs before the next lookup. Every test is run between two fresh processes, so what
 * carries from one test to another is only what the database and the running back end hold.
 */
package com.galritro.apac.sentinel.ui;

import static com.galritro.apac.sentinel.AppFlow.app;
import static com.galritro.apac.sentinel.AppFlow.await;
import static com.galritro.apac.sentinel.AppFlow.backend;
import static com.galritro.apac.sentinel.AppFlow.click;
import static com.galritro.apac.sentinel.AppFlow.controller;
import static com.galritro.apac.sentinel.AppFlow.declare;
import static com.galritro.apac.sentinel.AppFlow.idle;
import static com.galritro.apac.sentinel.AppFlow.io;
import static com.galritro.apac.sentinel.AppFlow.logIn;
import static com.galritro.apac.sentinel.AppFlow.pick;
import static com.galritro.apac.sentinel.AppFlow.received;
import static com.galritro.apac.sentinel.AppFlow.registerEwdDevice;
import static com.galritro.apac.sentinel.AppFlow.setUp;
import static com.galritro.apac.sentinel.AppFlow.startEld;
import static com.galritro.apac.sentinel.AppFlow.started;
import static com.galritro.apac.sentinel.AppFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galritro.apac.common.login.TNLoginActivity;
import com.galritro.apac.common.ui.CustomInputText;
import com.galritro.apac.sentinel.AppFlow;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.db.model.Event;
import com.galritro.apac.sentinel.db.model.State;
import com.galritro.apac.sentinel.db.model.Violation;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * The dashboard jobs from the launcher (MainActivity, StatusDialog, SignLogActivity), against the
 * running back end (stubs/backend/data.json). EWD: tnguyen 131, rpatel 132 who began work six
 * hours before the back end started; the back end keeps a driver's diary while it runs, so those
 * tests take the driver's status as they find it. ELD (device RRH-2001, vehicle 211): dcarter 111
 * and bokafor 112, whose diaries the tests clear first.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DashboardTest {

    /** Each test in a new process. */
    @Before
    public void freshProcess() {
        // Because leave calls freshProcess as well, every test sits between two process resets.
        AppFlow.freshProcess();
    }

    /** The test's screens closed, and a new process for the next test class too (the device's vehicle, its driver manager). */
    @After
    public void leave() {
        // forgetDriver runs while the test's process is still current, before freshProcess
        // replaces it.
        AppFlow.forgetDriver();
        AppFlow.freshProcess();
    }

    /**
     * Returns every event the database holds for the driver. The tests use it to find an event by
     * its declared odometer and to check that every status reads "L".
     */
    private static List<Event> events(long driverId) {
        return io(() -> EwdDatabase.get(app()).eventDao().getAllEventsForDriverImmediate(driverId));
    }

    /** From the launcher to the dashboard in EWD mode on the ruleset, once its engine is ready. */
    private static MainActivity dashboard(String user, String password, String ruleset) {
        // The device is registered for EWD before the login. The declaration then takes the
        // session returned by logIn together with the rego, the state, the depot and the ruleset
        // that the engine will run.
        registerEwdDevice("SCF-1001");
        declare(logIn(user, password), "XQG984", "NSW", "Southern Cross Freight - Sydney Depot", ruleset);
        MainActivity main = started(MainActivity.class);
        // The engine counts as ready once no showing dialog contains a loadingText view, and only
        // then is the dashboard returned.
        await("the engine ready (no syncing dialog)", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && d.findViewById(R.id.loadingText) != null));
        return main;
    }

    private static Dialog latestDialog() {
        // Idling first makes sure a dialog opened by the last click is already shown when the
        // latest one is taken.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The last shown dialog that satisfies the test (another may have opened over it). */
    private static Dialog shown(String what, Predicate<Dialog> test) {
        // reduce((a, b) -> b) keeps the last matching dialog in the order they were shown. When
        // none matches, orElse(null) gives await nothing, so it goes on waiting.
        return await(what, () -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && test.test(d)).reduce((a, b) -> b).orElse(null));
    }

    private static void tap(Dialog dialog, int id) {
        // Clicks the view with that id in the dialog, then idles so whatever the click posts has
        // run before the caller looks again.
        dialog.findViewById(id).performClick();
        idle();
    }

    private static void fill(Dialog dialog, int id, String text) {
        ((CustomInputText) dialog.findViewById(id)).setText(text);
        idle();
    }

    /** Taps the action button; when earlier days are still open the driver locks them first (declaration). */
    private static Dialog statusDialog(MainActivity main) {
        // The action button is awaited because findViewById returns null until the dashboard has
        // inflated it.
        Button action = await("an action button", () -> main.findViewById(R.id.action_button));
        action.performClick();
        Dialog dialog = latestDialog();
        // The loop ends once the latest dialog has a location field, which is the status form.
        // Each pass confirms the lock dialog and then the declaration that follows it, so every
        // still-open period adds one pass.
        while (dialog.findViewById(R.id.location) == null) {
            tap(dialog, R.id.confirmOkBtn); // lock previous events
            tap(latestDialog(), R.id.confirmOkBtn); // the declaration
            dialog = latestDialog();
        }
        return dialog;
    }

    @Test
    public void dutyStatusIsStoredAndShownOnTheDashboard() {
        MainActivity main = dashboard("tnguyen", "linehaul7", "BFM");
        Dialog dialog = statusDialog(main);
        String action = ((TextView) dialog.findViewById(R.id.customTxtHeading)).getText().toString();
        // Epoch seconds modulo one million make an odometer value unique to this run; for example
        // 1700000123 gives "123". That value is what picks out this run's event at 211 among
        // events stored by earlier runs.
        String odometer = String.valueOf(System.currentTimeMillis() / 1000 % 1_000_000); // this run's
        fill(dialog, R.id.location, "Goulburn NSW");
        // The first submit leaves the odometer empty on purpose, to check the refusal below.
        tap(dialog, R.id.customOkBtn);

        // BFM, as Standard, requires the odometer: refused, the field outlined red, nothing stored
        Dialog refused = latestDialog();
        assertEquals(main.getString(R.string.incomplete_data_header), ((TextView) refused.findViewById(R.id.msgTxtHeading)).getText().toString());
        // getCreatedFromResId shows that the odometer field's background was loaded from the
        // red-outline drawable.
        assertEquals(R.drawable.custom_red_box_outline_shape, shadowOf(dialog.findViewById(R.id.odo).getBackground()).getCreatedFromResId());
        // The status form stays open behind the refusal, so it can be completed and submitted
        // again.
        assertTrue(dialog.isShowing());
        tap(refused, R.id.okBtn);

        fill(dialog, R.id.odo, odometer);
        tap(dialog, R.id.customOkBtn);
        // Double.equals is true only when getDeclaredOdo returns a Double of the same value. Until
        // the event has been stored the stream finds nothing, and await goes on waiting.
        Event stored = await("the " + action + " event", () -> events(131).stream()
                .filter(e -> Double.valueOf(odometer).equals(e.getDeclaredOdo())).findFirst().orElse(null));
        assertEquals(action, stored.getAction());
        assertEquals("Goulburn NSW", stored.getDeclaredLocation());
        assertEquals("XQG984", stored.getDeclaredRego());

        // the engine's totals on BFM as the dashboard's advice, e.g. "From 6:57pm you could work for 5:13:00 before requiring 15mins rest"
        TextView advice = (TextView) ((ViewGroup) main.findViewById(R.id.current_staus_text)).getChildAt(0);
        // The advice is taken as ready once its text contains a digit, as in an example such as
        // "5:13:00".
        await("the engine's advice", () -> advice.getText().toString().matches(".*\\d.*"));
        // The dashboard's primary event must carry the action whose name the status dialog showed
        // in its heading at 197.
        await("the status on the dashboard", () -> action.equals(main.getCurrentPrimaryUserEvent().getAction()));
        PieChart pie = main.findViewById(R.id.analog_clock_chart);
        // The pie counts as drawn once it has data with at least one entry.
        await("the 12-hour pie", () -> pie.getData() != null && pie.getData().getDataSet().getEntryCount() > 0);
        ListView breaches = main.findViewById(R.id.breachStatusListView);
        await("the breach list", () -> breaches.getAdapter().getCount() > 0);
    }

    @Test
    public void aDayThatBreaksARuleShowsTheBreach() {
        MainActivity main = dashboard("rpatel", "nightrun5", "Standard");
        ListView breaches = main.findViewById(R.id.breachStatusListView);
        // Each poll walks the adapter and returns the first violation of type CURRENT, or null so
        // that await polls again.
        Violation breach = await("a current breach in the list", () -> {
            for (int i = 0; i < breaches.getAdapter().getCount(); i++) {
                Violation v = (Violation) breaches.getAdapter().getItem(i);
                if ("CURRENT".equals(v.getType())) return v;
            }
            return null;
        });
        assertEquals("STD-1", breach.getRuleId());
        // Besides the list entry, the view model must flag the driver as being in breach right
        // now.
        assertTrue(main.viewModel.getCurrentlyInBreach().get());
        PieChart violation = main.findViewById(R.id.analog_clock_chart_violation);
        // More than one entry in the violation pie is what shows the breach drawn on the chart.
        assertTrue(violation.getData().getDataSet().getEntryCount() > 1);
    }

    @Test
    public void logOffLocksTheEventsAndReturnsToTheLoginScreen() {
        MainActivity main = dashboard("tnguyen", "linehaul7", "Standard");
        // Tapping the primary driver's container opens the log-off dialog.
        main.findViewById(R.id.one_up_container).performClick();
        Dialog logOff = latestDialog();
        tap(logOff, R.id.lockEventBtn);
        Dialog declaration = latestDialog();
        assertEquals(main.getString(R.string.driver_confirmation_declaration_statement),
                ((TextView) declaration.findViewById(R.id.confirmMsgTxt)).getText().toString());
        tap(declaration, R.id.confirmOkBtn);
        // Once the declaration is confirmed, the lock button is disabled so the events cannot be
        // locked a second time.
        assertFalse(logOff.findViewById(R.id.lockEventBtn).isEnabled());
        // received waits for an ewd.lock message that the back end decoded with field U equal to
        // driver 131.
        received("ewd.lock", b -> b.get("U").getAsLong() == 131);
        // The lock has reached the database only when every one of the driver's events has status
        // "L".
        await("the events locked", () -> events(131).stream().allMatch(e -> "L".equals(e.getStatus())));

        tap(logOff, R.id.customOkBtn);
        // The next started activity is awaited because it stays null until the log-off has
        // launched the login screen.
        Intent next = await("the login screen", () -> shadowOf(app()).getNextStartedActivity());
        assertEquals(TNLoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging off deletes the GLOBAL/currentDriver row, so the read returns null.
        await("the driver logged off", () -> io(() -> EwdDatabase.get(app()).stateDao()
                .getGlobalStateByCategoryAndKeyImmediate("GLOBAL", "currentDriver")) == null);
    }

    @Test
    public void coDriverLogsInAndTheDriversSwitch() {
        // Deleting the drivers' events on the back end lets the status chosen below be the one the
        // dashboard shows.
        backend("DELETE", "backend/drivers/111/events", null); // diaries without earlier runs' events
        backend("DELETE", "backend/drivers/112/events", null);
        MainActivity main = startEld("RRH-2001", "dcarter", "hos70in8", 111);
        // The controller is kept so the dashboard can be paused and resumed around the co-driver's
        // login, in the same way it would be when another activity covers it.
        ActivityController<MainActivity> mainController = controller(main);
        Dialog status = statusDialog(main);
        fill(status, R.id.location, "Joliet IL");
        pick(status.findViewById(R.id.actionDropDown), "On Duty");
        tap(status, R.id.customOkBtn);
        await("the driver on duty", () -> "OnDuty".equals(main.getCurrentPrimaryUserEvent().getAction()));

        main.findViewById(R.id.twoUpContainer).performClick();
        idle();
        Intent request = await("the co-driver login", () -> shadowOf(app()).getNextStartedActivity());
        mainController.pause();
        // The login screen is built from the request intent the dashboard started, so its result
        // can be handed back against that same request.
        LoginActivity coLogin = setUp(Robolectric.buildActivity(LoginActivity.class, request));
        await("the co-driver form", () -> coLogin.findViewById(R.id.loginBtn).isShown());
        type(coLogin, R.id.userIdEditTxt, "bokafor");
        type(coLogin, R.id.userPasswordEditTxt, "teamup42");
        click(coLogin, R.id.loginBtn);
        await("the co-driver's login", coLogin::isFinishing);
        // Robolectric does not pass results from one activity to another by itself, so the
        // co-driver login's result code and intent are delivered to the dashboard by hand.
        shadowOf(main).receiveResult(request, shadowOf(coLogin).getResultCode(), shadowOf(coLogin).getResultIntent());
        mainController.resume();
        // The co-driver's status form is recognised by a heading that contains the co-driver's
        // name. The pattern match binds t only when the heading is a TextView.
        Dialog coStatus = shown("the co-driver's status dialog", d -> d.findViewById(R.id.customTxtHeading) instanceof TextView t
                && t.getText().toString().contains("BEN OKAFOR"));
        fill(coStatus, R.id.location, "Joliet IL");
        pick(coStatus.findViewById(R.id.actionDropDown), "Off Duty");
        tap(coStatus, R.id.customOkBtn);
        await("the co-driver's status on the dashboard", () -> "OffDuty".equals(main.getCurrentSecondaryUserEvent().getAction()));
        assertEquals(112, main.getCurrentSecondaryUserEvent().getDriverId());

        main.findViewById(R.id.twoUpContainer).performClick();
        idle();
        // The switch choice's label is the switch_drivers format string filled in with the
        // co-driver's name.
        choose(latestDialog(), String.format(main.getString(R.string.switch_drivers), "Ben Okafor"));
        // After the switch the ids and the statuses swap: 112 becomes primary with OffDuty, and
        // 111 becomes secondary with OnDuty.
        await("the drivers and their statuses switched", () -> main.viewModel.getDriverId() == 112 && main.viewModel.getDriver2Id() == 111
                && "OffDuty".equals(main.getCurrentPrimaryUserEvent().getAction()) && "OnDuty".equals(main.getCurrentSecondaryUserEvent().getAction()));
        assertEquals("Ben Okafor", main.viewModel.getDriver1Name().get());
        assertEquals("Dana Carter", main.viewModel.getDriver2Name().get());
        assertEquals(111, main.getCurrentSecondaryUserEvent().getDriverId());
        await("the team declared under the new primary driver", () -> {
            // The team is stored as a DECLARATION/twoUpId row for the new primary driver 112,
            // holding the partner's id as the text "111".
            State team = io(() -> EwdDatabase.get(app()).stateDao().getStateForDriverByCategoryAndKeyImmediate(112, "DECLARATION", "twoUpId"));
            return team != null && team.getValue().equals("111");
        });
    }

    @Test
    public void eldLogOffAsksToSignTheDayAndReadyLocksIt() {
        backend("DELETE", "backend/drivers/111/events", null);
        MainActivity main = startEld("RRH-2001", "dcarter", "hos70in8", 111);
        // the dashboard has its ruleset's statuses, which the log-off dialog offers
        await("the ELD statuses", () -> Arrays.asList(main.viewModel.getActions()).contains("OffDuty"));
        main.findViewById(R.id.one_up_container).performClick();
        // The primary driver's choice dialog offers log-off as one of its buttons.
        choose(latestDialog(), main.getString(R.string.driver_logout));
        Dialog status = shown("the log-off status dialog", d -> d.findViewById(R.id.location) != null);
        fill(status, R.id.location, "Joliet IL");
        // sleeper berth: a driver already off duty who picks off duty again records no event
        pick(status.findViewById(R.id.actionDropDown), "Sleeper Berth");
        tap(status, R.id.customOkBtn);

        // today's log is not signed: review and sign
        Dialog signOff = shown("the sign-off check", d -> d.findViewById(R.id.confirmationTxtHeading) instanceof TextView t
                && t.getText().toString().equals(main.getString(R.string.driver_signature_needed_title)));
        tap(signOff, R.id.confirmOkBtn);
        // the login screen, with the day's log on top of it
        Intent signLog = shadowOf(app()).getNextStartedActivity();
        assertEquals(TNLoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SignLogActivity.class.getName(), signLog.getComponent().getClassName());
        SignLogActivity sign = setUp(Robolectric.buildActivity(SignLogActivity.class, signLog));
        ViewGroup days = sign.findViewById(R.id.sign_log_container);
        // One child in the container stands for one day's log, and only today's is expected.
        await("today's log", () -> days.getChildCount() == 1);
        click(sign, R.id.done_button);
        // The confirmation is awaited as the latest dialog that has a confirm button, and tapping
        // that button is the Ready step.
        tap(await("the confirmation", () -> latestDialog().findViewById(R.id.confirmOkBtn) != null ? latestDialog() : null), R.id.confirmOkBtn); // Ready
        assertTrue(sign.isFinishing());
        // The day counts as locked once a SleeperBerth event exists and every event has status
        // "L".
        await("the day's events locked", () -> events(111).stream().anyMatch(e -> "SleeperBerth".equals(e.getAction()))
                && events(111).stream().allMatch(e -> "L".equals(e.getStatus())));
        // The ELD lock arrives at the back end as a sentinel.lock message whose DriverId field is
        // 111.
        received("sentinel.lock", b -> b.get("DriverId").getAsLong() == 111);
    }

    /** The add-event rule in ELD mode: a special driving condition needs a note of 4 to 60 characters. */
    @Test
    public void eldYardMoveWithAShortNoteIsRefused() {
        MainActivity main = startEld("RRH-2001", "dcarter", "hos70in8", 111);
        click(main, R.id.btn_events);
        EnforcementActivity screen = started(EnforcementActivity.class);
        await("the add button", () -> screen.findViewById(R.id.addBtn) != null && screen.findViewById(R.id.addBtn).isShown());
        click(screen, R.id.addBtn);
        EditEventActivity add = started(EditEventActivity.class);
        pick(add, R.id.action, "Yard Move");
        // "ab" is two characters, below the four-character minimum for a special driving
        // condition.
        type(add, R.id.notes, "ab");
        click(add, R.id.continueBtn);
        assertEquals(R.drawable.custom_red_box_outline_shape, shadowOf(add.findViewById(R.id.notes).getBackground()).getCreatedFromResId());
        // The refused form stays open and does not finish.
        assertFalse(add.isFinishing());
    }

    /** Taps the button of a choice dialog with that text. */
    private static void choose(Dialog dialog, String text) {
        // Each child of the container holds a view with id btn. The first button whose text
        // matches exactly is clicked. If none matches, an AssertionError names the missing choice.
        ViewGroup buttons = dialog.findViewById(R.id.container);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button b = buttons.getChildAt(i).findViewById(R.id.btn);
            if (text.equals(b.getText().toString())) {
                b.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(text + " is not a choice");
    }
}
