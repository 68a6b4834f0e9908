/*
 * Starts the driver login and service-disabled registration screens the way the app does, from a
 * caller activity and the intent it starts, then drives them through view clicks and text entry
 * against the live back end. Each test begins from a cleared ServiceContainer, and helpers
 * register the device and read results through LiveData observers and an await loop that advances
 * the main looper between polls. Tests that change back-end state, such as failed login counts or
 * a password, restore it in finally blocks by logging in or changing the password back through
 * TNUserRepo.
 */
package com.galritro.apac.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galritro.apac.common.authentication.TNUserManager;
import com.galritro.apac.common.base.ServiceContainer;
import com.galritro.apac.common.db.CommonDatabase;
import com.galritro.apac.common.db.dao.ConfigDao;
import com.galritro.apac.common.device.Utils;
import com.galritro.apac.common.login.TNLoginActivity;
import com.galritro.apac.common.login.ui.tnlogin.TNVehicleSelectionFragment;
import com.galritro.apac.common.login.repo.TNUserRepo;
import com.galritro.apac.common.login.ui.tnlogin.TNDriverFragment;
import com.galritro.apac.common.net.ApiResponse;
import com.galritro.apac.common.net.CommsConstants.ApiResponseCodes;
import com.galritro.apac.common.user.User;
import com.galritro.apac.common.ui.CustomInputText;
import com.galritro.apac.common.ui.TNDialogKt;
import com.galritro.apac.common.ui.register.ServiceDisabledActivity;
import com.galritro.apac.common.user.IUserManager;
import com.galritro.apac.common.user.UserManager;
import com.galritro.apac.common.vehicle.IVehicleStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * The driver login and device registration screens, started as the app starts them, against the
 * running broker and back end (stubs/backend with its data.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CommonScreensTest {
    private final TestApp app = (TestApp) RuntimeEnvironment.getApplication();
    private final Utils utils = new Utils(app);

    /** Robolectric keeps statics between tests: each test gets the services a fresh process has. */
    @Before
    public void freshServices() throws Exception {
        // The private static map of ServiceContainer is cleared by reflection, then onRegistration
        // registers the services again.
        Field services = ServiceContainer.class.getDeclaredField("maps");
        services.setAccessible(true);
        ((Map<?, ?>) services.get(null)).clear();
        app.onRegistration();
    }

    /**
     * Each round advances the looper clock by 50 ms so delayed posts can run, and treats
     * Boolean.FALSE like null, so a boolean condition is awaited until it turns true.
     */
    private static <T> T await(String what, Supplier<T> value) {
        long end = System.currentTimeMillis() + 20_000;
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
        // Fails after 20 seconds of wall time, naming what was awaited.
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The device id, once the comms thread (the first to ask) has stored it. */
    private String deviceId() {
        return await("device id", () -> {
            // An empty id means not stored yet and is mapped to null to keep polling.
            String id = TNUserManager.Companion.getInternalDeviceId(app, null, false);
            return id.isEmpty() ? null : id;
        });
    }

    private void registerDevice() {
        TNUserRepo repo = new TNUserRepo();
        // The repository is pointed at the environment utils reports before registering.
        repo.setEnv(utils.environment());
        AtomicReference<TNUserRepo.DeviceRegisterResult> result = new AtomicReference<>();
        // deviceId waits for the stored id, so registration sends a non-empty one.
        repo.registerDevice("SCF-1001", "AU", deviceId(), null, null).observeForever(result::set);
        assertTrue(await("registration", result::get).getSuccess());
        // reConfig fetches the config of the now registered device; the company key appearing in
        // utils marks that it has been stored.
        app.reConfig();
        await("company key", utils::companyKey);
    }

    /** The login screen as TNUserManager.showLoginScreenForResult opens it from a running activity. */
    private TNLoginActivity openLogin() {
        // setup takes the caller through create, start and resume, so it can start activities for
        // a result.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TNUserManager.Companion.showLoginScreenForResult(caller, false, "");
        // The intent recorded by the caller's shadow is used to build the login activity, so it
        // gets exactly the extras showLoginScreenForResult put in.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(TNLoginActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        // Idling before the click lets pending layout or fragment changes land so the view can be
        // found; idling after runs what the click posted.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        // Text is set directly and nothing is idled afterwards; the next click or await does that.
        shadowOf(getMainLooper()).idle();
        ((CustomInputText) activity.findViewById(id)).setText(text);
    }

    private static String latestDialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog has been shown and when the latest lacks the view, so
        // await keeps polling until the expected dialog appears.
        TextView text = dialog == null ? null : dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    private static UserManager userManager() {
        try {
            // ServiceContainer.get declares ClassNotFoundException; it is turned into a test
            // failure.
            return (UserManager) ServiceContainer.get(IUserManager.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Screen 2: user name and password of a driver not in the list yet. */
    private static void logInNewDriver(TNLoginActivity login, String username, String password) {
        click(login, R.id.newDriverBtn);
        type(login, R.id.userNameText, username);
        type(login, R.id.passwordText, password);
        click(login, R.id.doneBtn);
    }

    private static View driverRow(TNLoginActivity login, int button) {
        // findViewById returns null until the driver list is shown, which await treats as not yet;
        // only the first row is used.
        ViewGroup rows = await("driver list", () -> login.findViewById(R.id.recentDriversContainer));
        return rows.getChildAt(0).findViewById(button);
    }

    private static void confirm() {
        // Presses OK on the confirmation dialog shown last and runs what it posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmOkBtn).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private ApiResponse repoLogin(String username, String password) {
        AtomicReference<ApiResponse> response = new AtomicReference<>();
        // Logs in through the repository without any screen, to set up and restore the back end's
        // login state.
        new TNUserRepo().loginUser(username, password, utils.environment(), "AU").observeForever(response::set);
        return await("login", response::get);
    }

    @Test
    public void newDriverLogsInAndSelectsAVehicle() throws Exception {
        registerDevice();
        TNLoginActivity login = openLogin();
        logInNewDriver(login, "mlee", "roadtrain9");

        // The rego field exists only once the vehicle selection screen has replaced the login
        // form.
        CustomInputText rego = await("vehicle screen", () -> login.findViewById(R.id.regoTxt));
        TNVehicleSelectionFragment screen = (TNVehicleSelectionFragment) login.getSupportFragmentManager().findFragmentById(R.id.container);
        // The text is set again on every poll and the match count read after the looper runs,
        // until the partial registration narrows the list to exactly one vehicle.
        await("vehicle search", () -> {
            rego.setText("XQG9");
            return screen.adapter.getCount() == 1;
        });
        // The field gets the single match's name followed by its registration in brackets.
        rego.setText(screen.adapter.getItem(0).getName() + " [XQG984]");
        click(login, R.id.confirmBtn);
        // The confirm button opens a confirmation dialog, which must be accepted before the login
        // completes.
        confirm();

        assertEquals("Lee", userManager().getUser().getLastName());
        // The chosen vehicle is stored against the new account of that type, and the screen
        // returns that account's name with RESULT_OK.
        Account[] accounts = AccountManager.get(app).getAccountsByType("com.tnau.auth");
        assertEquals("mlee", accounts[0].name);
        assertEquals("XQG984", ((IVehicleStore) ServiceContainer.get(IVehicleStore.class)).getVehicle(accounts[0]).getRegistration());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("mlee", shadowOf(login).getResultIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
        // A logged-in broadcast carrying the pin extra must have been sent.
        assertEquals("1102", shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.galritro.user.logged.in".equals(i.getAction())).findFirst().get()
                .getStringExtra("com.galritro.external.pin"));
    }

    @Test
    public void wrongPasswordShowsTheAttempts() throws Exception {
        registerDevice();
        // A correct login first, so the refused one that follows is expected to be reported as the
        // first of five attempts.
        assertEquals(ApiResponseCodes.SUCCESS, repoLogin("mlee", "roadtrain9").getResponseCode());
        try {
            TNLoginActivity login = openLogin();
            logInNewDriver(login, "mlee", "roadtrain8");
            String message = await("error", () -> latestDialogText(R.id.msgTxt));
            assertEquals("Invalid user name or password. 1 of 5 attempts used, 4 left.", message);
            // A refused login leaves no current user and no account of that type.
            assertNull(userManager().getUser());
            assertEquals(0, AccountManager.get(app).getAccountsByType("com.tnau.auth").length);
        } finally {
            // As at the start, a correct login follows the failure whatever the outcome of the
            // assertions.
            repoLogin("mlee", "roadtrain9");
        }
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        registerDevice();
        logInNewDriver(openLogin(), "jsmith", "truck2024");
        // Waiting for the user means the first login has finished, so the driver shows as a row
        // when the login screen is reopened.
        await("login", () -> userManager().getUser());
        try {
            TNLoginActivity login = openLogin();
            // The change-password button on the driver's row opens the password form in the same
            // activity.
            driverRow(login, R.id.changePwdBtn).performClick();
            shadowOf(getMainLooper()).idle();
            type(login, R.id.oldPasswordText, "truck2024");
            type(login, R.id.newPasswordText, "convoy77");
            type(login, R.id.confirmPasswordText, "convoy77");
            click(login, R.id.confirmBtn);
            // The driver list fragment coming back marks the change as accepted.
            await("driver list", () -> login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TNDriverFragment);

            // Logging off through the row and its confirmation clears the current user, so the
            // next login has to use the new password.
            driverRow(login, R.id.logOffBtn).performClick();
            confirm();
            assertNull(userManager().getUser());
            driverRow(login, R.id.driverNameText).performClick();
            type(login, R.id.passwordText, "convoy77");
            click(login, R.id.loginBtn);
            // Reaching the vehicle screen shows the new password was accepted.
            await("vehicle screen", () -> login.findViewById(R.id.regoTxt));
            assertEquals("jsmith", userManager().getUser().getUsername());
        } finally {
            // A login with the new password yields a User only if the change went through; its
            // token then authorises changing the password back, and otherwise nothing is changed.
            String token = repoLogin("jsmith", "convoy77").getResponseObject() instanceof User u ? u.getAuth().getToken() : null;
            if (token != null) {
                AtomicReference<ApiResponse> back = new AtomicReference<>();
                new TNUserRepo().changeUserPassword("jsmith", "convoy77", "truck2024", token, utils.environment(), "AU").observeForever(back::set);
                await("password back", back::get);
            }
        }
    }

    /** The screen as showServiceDisabledDialog opens it for a service code. */
    private ServiceDisabledActivity openServiceDisabled(String serviceCode) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The PendingIntent targets a plain Activity, the screen expected to start once the
        // service is enabled.
        PendingIntent enabled = PendingIntent.getActivity(app, 0, new Intent(app, Activity.class), PendingIntent.FLAG_IMMUTABLE);
        TNDialogKt.showServiceDisabledDialog(caller, serviceCode, null, enabled);
        // Half a second of looper time lets the dialog helper start the screen before the caller's
        // next started activity is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        return Robolectric.buildActivity(ServiceDisabledActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Register, then the code in the scanner (which stays open after a refused code). */
    private static void register(ServiceDisabledActivity screen, String code) {
        // The register button is clicked only when the scanner fragment is not already showing,
        // since after a refused code it stays open.
        if (screen.getSupportFragmentManager().findFragmentByTag("scanner") == null) {
            click(screen, R.id.registerButton);
        }
        View scanner = screen.getSupportFragmentManager().findFragmentByTag("scanner").requireView();
        ((CustomInputText) scanner.findViewById(R.id.registrationCodeText)).setText(code);
        scanner.findViewById(R.id.scanRegisterBtn).performClick();
    }

    @Test
    public void registrationCodeEnablesTheService() {
        String deviceId = deviceId();
        String env = utils.environment();
        ConfigDao dao = CommonDatabase.get(app).configDao();
        // No registration here: waits until the unregistered device's config is stored,
        // recognisable by enabled.services being present and SENTINEL4 off.
        await("config of the unregistered device", () -> dao.findConfig(env, "COMMON", "enabled.services") != null
                && !dao.isServiceEnabledSync(env, "SENTINEL4"));
        ServiceDisabledActivity screen = openServiceDisabled("SENTINEL4");
        // The screen shows the device id at the end of its IMEI text.
        assertTrue(((TextView) screen.findViewById(R.id.imei_txt)).getText().toString().endsWith(deviceId));

        register(screen, "SCF-0000");
        // An unknown code is refused with an error dialog whose message starts with that code; its
        // OK button closes it while the scanner stays open.
        assertEquals("Registration Error", await("refusal", () -> latestDialogText(R.id.msgTxtHeading)));
        assertTrue(latestDialogText(R.id.msgTxt).startsWith("Unknown registration code SCF-0000"));
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();

        register(screen, "SCF-1001");
        // A valid code enables the service and the screen finishes itself.
        await("service enabled", screen::isFinishing);
        assertTrue(dao.isServiceEnabledSync(env, "SENTINEL4"));
        // The next activity started from the app is the plain Activity the PendingIntent named.
        assertEquals(Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Three taps on the logo and the password: only the admin password from the config opens the pickers. */
    @Test
    public void adminPasswordOpensTheEnvironmentPicker() {
        registerDevice();
        ServiceDisabledActivity screen = openServiceDisabled("ELD");
        // Each password is typed after three taps on the logo have opened the password dialog,
        // into the first child of its custom container.
        for (String password : new String[] {"1357", "2468"}) {
            for (int tap = 0; tap < 3; tap++) {
                click(screen, R.id.imageView);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((CustomInputText) ((ViewGroup) dialog.findViewById(R.id.customContainer)).getChildAt(0)).setText(password);
            dialog.findViewById(R.id.customOkBtn).performClick();
            shadowOf(getMainLooper()).idle();
        }
        // One of the two passwords is refused with a long "Incorrect Password" toast.
        Toast refused = ShadowToast.getLatestToast();
        assertEquals("Incorrect Password", ((TextView) refused.getView().findViewById(R.id.text_custom_toast_message)).getText().toString());
        assertEquals(Toast.LENGTH_LONG, refused.getDuration());
        // The other opens the environment picker and then the region picker; only shown dialogs
        // with a choice heading are counted, in the order shown.
        assertEquals(List.of("Change Environment", "Change Region"), ShadowDialog.getShownDialogs().stream()
                .map(d -> (TextView) d.findViewById(R.id.choiceTxtHeading)).filter(Objects::nonNull)
                .map(t -> t.getText().toString()).collect(Collectors.toList()));
    }
}
