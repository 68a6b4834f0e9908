/*
 * Fills the view-model factory field of a SignLogActivity through Dagger's member injection. The
 * constructor or create keeps a provider, and injectMembers takes a factory from it and passes it
 * to injectViewModelFactory.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignLogActivity_MembersInjector implements MembersInjector<SignLogActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SignLogActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SignLogActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SignLogActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignLogActivity instance) {
    // The provider is asked again on each call, and the field stays unset until this runs.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SignLogActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This writes the field directly, so the field cannot be private. A null argument is stored as
    // it is, and any earlier value is replaced.
    instance.viewModelFactory = viewModelFactory;
  }
}
