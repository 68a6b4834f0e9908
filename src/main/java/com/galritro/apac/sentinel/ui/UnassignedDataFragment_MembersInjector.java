/*
 * Injects the view-model factory into an UnassignedDataFragment through Dagger's member injection.
 * One provider is held per injector, and on each injectMembers call a factory is pulled from it
 * and written into the fragment's field by injectViewModelFactory.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnassignedDataFragment_MembersInjector implements MembersInjector<UnassignedDataFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public UnassignedDataFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UnassignedDataFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new UnassignedDataFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UnassignedDataFragment instance) {
    // The fragment's field stays unset until this runs, so injection has to come before any use of
    // it.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(UnassignedDataFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct write with no null check. It replaces any earlier value, and it requires a field that
    // is not private.
    instance.viewModelFactory = viewModelFactory;
  }
}
