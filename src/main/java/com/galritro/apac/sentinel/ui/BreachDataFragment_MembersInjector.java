/*
 * Sets the viewModelFactory field of a BreachDataFragment. injectMembers() asks the provider for a
 * factory each time it runs and delegates to the static setter, which can also be used on its own
 * with a ready value.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BreachDataFragment_MembersInjector implements MembersInjector<BreachDataFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BreachDataFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BreachDataFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BreachDataFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BreachDataFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BreachDataFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A direct field write, so the field must stay non-private; repeating injection replaces the
    // earlier value.
    instance.viewModelFactory = viewModelFactory;
  }
}
