/*
 * Checks the app's data-binding layouts by inflating each through DataBindingUtil with a plain
 * activity's inflater and binding view models made by CustomViewModelFactory. The helper bound
 * asserts that the generated class is the expected Impl, that each public view field is set and
 * that each variable id is accepted, then runs the pending bindings. The first test sets
 * observable fields before binding and reads them back from named views. The second binds first,
 * changes fields afterwards, idles the main looper, and checks that a pick in a drop-down writes
 * back into the view model.
 */
package com.galritro.apac.sentinel.databinding;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.common.db.CommonDatabase;
import com.galritro.apac.sentinel.AppExecutors;
import com.galritro.apac.sentinel.BR;
import com.galritro.apac.sentinel.EWDApplication;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.db.model.OptionsItem;
import com.galritro.apac.sentinel.db.model.Violation;
import com.galritro.apac.sentinel.repo.EWDRepository;
import com.galritro.apac.sentinel.viewmodel.CustomViewModelFactory;
import com.galritro.apac.sentinel.viewmodel.EditAnnotationViewModel;
import com.galritro.apac.sentinel.viewmodel.EditEventViewModel;
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel;
import com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel;
import com.galritro.apac.sentinel.viewmodel.LoginViewModel;
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel;
import com.galritro.apac.sentinel.viewmodel.TwoUpViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;

/**
 * The 19 binding layouts through DataBindingUtil and the app's mapper, with the view models the
 * screens get from CustomViewModelFactory. Kept out of the build (pom testExcludes) until the
 * sentinel view models compile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EWDApplication.class)
public class BindingLayoutsTest {
    /**
     * The application Robolectric creates from the Config annotation; its rules engine and both
     * databases go into the repository.
     */
    private final EWDApplication app = (EWDApplication) RuntimeEnvironment.getApplication();
    /**
     * One factory for every view model, so all view models of a test share one repository and one
     * set of executors.
     */
    private final CustomViewModelFactory factory = new CustomViewModelFactory(new EWDRepository(
            app, app.getRulesEngine(), EwdDatabase.get(app), CommonDatabase.get(app), new AppExecutors()));
    /**
     * A bare AppCompatActivity, created and resumed, supplies the themed inflater and the string
     * resources; no app screen is started.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** Inflated through DataBindingUtil into impl, every view the binding declares found, variables set and bound. */
    @SuppressWarnings("unchecked")
    private <B extends ViewDataBinding> B bound(int layout, Class<? extends B> impl, Object... variables) throws Exception {
        // A null parent with attach false inflates the layout on its own, detached from any view
        // hierarchy.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layout, null, false);
        // Equality rather than assignability shows the mapper returned this layout's own generated
        // class.
        assertEquals(impl, binding.getClass());
        // The public view fields are declared in the generated abstract binding, the superclass of
        // impl, so impl's own declared fields would not include them. Non-public and non-view
        // fields are skipped.
        for (Field field : impl.getSuperclass().getDeclaredFields()) {
            if (Modifier.isPublic(field.getModifiers()) && View.class.isAssignableFrom(field.getType())) {
                assertNotNull(impl.getSimpleName() + "." + field.getName(), field.get(binding));
            }
        }
        // variables holds id, value pairs, hence the step of two; e.g. BR.violation, violation,
        // BR.displayDate, a string binds at i = 0 and i = 2. An odd count throws at variables[i +
        // 1]. An id the layout lacks makes setVariable return false, which fails the assert.
        for (int i = 0; i < variables.length; i += 2) {
            assertTrue(impl.getSimpleName() + " variable " + variables[i], binding.setVariable((Integer) variables[i], variables[i + 1]));
        }
        // Applies the variables at once, so the returned views already show their values.
        binding.executePendingBindings();
        return binding;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void everyBindingLayoutShowsItsValues() throws Exception {
        // Values are set before binding, so they appear at the first executePendingBindings.
        EditAnnotationViewModel annotation = factory.create(EditAnnotationViewModel.class);
        annotation.getContent().set("Intercepted at Goulburn");
        assertEquals("Intercepted at Goulburn", bound(R.layout.activity_annotation_edit, ActivityAnnotationEditBindingImpl.class,
                BR.annotationViewModel, annotation).annotation.getText());

        // One EnforcementViewModel serves the activity, the header and four fragment layouts, each
        // checked for the field it shows or only for binding.
        EnforcementViewModel enforcement = factory.create(EnforcementViewModel.class);
        enforcement.setScreenOrientationLandscape(true);
        enforcement.getSelectedDriverName().set("Mei Lee");
        enforcement.getCurrentSelectedDateText().set("Mon 3 Jun");
        enforcement.getUsedCycleTime().set("2 hours");
        // The expected text is read from the same activity's resources, so both sides use one
        // locale.
        assertEquals(activity.getString(R.string.annotations), text(bound(R.layout.activity_enforcement, ActivityEnforcementBindingImpl.class,
                BR.enforcementViewModel, enforcement).annotationTabBtn));
        assertEquals("Mei Lee", text(bound(R.layout.enforcement_header, EnforcementHeaderBindingImpl.class,
                BR.enforcementViewModel, enforcement).driverNameTxt));
        assertEquals("Mon 3 Jun", text(bound(R.layout.fragment_events, FragmentEventsBindingImpl.class,
                BR.enforcementViewModel, enforcement).dateTxt));
        assertEquals("2 hours", text(bound(R.layout.fragment_summary, FragmentSummaryBindingImpl.class,
                BR.enforcementViewModel, enforcement).cycleTimeUsedValue));
        // These three layouts are only inflated and bound; the checks inside bound are their whole
        // assertion.
        bound(R.layout.fragment_annotations, FragmentAnnotationsBindingImpl.class, BR.enforcementViewModel, enforcement);
        bound(R.layout.fragment_breach, FragmentBreachBindingImpl.class, BR.enforcementViewModel, enforcement);
        bound(R.layout.fragment_options, FragmentOptionsBindingImpl.class, BR.enforcementViewModel, enforcement);

        EditEventViewModel event = factory.create(EditEventViewModel.class);
        event.getDeclaredLocation().set("Albury NSW");
        assertEquals("Albury NSW", bound(R.layout.activity_event_edit, ActivityEventEditBindingImpl.class,
                BR.eventViewModel, event).decLocation.getText());

        LoginViewModel login = factory.create(LoginViewModel.class);
        login.getUserId().set("mlee");
        assertEquals("mlee", bound(R.layout.activity_login, ActivityLoginBindingImpl.class,
                BR.loginViewModel, login).userIdEditTxt.getText());

        LoginDeclarationViewModel declaration = factory.create(LoginDeclarationViewModel.class);
        declaration.getSelectedDriverBase().set("Wetherill Park");
        assertEquals("Wetherill Park", bound(R.layout.activity_login_declaration, ActivityLoginDeclarationBindingImpl.class,
                BR.loginDecViewModel, declaration).driverBase.getText());
        bound(R.layout.activity_sign_log, ActivitySignLogBindingImpl.class, BR.loginDecViewModel, declaration);

        SummaryViewModel summary = factory.create(SummaryViewModel.class);
        summary.getAdviceText().set("Take a break");
        ActivityMainBinding main = bound(R.layout.activity_main, ActivityMainBindingImpl.class, BR.sumViewModel, summary);
        // The expected heading follows the mode the view model reports, primary_driver in ELD mode
        // and driver_1 otherwise, so the check holds in either mode.
        assertEquals(activity.getString(summary.isEldMode() ? R.string.primary_driver : R.string.driver_1), text(main.oneUpDriverHeading));
        assertEquals("Take a break", text(bound(R.layout.violations_slider_layout, ViolationsSliderLayoutBindingImpl.class,
                BR.sumViewModel, summary).adviceText));

        TwoUpViewModel twoUp = factory.create(TwoUpViewModel.class);
        twoUp.getSelectedDriverFirstName().set("Ann");
        assertEquals("Ann", bound(R.layout.activity_two_up_selection, ActivityTwoUpSelectionBindingImpl.class,
                BR.twoUpViewModel, twoUp).firstNameText.getText());

        // One OptionsItem binds to three row layouts under the same variable id, each showing its
        // title in titleText.
        OptionsItem item = new OptionsItem("Malfunctions", null, new ArrayList<>());
        assertEquals("Malfunctions", text(bound(R.layout.malfunction_item, MalfunctionItemBindingImpl.class, BR.TNRecyclerItem, item).titleText));
        assertEquals("Malfunctions", text(bound(R.layout.options_item, OptionsItemBindingImpl.class, BR.TNRecyclerItem, item).titleText));
        assertEquals("Malfunctions", text(bound(R.layout.status_item, StatusItemBindingImpl.class, BR.TNRecyclerItem, item).titleText));

        Violation violation = new Violation();
        violation.setDescription("Exceeded 12 hours work");
        ViolationItemLayoutBinding row = bound(R.layout.violation_item_layout, ViolationItemLayoutBindingImpl.class,
                BR.violation, violation, BR.displayDate, "03/06 14:05");
        assertEquals("03/06 14:05", text(row.violationTimeText));
        // The description is found by searching the row for its text, and exactly one view may
        // show it.
        ArrayList<View> shown = new ArrayList<>();
        row.getRoot().findViewsWithText(shown, "Exceeded 12 hours work", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    /** Text, drop-down, date and check box: a view-model change shows after the rebind; a pick goes back. */
    @Test
    public void viewModelChangesShowAfterTheRebind() throws Exception {
        // Bound with no fields set, so every later value reaches the views through
        // observable-field changes.
        TwoUpViewModel twoUp = factory.create(TwoUpViewModel.class);
        ActivityTwoUpSelectionBinding screen = bound(R.layout.activity_two_up_selection, ActivityTwoUpSelectionBindingImpl.class,
                BR.twoUpViewModel, twoUp);
        screen.stateSpinner.setStringValues(twoUp.getStates());
        // Runs the main-looper work queued so far, before the fields change.
        shadowOf(getMainLooper()).idle();
        // A fixed instant rather than the current time, so the equality check does not depend on
        // the clock.
        Date born = new Date(450_000_000_000L);
        twoUp.getSelectedDriverFirstName().set("Bea");
        twoUp.getSelectedState().set("QLD");
        twoUp.getSelectedDateOfBirth().set(born);
        // A field change only marks the binding dirty, and the rebind runs from the main looper,
        // so the looper is idled before the views are read.
        shadowOf(getMainLooper()).idle();
        assertEquals("Bea", screen.firstNameText.getText());
        assertEquals("QLD", screen.stateSpinner.getSelectedValue());
        assertEquals(born, screen.dateOfBirth.getDate());

        // Tapping opens the list dialog, and picking item 0 must flow back through the two-way
        // binding into selectedState, which is compared with the view model's first state.
        screen.stateSpinner.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(twoUp.getStates().get(0), twoUp.getSelectedState().get());

        // A second view model and layout cover the check box: setting selectedTwoUp to true must
        // tick twoUpCheckBox once the looper has run.
        LoginDeclarationViewModel declaration = factory.create(LoginDeclarationViewModel.class);
        ActivityLoginDeclarationBinding form = bound(R.layout.activity_login_declaration, ActivityLoginDeclarationBindingImpl.class,
                BR.loginDecViewModel, declaration);
        declaration.getSelectedTwoUp().set(true);
        shadowOf(getMainLooper()).idle();
        assertTrue(form.twoUpCheckBox.getIsChecked());
    }
}
