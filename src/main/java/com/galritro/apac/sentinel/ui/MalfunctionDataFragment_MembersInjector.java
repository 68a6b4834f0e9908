/*
 * Fills the viewModelFactory field of a MalfunctionDataFragment. Each injectMembers() call pulls a
 * factory from the provider and delegates to the static setter, which can also be called directly
 * when a factory is already at hand.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MalfunctionDataFragment_MembersInjector implements MembersInjector<MalfunctionDataFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MalfunctionDataFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MalfunctionDataFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MalfunctionDataFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MalfunctionDataFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MalfunctionDataFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so the field cannot be private; a second injection overwrites the
    // first value.
    instance.viewModelFactory = viewModelFactory;
  }
}
