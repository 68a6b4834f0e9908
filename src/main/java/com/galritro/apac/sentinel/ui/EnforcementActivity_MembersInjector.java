/*
 * Fills the viewModelFactory field of an EnforcementActivity. injectMembers() pulls a factory from
 * the provider every time it runs and passes it to the static setter, which can also be used
 * separately with an existing value.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnforcementActivity_MembersInjector implements MembersInjector<EnforcementActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EnforcementActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EnforcementActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EnforcementActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EnforcementActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EnforcementActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Assigns the field directly, so the field cannot be private; a second injection overwrites
    // the first value.
    instance.viewModelFactory = viewModelFactory;
  }
}
