/*
 * Fills the viewModelFactory field of an EditAnnotationActivity. injectMembers() gets a factory
 * from the provider on each call and routes it through the static setter, which can also be called
 * directly when a factory is already at hand.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditAnnotationActivity_MembersInjector implements MembersInjector<EditAnnotationActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EditAnnotationActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EditAnnotationActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EditAnnotationActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditAnnotationActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EditAnnotationActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so the field cannot be private; a second injection overwrites the
    // first value.
    instance.viewModelFactory = viewModelFactory;
  }
}
