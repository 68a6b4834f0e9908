/*
 * Checks that the application's Dagger component injects one shared view-model factory into two
 * different activities and that this factory builds the two-up screen's view model.
 */
package com.galritro.apac.sentinel.di;

import static com.galritro.apac.sentinel.AppFlow.app;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galritro.apac.sentinel.ui.LoginActivity;
import com.galritro.apac.sentinel.ui.TwoUpActivity;
import com.galritro.apac.sentinel.viewmodel.CustomViewModelFactory;
import com.galritro.apac.sentinel.viewmodel.TwoUpViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Dagger component as EWDApplication builds it at start-up. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationComponentTest {

    @Test
    public void componentInjectsOneViewModelFactoryThatBuildsTheScreensViewModels() {
        TwoUpActivity twoUp = new TwoUpActivity();
        LoginActivity login = new LoginActivity();
        // The activities are constructed but never launched; inject only fills their injected
        // fields.
        app().getApplicationComponent().inject(twoUp);
        app().getApplicationComponent().inject(login);

        assertTrue(twoUp.getViewModelFactory() instanceof CustomViewModelFactory);
        // assertSame requires the very same factory instance in both activities, not two equal
        // ones.
        assertSame(twoUp.getViewModelFactory(), login.getViewModelFactory());
        assertTrue(twoUp.getViewModelFactory().create(TwoUpViewModel.class) instanceof TwoUpViewModel);
    }
}
