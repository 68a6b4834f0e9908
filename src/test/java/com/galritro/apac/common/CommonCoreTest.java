/*
 * Runs under Robolectric against a live broker and back end, calling the repositories, web
 * services and comms thread directly instead of through screens. Results arrive through LiveData
 * or the comms thread's config listeners, and both await helpers pump the main looper and poll
 * until a non-null value appears or 20 seconds pass. registerDevice first waits for the config
 * sent on connecting, then registers and waits for the config that reConfig fetches; tests that
 * need a company, such as the vehicle search, call it first.
 */
package com.galritro.apac.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;

import com.galritro.apac.common.crypt.CryptUtil;
import com.galritro.apac.common.db.CommonDatabase;
import com.galritro.apac.common.db.dao.ConfigDao;
import com.galritro.apac.common.db.model.Config;
import com.galritro.apac.common.device.Utils;
import com.galritro.apac.common.login.repo.TNUserRepo;
import com.galritro.apac.common.net.ApiResponse;
import com.galritro.apac.common.net.CommsConstants.ApiResponseCodes;
import com.galritro.apac.common.net.CommsThreadKt;
import com.galritro.apac.common.net.ConfigChangeNotify;
import com.galritro.apac.common.service.ServiceEnabledKt;
import com.galritro.apac.common.user.User;
import com.galritro.apac.common.vehicle.Vehicle;
import com.galritro.apac.common.vehicle.VehicleWebService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import kotlin.Unit;

/**
 * Against the running broker and back end (stubs/backend with its data.json).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = TestApp.class)
public class CommonCoreTest {
    private final TestApp app = (TestApp) RuntimeEnvironment.getApplication();
    private final Utils utils = new Utils(app);
    private final String env = utils.environment();

    /**
     * Each round idles the main looper first so posted callbacks and LiveData deliveries run
     * before value is read; null means not yet, and the loop sleeps 50 ms before trying again.
     */
    private static <T> T await(String what, Supplier<T> value) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reaching the deadline fails the test with the name of what was awaited.
        throw new AssertionError("timed out waiting for " + what);
    }

    private static <T> T await(String what, LiveData<T> data) {
        AtomicReference<T> result = new AtomicReference<>();
        // observeForever needs no lifecycle owner, so the latest value is captured whenever it is
        // delivered and the Supplier overload polls it.
        data.observeForever(result::set);
        return await(what, result::get);
    }

    /** The next config the back end sends, as CommsThread stored it, after running action. */
    private List<Config> nextConfig(Runnable action) {
        CopyOnWriteArrayList<List<Config>> received = new CopyOnWriteArrayList<>();
        // The listener receives each config list the comms thread stores; the first list received
        // after it is added is returned.
        ConfigChangeNotify listener = received::add;
        CommsThreadKt.getConfigChangeNotify().add(listener);
        try {
            action.run();
            return await("config", () -> received.isEmpty() ? null : received.get(0));
        } finally {
            // Removing it in finally keeps listeners from piling up in the shared notify list,
            // also when the wait times out.
            CommsThreadKt.getConfigChangeNotify().remove(listener);
        }
    }

    /** The config the back end sent on connecting. */
    private List<Config> firstConfig;

    private void registerDevice() {
        // The connect-time config is read once per test instance; a second call goes straight to
        // registration.
        if (firstConfig == null) {
            firstConfig = nextConfig(() -> { });
        }
        TNUserRepo.DeviceRegisterResult result = await("registration",
                new TNUserRepo().registerDevice("SCF-1001", "AU", utils.deviceImei(), null, null));
        assertTrue(result.getMessage(), result.getSuccess());
        // reConfig asks for the config again, and the returned list marks that the registered
        // device's config has been stored.
        nextConfig(app::reConfig);
    }

    private String serviceState(String code) {
        // The registry is moved by hand; LiveData delivers only while its owner is at least
        // STARTED, which the RESUMED state below satisfies.
        LifecycleRegistry registry = new LifecycleRegistry(new LifecycleOwner() {
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                throw new UnsupportedOperationException();
            }
        });
        LifecycleOwner owner = () -> registry;
        AtomicReference<String> state = new AtomicReference<>();
        // Each callback writes its own word into state, and the first one written is what the
        // await below returns.
        ServiceEnabledKt.observeIsServiceEnabled(owner, CommonDatabase.get(app), env, code, null,
                () -> { state.set("config error"); return Unit.INSTANCE; },
                () -> { state.set("not enabled"); return Unit.INSTANCE; },
                () -> { state.set("enabled"); return Unit.INSTANCE; });
        registry.setCurrentState(Lifecycle.State.RESUMED);
        return await("state of " + code, state::get);
    }

    @Test
    public void configOfARegisteredDeviceEnablesTheCompanyServices() {
        // Before registration the enabled services list arrives empty, so SENTINEL4 reads as not
        // enabled.
        firstConfig = nextConfig(() -> { });
        assertEquals("", firstConfig.stream().filter(c -> c.getKey().equals("enabled.services")).findFirst().get().getValue());
        assertEquals("not enabled", serviceState("SENTINEL4"));

        registerDevice();
        ConfigDao dao = CommonDatabase.get(app).configDao();
        // After registration the company's values sit under the current environment, while the
        // measurement system is read from the ALL environment.
        assertEquals("Southern Cross Freight", dao.findConfig(env, "COMMON", "company.name").getValue());
        assertEquals("300000", dao.findConfig(env, "SENTINEL4", "alert.interval").getValue());
        assertEquals("kilometers", dao.findConfig("ALL", "COMMON", "measurement.system").getValue());
        assertEquals("enabled", serviceState("SENTINEL4"));
        // Only services the registration enables report enabled; ELD stays off.
        assertEquals("not enabled", serviceState("ELD"));
    }

    private ApiResponse login(String password) {
        return await("login", new TNUserRepo().loginUser("mlee", password, env, "AU"));
    }

    @Test
    public void loginWithTheRightAndAWrongPassword() throws Exception {
        ApiResponse ok = login("roadtrain9");
        assertEquals(ApiResponseCodes.SUCCESS, ok.getResponseCode());
        assertEquals("Lee", ((User) ok.getResponseObject()).getLastName());

        // Two wrong passwords in a row: the second must be unauthorized and report one more failed
        // attempt than the first.
        ApiResponse first = login("wrong");
        ApiResponse second = login("wrong");
        assertEquals(ApiResponseCodes.UNAUTHORIZED, second.getResponseCode());
        int failed = ((JSONObject) second.getResponseObject()).getInt("failedAttempts");
        assertEquals(((JSONObject) first.getResponseObject()).getInt("failedAttempts") + 1, failed);
        // The error text built from the reply's maxAttempts and failedAttempts must carry the
        // count as "N of 5", e.g. "2 of 5" once two attempts have failed.
        String message = Utils.getUserLoginErrorMsg(app, ((JSONObject) second.getResponseObject()).getInt("maxAttempts"), failed);
        assertTrue(message, message.contains(failed + " of 5"));

        // The right password still logs in after the failures.
        assertEquals(ApiResponseCodes.SUCCESS, login("roadtrain9").getResponseCode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void vehicleSearchByPartialName() {
        // Registration comes first so utils.companyKey has a company to send with the lookup.
        registerDevice();
        ApiResponse response = await("vehicles",
                new VehicleWebService().lookupVehicles("MOVER", utils.companyKey(), env, "AU"));
        assertEquals(ApiResponseCodes.SUCCESS, response.getResponseCode());
        // The partial name matches two vehicles, compared by registration in the order the back
        // end returned them.
        assertEquals(List.of("XQG984", "XQH112"),
                ((List<Vehicle>) response.getResponseObject()).stream().map(Vehicle::getRegistration).collect(Collectors.toList()));
    }

    @Test
    public void cryptRoundTrip() {
        String secret = "truck2024!";
        String first = CryptUtil.encrypt(secret);
        assertNotEquals(secret, first);
        // Encrypting the same text twice must give different output, and decrypting the first
        // result restores the original.
        assertNotEquals(first, CryptUtil.encrypt(secret));
        assertEquals(secret, CryptUtil.decrypt(first));
    }
}
