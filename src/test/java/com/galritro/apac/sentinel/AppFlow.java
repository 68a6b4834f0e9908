package com.galritro.apac.sentinel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.galritro.apac.common.authentication.TNUserManager;
import com.galritro.apac.common.base.ServiceContainer;
import com.galritro.apac.common.base.notify.StateService;
import com.galritro.apac.common.db.CommonDatabase;
import com.galritro.apac.common.db.model.Config;
import com.galritro.apac.common.device.Utils;
import com.galritro.apac.common.login.TNLoginActivity;
import com.galritro.apac.common.login.repo.TNUserRepo;
import com.galritro.apac.common.net.ApiResponse;
import com.galritro.apac.common.net.CommsThread;
import com.galritro.apac.common.settings.EndPoints;
import com.galritro.apac.common.ui.CustomInputDropDown;
import com.galritro.apac.common.ui.CustomInputText;
import com.galritro.apac.common.user.IUserManager;
import com.galritro.apac.common.user.User;
import com.galritro.apac.common.user.UserManager;
import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.service.SentinelService;
import com.galritro.apac.sentinel.ui.EnforcementActivity;
import com.galritro.apac.sentinel.ui.LoginActivity;
import com.galritro.apac.sentinel.ui.LoginDeclarationActivity;
import com.galritro.apac.sentinel.ui.MainActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rabbitmq.client.Connection;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The app's start as a driver goes through it, for app-level tests (Robolectric with the manifest's
 * EWDApplication, the running broker and back end, stubs/backend/data.json): register the device,
 * open the launcher, log in, declare, reach MainActivity. Each step works through the real screens.
 */
public final class AppFlow {
    private AppFlow() {
    }

    public static EWDApplication app() {
        return (EWDApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper's due work. */
    public static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles the main looper until the value is there (not null, not false); fails after 60 s. */
    public static <T> T await(String what, Supplier<T> value) {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            idle();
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

    /** Runs the call on a thread of its own (Room refuses the main thread) and gives its result. */
    public static <T> T io(Callable<T> call) {
        try {
            return CompletableFuture.supplyAsync(() -> {
                try {
                    return call.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String enabledServices() {
        return io(() -> {
            Config c = CommonDatabase.get(app()).configDao().findConfig(new Utils(app()).environment(), "COMMON", "enabled.services");
            return c == null ? null : c.getValue();
        });
    }

    /**
     * Registers the device with a code of data.json (SCF-1001: company 1, services SENTINEL4 and EWD)
     * and waits until its config holds for a second: every back end on the broker answers a config
     * request, one that does not know the device with no services, so the request is repeated.
     */
    public static void registerDevice(String code, String services) {
        // Room's database is a static singleton that outlives each test's application: a fresh install
        EwdDatabase db = EwdDatabase.get(app());
        io(() -> { db.clearAllTables(); return null; });
        AtomicReference<TNUserRepo.DeviceRegisterResult> result = new AtomicReference<>();
        new TNUserRepo().registerDevice(code, "AU", new Utils(app()).deviceImei(), null, null).observeForever(result::set);
        assertTrue(await("registration", result::get).getSuccess());
        app().reConfig();
        long[] asked = {System.currentTimeMillis()};
        long[] steady = {0};
        await("enabled services " + services, () -> {
            long now = System.currentTimeMillis();
            if (!services.equals(enabledServices())) {
                steady[0] = 0;
                if (now - asked[0] > 3000) {
                    app().reConfig();
                    asked[0] = now;
                }
                return null;
            }
            steady[0] = steady[0] == 0 ? now : steady[0];
            return now - steady[0] > 1000 ? true : null;
        });
    }

    /** The device registered with a code of the EWD company (SCF-1001; SCF-1002 with vehicle 201), the engine in EWD mode. */
    public static void registerEwdDevice(String code) {
        registerDevice(code, "SENTINEL4,EWD");
        await("EWD mode", () -> "EWD".equals(app().getRulesEngine().getMode()));
    }

    /** Opens the manifest's launcher activity as the home screen does (earlier starts forgotten). */
    public static Activity launch() {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // Robolectric keeps the activities earlier tests started
        }
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return setUp(Robolectric.buildActivity(type, intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, which must be of the type, created from its intent. */
    public static <T extends Activity> T started(Class<T> type) {
        Intent intent = await(type.getSimpleName() + " started", () -> shadowOf(app()).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return setUp(Robolectric.buildActivity(type, intent));
    }

    public static void type(Activity activity, int id, String text) {
        ((CustomInputText) activity.findViewById(id)).setText(text);
        idle();
    }

    public static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps a drop-down and picks the item with that text from its list. */
    public static void pick(Activity activity, int id, String item) {
        idle();
        pick(activity.findViewById(id), item);
    }

    /** Taps a drop-down (of a screen or a dialog) and picks the item with that text from its list. */
    public static void pick(View dropDown, String item) {
        dropDown.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not in the list");
    }

    /** The launcher's login form (EWD mode: ewd/auth) with a driver of data.json. */
    public static LoginDeclarationActivity logIn(String username, String password) {
        Activity login = launch();
        await("the login form", () -> login.findViewById(R.id.loginBtn).isShown());
        type(login, R.id.userIdEditTxt, username);
        type(login, R.id.userPasswordEditTxt, password);
        click(login, R.id.loginBtn);
        return started(LoginDeclarationActivity.class);
    }

    /** Fills the EWD declaration (the record keeper from the back end) and continues. */
    public static void declare(LoginDeclarationActivity declaration, String rego, String timeZone, String keeper, String ruleset) {
        CustomInputDropDown keepers = declaration.findViewById(R.id.recordKeeperSpinner);
        await("record keepers", () -> keepers.getSelectedIndex() >= 0);
        type(declaration, R.id.regoBox, rego);
        pick(declaration, R.id.timeZoneSpinner, timeZone);
        pick(declaration, R.id.recordKeeperSpinner, keeper);
        pick(declaration, R.id.rulesetSpinner, ruleset);
        click(declaration, R.id.continueBtn);
    }

    /** From the launcher to MainActivity in EWD mode, Standard ruleset, as driver jsmith (data.json). */
    public static MainActivity startEwd(String rego) {
        registerEwdDevice("SCF-1001");
        LoginDeclarationActivity declaration = logIn("jsmith", "truck2024");
        declare(declaration, rego, "NSW", "Southern Cross Freight - Sydney Depot", "Standard");
        return started(MainActivity.class);
    }

    /** Every activity built here: Robolectric keeps it, with its observers of the static database, after its test. */
    private static final List<ActivityController<? extends Activity>> BUILT = new ArrayList<>();

    /** Creates and resumes the activity; those built before that have finished are destroyed, as Android does. */
    public static <T extends Activity> T setUp(ActivityController<T> controller) {
        BUILT.add(controller.setup());
        destroyFinished();
        return controller.get();
    }

    /** The back end's REST control (stubs/backend Diaries): a method, a path after the region and environment, a JSON body. */
    public static JsonElement backend(String method, String path, String body) {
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
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A message of the type this device sent, as the back end decoded it, once one satisfies the test. */
    public static JsonObject received(String type, Predicate<JsonObject> body) {
        String path = "backend/devices/" + new Utils(app()).deviceImei() + "/received?type=" + type;
        return await(type + " at the back end", () -> {
            for (JsonElement m : backend("GET", path, null).getAsJsonArray()) {
                if (body.test(m.getAsJsonObject().getAsJsonObject("body"))) return m.getAsJsonObject().getAsJsonObject("body");
            }
            return null;
        });
    }

    /**
     * EnforcementActivity as MainActivity's button (btn_events, btn_enforcement, btn_annotations)
     * opens it.
     */
    public static EnforcementActivity enforcement(MainActivity main, int button) {
        destroyFinished();
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // only what the button starts
        }
        click(main, button);
        return started(EnforcementActivity.class);
    }

    /**
     * Undoes enforcement(): the database and the user manager are static (they outlive a test), so
     * a test that used it starts and ends with both empty and its screens closed, also those of
     * earlier tests (their observers would see the next test's data); the driver's events so far
     * are locked (at every back end on the broker), so no later test finds earlier days waiting to
     * be locked.
     */
    public static void forgetDriver() {
        if (app().getRulesEngine().getDriverId() == 101) {
            app().getRulesEngine().lockEvents(System.currentTimeMillis());
        }
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Stage stage : new Stage[] {Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED}) {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (stage == Stage.RESUMED) instrumentation.callActivityOnPause(a);
                if (stage == Stage.RESUMED || stage == Stage.PAUSED || stage == Stage.STARTED) instrumentation.callActivityOnStop(a);
                instrumentation.callActivityOnDestroy(a);
            }
        }
        // those earlier tests left (Robolectric's monitor forgets them), still observing the database
        for (ActivityController<? extends Activity> c : BUILT) {
            Activity a = c.get();
            try {
                if (!a.isDestroyed()) instrumentation.callActivityOnDestroy(a);
            } catch (IllegalArgumentException receiverOfAnEarlierApplication) {
                // destroyed all the same: its observers went before its onDestroy ran
            }
        }
        BUILT.clear();
        io(() -> {
            EwdDatabase.get(app()).clearAllTables();
            return null;
        });
        try {
            ServiceContainer.get(IUserManager.class).tryLogout();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Android destroys an activity that finished, and its observers go with it; Robolectric leaves
     * it resumed (a launcher still observing the current driver would set it in the engine anew at
     * each change of the state table).
     */
    public static void destroyFinished() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a.isFinishing()) {
                instrumentation.callActivityOnPause(a);
                instrumentation.callActivityOnStop(a);
                instrumentation.callActivityOnDestroy(a);
            }
        }
    }

    /** Waits for a shown dialog of the app's with that button and taps it. */
    public static void clickInDialog(int id) {
        View button = await("dialog button", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        });
        button.performClick();
        idle();
    }

    /** Taps a CustomInputDateTime and picks the date (month from 0), then the time as offered. */
    public static void pickDate(Activity activity, int id, int year, int month, int day) {
        idle();
        pickDate(activity.findViewById(id), year, month, day);
    }

    /** pickDate on a CustomInputDateTime of a screen or a dialog. */
    public static void pickDate(View input, int year, int month, int day) {
        input.performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Has the back end send a kind of message about a driver to this device, e.g. the driver's declarations. */
    public static void send(String kind, long driverId) {
        backend("POST", "backend/devices/" + new Utils(app()).deviceImei() + "/send", "{\"kind\": \"" + kind + "\", \"driver\": " + driverId + "}");
    }

    /**
     * From the launcher to MainActivity in ELD mode (a device code of an ELD company with its vehicle): the
     * login-required prompt, the account login (TNLoginActivity) whose result returns to the launcher, the
     * driver's declarations (ruleset) from the back end, the ELD declaration.
     */
    public static MainActivity startEld(String code, String user, String password, long driverId) {
        registerDevice(code, "SENTINEL4,ELD");
        await("ELD mode", () -> "ELD".equals(app().getRulesEngine().getMode()));
        Activity launcher = launch();
        clickInDialog(R.id.confirmOkBtn); // login required: log in
        Intent request = await("the login screen", () -> shadowOf(app()).getNextStartedActivity());
        ActivityController<TNLoginActivity> login = Robolectric.buildActivity(TNLoginActivity.class, request).setup();
        click(login.get(), R.id.newDriverBtn);
        type(login.get(), R.id.userNameText, user);
        type(login.get(), R.id.passwordText, password);
        click(login.get(), R.id.doneBtn);
        clickInDialog(R.id.okBtn); // the device's vehicle
        await("the login result", () -> login.get().isFinishing());
        shadowOf(launcher).receiveResult(request, shadowOf(login.get()).getResultCode(), shadowOf(login.get()).getResultIntent());
        login.pause().stop().destroy();
        controller(launcher).pause().resume();
        send("welnorix.festate", driverId);
        await("the driver's ruleset", () -> io(() -> EwdDatabase.get(app()).stateDao()
                .getStateForDriverByCategoryAndKeyImmediate(driverId, "DECLARATION", "ruleset")));
        click(started(LoginDeclarationActivity.class), R.id.continueBtn);
        return started(MainActivity.class);
    }

    /** The controller of an activity built here, to take it through its lifecycle as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        return (ActivityController<T>) BUILT.stream().filter(c -> c.get() == activity).findFirst().orElseThrow();
    }

    /**
     * A new process's statics (the service container, the states, the databases), which Robolectric keeps
     * from one test to the next; call it before the application is created (a test class with
     * {@code @LazyApplication(LazyApplication.LazyLoad.ON)}).
     */
    public static void freshProcess() {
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
    }

    /** startEwd on the device SCF-1002 registers with vehicle 201 (Prime Mover 1, XQG984). */
    public static MainActivity startEwdInVehicle() {
        registerEwdDevice("SCF-1002");
        declare(logIn("jsmith", "truck2024"), "XQG984", "NSW", "Southern Cross Freight - Sydney Depot", "Standard");
        return started(MainActivity.class);
    }

    /** MainActivity's information button (EWD: the Options tab) opens EnforcementActivity; its tabs shown. */
    public static EnforcementActivity enforcement(MainActivity main) {
        main.showOptionsView(main.getWindow().getDecorView());
        // the launcher, still resumed here, may answer the driver on duty with MainActivity again: skipped
        Intent intent = await("EnforcementActivity started", () -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && EnforcementActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        EnforcementActivity screen = Robolectric.buildActivity(EnforcementActivity.class, intent).setup().get();
        await("the enforcement tabs", () -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        return screen;
    }

    /** Logs a driver in as the login screen does: the back end's answer, the user manager, the broadcast. */
    public static User logInUser(String username, String password) {
        AtomicReference<ApiResponse> response = new AtomicReference<>();
        new TNUserRepo().loginUser(username, password, new Utils(app()).environment(), TNUserManager.Companion.getRegion(app(), true))
                .observeForever(response::set);
        User user = (User) await("login", response::get).getResponseObject();
        try {
            ((UserManager) ServiceContainer.get(IUserManager.class)).getUserAuthentication().onLoginSuccess(user, password, username);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        app().sendBroadcast(new Intent("com.galritro.user.logged.in"));
        return user;
    }

    /** Hands the start commands sent so far to the service the application binds, as the system does. */
    public static void deliverStartCommands() {
        SentinelService service = await("the bound service", () -> {
            try {
                return app().getServiceBinder().getService();
            } catch (RuntimeException notYet) {
                return null;
            }
        });
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            service.onStartCommand(i, 0, 1);
        }
    }

    /**
     * The broker connections of the applications earlier tests created are closed, as with their process: they
     * still consume the device's queue (messages to the device go to one consumer of it). Call it before the
     * application is created.
     */
    public static void endEarlierProcesses() {
        try {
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
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
