/*
 * Robolectric tests of the login and declaration screen run against the live back end. In each
 * test, @Before first clears driver 101's events and registers device SCF-1001, and then the test
 * logs jsmith in. One test fills the declaration, reaches MainActivity and reads back the
 * DECLARATION rows the app saved in its local database. A second recreates the screen and ticks
 * and unticks Two Up before declaring. A third leaves the rego empty and checks that the screen
 * stays put.
 */
package com.galritro.apac.sentinel.ui;

import static com.galritro.apac.sentinel.AppFlow.app;
import static com.galritro.apac.sentinel.AppFlow.await;
import static com.galritro.apac.sentinel.AppFlow.backend;
import static com.galritro.apac.sentinel.AppFlow.controller;
import static com.galritro.apac.sentinel.AppFlow.declare;
import static com.galritro.apac.sentinel.AppFlow.io;
import static com.galritro.apac.sentinel.AppFlow.logIn;
import static com.galritro.apac.sentinel.AppFlow.registerEwdDevice;
import static com.galritro.apac.sentinel.AppFlow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.galritro.apac.common.ui.CustomInputCheckBox;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.db.model.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.stream.Collectors;

/**
 * The start job from the launcher, as Android starts the app (the manifest's EWDApplication), on a
 * device registered in EWD mode, against the running back end (driver jsmith, id 101, data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * Runs before every test, so each one starts from the same back-end events and device
     * registration.
     */
    @Before
    public void register() {
        backend("DELETE", "backend/drivers/101/events", null); // what earlier runs declared for jsmith
        registerEwdDevice("SCF-1001");
    }

    /**
     * Turns the driver's DECLARATION state rows into a key-to-value map. When a key repeats, the
     * later row wins: rows ruleset=Standard then ruleset=BFM give BFM. No rows give an empty map.
     */
    private static Map<String, String> declaration(long driverId) {
        return io(() -> EwdDatabase.get(app()).stateDao().getStateForDriverByCategoryImmediate(driverId, "DECLARATION"))
                .stream().collect(Collectors.toMap(State::getKey, State::getValue, (a, b) -> b));
    }

    /** The drawable a field's outline was made from (red: a validation error). */
    private static int background(LoginDeclarationActivity screen, int id) {
        // Robolectric's shadow drawable reports the resource id the background was loaded from, so
        // it can be compared with R.drawable ids.
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void loginAndDeclarationOpenMainAndStoreTheDeclaration() {
        LoginDeclarationActivity screen = logIn("jsmith", "truck2024");
        declare(screen, "XQH112", "QLD", "Southern Cross Freight - Brisbane Depot", "BFM");
        started(MainActivity.class);

        // The lambda gives null until vehicleRego holds XQH112, so rows without this declaration's
        // rego are not taken as the result.
        Map<String, String> states = await("declaration stored", () -> {
            Map<String, String> d = declaration(101);
            return "XQH112".equals(d.get("vehicleRego")) ? d : null;
        });
        // Only rego, state, keeper name and ruleset were typed in. The time zone, keeper ids,
        // driver base and twoUp are stored values the form did not take as input, and all are
        // strings because State values are strings.
        assertEquals("BFM", states.get("ruleset"));
        assertEquals("Australia/Brisbane", states.get("timeZone"));
        assertEquals("302", states.get("recordKeeperId"));
        assertEquals("RK-BNE", states.get("recordKeeperExternalId"));
        assertEquals("Southern Cross Freight - Brisbane Depot", states.get("recordKeeperName"));
        assertEquals("Wetherill Park NSW", states.get("driverBase"));
        assertEquals("false", states.get("twoUp"));
    }

    /** Turned (recreated), the form still gets the keepers, opens Two Up and goes on to the dashboard. */
    @Test
    public void rotatedDeclarationStillListsTheKeepersOpensTwoUpAndContinues() {
        // ActivityController.recreate() destroys the activity and builds it again as a rotation
        // would, and get() returns the new instance.
        LoginDeclarationActivity screen = controller(logIn("jsmith", "truck2024")).recreate().get();
        screen.<CustomInputCheckBox>findViewById(R.id.twoUpCheckBox).setIsChecked(true);
        started(TwoUpActivity.class);
        // Unticking before declare sends the declaration without a co-driver.
        screen.<CustomInputCheckBox>findViewById(R.id.twoUpCheckBox).setIsChecked(false);
        declare(screen, "XQH112", "QLD", "Southern Cross Freight - Brisbane Depot", "BFM");
        started(MainActivity.class);
    }

    @Test
    public void missingRegoIsRefused() {
        LoginDeclarationActivity screen = logIn("jsmith", "truck2024");
        declare(screen, "", "NSW", "Southern Cross Freight - Sydney Depot", "Standard");

        // Only the empty rego gets the red outline, and the time zone spinner keeps the dark one.
        assertEquals(R.drawable.custom_red_box_outline_shape, background(screen, R.id.regoBox));
        assertEquals(R.drawable.custom_dark_box_outline_shape, background(screen, R.id.timeZoneSpinner));
        assertFalse(screen.isFinishing());
        // getNextStartedActivity gives null when no activity was started after the refused
        // declaration.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
