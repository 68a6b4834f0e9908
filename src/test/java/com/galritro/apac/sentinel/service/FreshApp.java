package com.galritro.apac.sentinel.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.galritro.apac.common.base.ServiceContainer;
import com.galritro.apac.common.base.notify.StateService;
import com.galritro.apac.common.db.CommonDatabase;
import com.galritro.apac.common.settings.EndPoints;
import com.galritro.apac.sentinel.EWDApplication;
import com.galritro.apac.sentinel.db.EwdDatabase;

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
        long end = System.currentTimeMillis() + 30_000;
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
