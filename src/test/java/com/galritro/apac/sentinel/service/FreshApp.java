package com.galritro.apac.sentinel.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galritro.apac.common.authentication.TNUserManager;
import com.galritro.apac.common.base.ServiceContainer;
import com.galritro.apac.common.base.notify.StateService;
import com.galritro.apac.common.db.CommonDatabase;
import com.galritro.apac.common.db.model.Config;
import com.galritro.apac.common.device.Utils;
import com.galritro.apac.common.login.repo.TNUserRepo;
import com.galritro.apac.common.net.ApiResponse;
import com.galritro.apac.common.net.CommsThread;
import com.galritro.apac.common.settings.EndPoints;
import com.galritro.apac.common.user.IUserManager;
import com.galritro.apac.common.user.User;
import com.galritro.apac.common.user.UserManager;
import com.galritro.apac.sentinel.EWDApplication;
import com.galritro.apac.sentinel.db.EwdDatabase;
import com.rabbitmq.client.Connection;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The application as a newly started process has it. Robolectric keeps one test's statics for the
 * next (the service container, the states, the databases); they are cleared, then the application
 * is created (the test classes run with @LazyApplication(ON)).
 */
final class FreshApp {
    private FreshApp() {
    }

    static EWDApplication start() {
        try {
            // The applications of earlier tests still consume the device's queue: their connections go, as with their process.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t instanceof CommsThread comms) {
                    Field connection = CommsThread.class.getDeclaredField("connection");
                    connection.setAccessible(true);
                    if (connection.get(comms) instanceof Connection c) {
                        c.abort();
                    }
                    comms.quit();
                }
            }
            for (Object[] f : new Object[][] {{ServiceContainer.class, "maps"}, {StateService.class, "container"},
                    {EwdDatabase.class, "instance"}, {CommonDatabase.class, "instance"}}) {
                Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
                field.setAccessible(true);
                if (field.get(null) instanceof Map<?, ?> map) {
                    map.clear();
                } else {
                    field.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return (EWDApplication) RuntimeEnvironment.getApplication();
    }

    static <T> T await(String what, Supplier<T> value) {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Registers the device with a code of data.json and waits until the company's services and the
     * engine's mode hold for a second. Another back end on the broker may answer the config as well
     * (an unregistered device there): the request is repeated until this back end's answer holds.
     */
    static void register(EWDApplication app, String code, String services, String mode) {
        Utils utils = new Utils(app);
        AtomicReference<TNUserRepo.DeviceRegisterResult> result = new AtomicReference<>();
        new TNUserRepo().registerDevice(code, TNUserManager.Companion.getRegion(app, true), utils.deviceImei(), null, null)
                .observeForever(result::set);
        assertTrue(await("registration", result::get).getSuccess());
        app.reConfig();
        long[] asked = {System.currentTimeMillis()};
        long[] steady = {0};
        await(mode + " mode", () -> {
            long now = System.currentTimeMillis();
            Config c = io(() -> CommonDatabase.get(app).configDao().findConfig(utils.environment(), "COMMON", "enabled.services"));
            if (!mode.equals(app.getRulesEngine().getMode()) || c == null || !services.equals(c.getValue())) {
                steady[0] = 0;
                if (now - asked[0] > 3000) {
                    app.reConfig();
                    asked[0] = now;
                }
                return null;
            }
            steady[0] = steady[0] == 0 ? now : steady[0];
            return now - steady[0] > 1000 ? true : null;
        });
    }

    /** Logs a driver in as the login screen does: the back end's answer, the user manager, the broadcast. */
    static User logIn(EWDApplication app, String username, String password) {
        AtomicReference<ApiResponse> response = new AtomicReference<>();
        new TNUserRepo().loginUser(username, password, new Utils(app).environment(), TNUserManager.Companion.getRegion(app, true))
                .observeForever(response::set);
        User user = (User) await("login", response::get).getResponseObject();
        try {
            ((UserManager) ServiceContainer.get(IUserManager.class)).getUserAuthentication().onLoginSuccess(user, password, username);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        app.sendBroadcast(new Intent("com.galritro.user.logged.in"));
        return user;
    }

    /** The service the application binds, once bound. */
    static SentinelService service(EWDApplication app) {
        return await("the bound service", () -> {
            try {
                return app.getServiceBinder().getService();
            } catch (RuntimeException notYet) {
                return null;
            }
        });
    }

    /** Hands the start commands sent so far to the bound service, as the system does. */
    static void deliverStartCommands(EWDApplication app) {
        SentinelService service = service(app);
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            service.onStartCommand(i, 0, 1);
        }
    }

    /** Runs the call off the main thread (Room refuses it there) and gives its result. */
    static <T> T io(Callable<T> call) {
        try {
            return CompletableFuture.supplyAsync(() -> {
                try {
                    return call.call();
                } catch (Exception e) {
                    throw new CompletionException(e);
                }
            }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the back end's REST (e.g. its control endpoints backend/devices/...); the answer's text. */
    static String backend(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(EndPoints.getNextGenEndPoint("production", "AU") + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            assertEquals(200, c.getResponseCode());
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
