/*
 * Fills the viewModelFactory field of an AnnotationsDataFragment. injectMembers() takes a factory
 * from the provider on every call and passes it to the static setter, which can also be called
 * directly with a value already in hand.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnotationsDataFragment_MembersInjector implements MembersInjector<AnnotationsDataFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AnnotationsDataFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AnnotationsDataFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AnnotationsDataFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AnnotationsDataFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AnnotationsDataFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Assigns the field directly, so the field cannot be private; a second injection overwrites
    // the first value.
    instance.viewModelFactory = viewModelFactory;
  }
}
