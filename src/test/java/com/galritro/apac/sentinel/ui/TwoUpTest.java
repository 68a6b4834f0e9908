package com.galritro.apac.sentinel.ui;

import static com.galritro.apac.sentinel.AppFlow.app;
import static com.galritro.apac.sentinel.AppFlow.await;
import static com.galritro.apac.sentinel.AppFlow.click;
import static com.galritro.apac.sentinel.AppFlow.clickInDialog;
import static com.galritro.apac.sentinel.AppFlow.declare;
import static com.galritro.apac.sentinel.AppFlow.io;
import static com.galritro.apac.sentinel.AppFlow.logIn;
import static com.galritro.apac.sentinel.AppFlow.pick;
import static com.galritro.apac.sentinel.AppFlow.pickDate;
import static com.galritro.apac.sentinel.AppFlow.registerEwdDevice;
import static com.galritro.apac.sentinel.AppFlow.started;
import static com.galritro.apac.sentinel.AppFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * Two-up from the declaration: ticking the box opens TwoUpActivity, which finds the co-driver on the
 * back end by licence and state (ewd/drivers/search) or registers a new one (ewd/drivers); the
 * declaration gets the co-driver back. Driver jsmith (101) logs in; mlee (102, QLD654321 QLD) is in data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoUpTest {
    private LoginDeclarationActivity declaration;
    private TwoUpActivity twoUp;

    @Before
    public void openTwoUp() {
        registerEwdDevice("SCF-1001");
        declaration = logIn("jsmith", "truck2024");
        declaration.<CustomInputCheckBox>findViewById(R.id.twoUpCheckBox).setIsChecked(true);
        twoUp = started(TwoUpActivity.class);
    }

    private void search(String licence, String state) {
        type(twoUp, R.id.licenseText, licence);
        pick(twoUp, R.id.stateSpinner, state);
        click(twoUp, R.id.searchBtn);
    }

    /** The co-driver shown, confirmed with Continue; the result handed back to the declaration as Android does. */
    private String confirm() {
        await("co-driver shown", () -> twoUp.findViewById(R.id.driverLayout).isShown());
        String name = ((TextView) twoUp.<ViewGroup>findViewById(R.id.driverLayout).getChildAt(1)).getText().toString();
        click(twoUp, R.id.continueBtn);
        clickInDialog(R.id.okBtn);
        assertTrue(twoUp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(twoUp).getResultCode());
        shadowOf(declaration).receiveResult(new Intent(declaration, TwoUpActivity.class), shadowOf(twoUp).getResultCode(), shadowOf(twoUp).getResultIntent());
        return name;
    }

    @Test
    public void findsACoDriverByLicenceAndStateAndTheDeclarationStoresThem() {
        search("QLD654321", "QLD");
        assertEquals("Mei Lee", confirm());

        declare(declaration, "XQH112", "QLD", "Southern Cross Freight - Brisbane Depot", "Standard");
        started(MainActivity.class);
        Map<String, String> states = await("two-up stored", () -> {
            Map<String, String> d = io(() -> EwdDatabase.get(app()).stateDao().getStateForDriverByCategoryImmediate(101, "DECLARATION"))
                    .stream().collect(Collectors.toMap(State::getKey, State::getValue, (a, b) -> b));
            return "true".equals(d.get("twoUp")) ? d : null;
        });
        assertEquals("102", states.get("twoUpId"));
        assertEquals("Mei Lee", states.get("twoUpName"));
        assertEquals("QLD654321", states.get("twoUpLicence"));
        assertEquals("QLD", states.get("twoUpState"));
    }

    @Test
    public void registersANewCoDriverWhenTheSearchFindsNone() {
        String licence = "VIC" + System.currentTimeMillis() % 100_000_000;
        search(licence, "VIC");
        clickInDialog(R.id.confirmOkBtn);
        type(twoUp, R.id.firstNameText, "Ann");
        type(twoUp, R.id.lastNameText, "Road");
        pickDate(twoUp, R.id.dateOfBirth, 1985, 2, 7);
        click(twoUp, R.id.registerBtn);

        assertEquals("Ann Road", confirm());
        Intent result = shadowOf(twoUp).getResultIntent();
        assertTrue(result.getLongExtra("twoup.id", -1) > 102);
        assertEquals(licence, result.getStringExtra("twoup.licence"));
        assertEquals("VIC", result.getStringExtra("twoup.state"));
    }
}
