/*
 * Checks what the app does when the back end reports the vehicle moving while no driver is logged
 * in. It reads the COMMS row until the broker shows as connected, and only then posts movement
 * messages. It posts a moving report, which should bring up a dialog with the unauthenticated
 * title and an OK button that cannot be clicked. It then posts a stop report, after which the
 * button should become clickable, the dialog should close within three simulated seconds and the
 * login screen should be launched. Finally it expects the stored MOTION state to read "false".
 */
package com.galritro.apac.sentinel.service;

import static android.os.Looper.getMainLooper;
import static com.galritro.apac.sentinel.AppFlow.await;
import static com.galritro.apac.sentinel.AppFlow.backend;
import static com.galritro.apac.sentinel.AppFlow.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.galritro.apac.common.device.Utils;
import com.galritro.apac.common.login.TNLoginActivity;
import com.galritro.apac.sentinel.AppFlow;
import com.galritro.apac.sentinel.EWDApplication;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.db.model.State;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The vehicle's unit reports motion (welnorix.movement, from the back end) while nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EWDApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UnauthenticatedDrivingTest {

    @Test
    public void movingWithNobodyLoggedInAsksForALoginOnceStopped() {
        AppFlow.endEarlierProcesses();
        AppFlow.freshProcess();
        EWDApplication app = AppFlow.app();
        EwdDatabase db = EwdDatabase.get(app);
        // The COMMS/state row is read through io and may be null before it is first written, so
        // both the null check and the value check are needed before the test goes on.
        await("the broker", () -> {
            State comms = io(() -> db.stateDao().getGlobalStateByCategoryAndKeyImmediate("COMMS", "state"));
            return comms != null && "connected".equals(comms.getValue());
        });
        // A plain Activity is set up only so that its shadow can be asked, at the end, which
        // activity the app started next.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Posting to this path, built from the device's IMEI, delivers the message to this device.
        String send = "backend/devices/" + new Utils(app).deviceImei() + "/send";
        // Time is in epoch seconds. The moving report is stamped one minute before the stop
        // report, for example at 1700000000 and 1700000060, so the stop comes after the start.
        long now = System.currentTimeMillis() / 1000;

        backend("POST", send, "{\"kind\": \"welnorix.movement\", \"moving\": true, \"at\": " + (now - 60) + "}");
        Dialog dialog = await("the dialog", ShadowDialog::getLatestDialog);
        assertEquals(app.getString(R.string.unauthenticated_title), ((TextView) dialog.findViewById(R.id.msgTxtHeading)).getText().toString());
        // While the vehicle is reported as moving, the login button must not take a click.
        assertFalse(dialog.findViewById(R.id.okBtn).isClickable());

        backend("POST", send, "{\"kind\": \"welnorix.movement\", \"moving\": false, \"at\": " + now + "}");
        await("the login button", () -> dialog.findViewById(R.id.okBtn).isClickable());
        // This advances the main looper three seconds on Robolectric's clock, so work the dialog
        // schedules after the stop runs without a real wait.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
        assertEquals(TNLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The motion state is stored as the text "false", not as a boolean.
        assertEquals("false", io(() -> db.stateDao().getGlobalStateByCategoryAndKeyImmediate("MOTION", "motionState")).getValue());
    }
}
