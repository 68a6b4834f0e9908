/*
 * Simulates a device boot: ACTION_BOOT_COMPLETED must make the manifest's receiver start
 * SentinelService, which then runs in the foreground with the app's notification. The test reads
 * the started intent, resolves it through the package manager and drives the service with that
 * same intent.
 */
package com.galritro.apac.sentinel.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.galritro.apac.sentinel.EWDApplication;
import com.galritro.apac.sentinel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device boots: the manifest's boot receiver starts the service in the foreground. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EWDApplication.class)
public class SentinelBootTest {
    private final EWDApplication app = (EWDApplication) RuntimeEnvironment.getApplication();

    @Test
    public void bootCompletedStartsTheServiceInTheForeground() {
        // Without this, the first started service read below would be the one the application
        // started itself.
        shadowOf(app).clearStartedServices(); // the application's own bind
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered on the main looper, so idling it runs the receiver.
        shadowOf(getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SentinelService.ACTION_START_UP, started.getAction());
        assertEquals(app.getPackageName(), started.getPackage()); // the implicit action made explicit
        // Resolving the intent shows the manifest maps it to SentinelService.
        ResolveInfo target = app.getPackageManager().resolveService(started, 0);
        assertEquals(SentinelService.class.getName(), target.serviceInfo.name);

        // Flags 0 and start id 1 run the service's start path with the boot intent.
        SentinelService service = Robolectric.buildService(SentinelService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(10101, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("service", notification.getChannelId());
        assertEquals(app.getString(R.string.app_description), shadowOf(notification).getContentText().toString());
    }
}
