/*
 * Sets the viewModelFactory field of an EditEventActivity. Each injectMembers() call requests a
 * factory from the provider and hands it to the static setter, which can also be called directly
 * with a ready value.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditEventActivity_MembersInjector implements MembersInjector<EditEventActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EditEventActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EditEventActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EditEventActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditEventActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EditEventActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A direct field write, so the field must stay non-private; repeating injection replaces the
    // earlier value.
    instance.viewModelFactory = viewModelFactory;
  }
}
