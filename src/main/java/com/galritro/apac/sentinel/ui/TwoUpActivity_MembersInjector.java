/*
 * Supplies a TwoUpActivity with its view-model factory through Dagger's member injection. The
 * provider kept by the constructor is asked for a factory in injectMembers, and
 * injectViewModelFactory assigns it to the activity.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwoUpActivity_MembersInjector implements MembersInjector<TwoUpActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TwoUpActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TwoUpActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TwoUpActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TwoUpActivity instance) {
    // The provider is asked on each call, so injecting twice fetches twice.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TwoUpActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A plain assignment, so the activity field must be visible in this package. Null is stored
    // unchanged.
    instance.viewModelFactory = viewModelFactory;
  }
}
