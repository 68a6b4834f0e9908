/*
 * Sets the viewModelFactory field of an OptionsDataFragment. injectMembers() requests a factory
 * from the provider on each call and hands it to the static setter, which can also be used on its
 * own with a ready value.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OptionsDataFragment_MembersInjector implements MembersInjector<OptionsDataFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public OptionsDataFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OptionsDataFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new OptionsDataFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OptionsDataFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(OptionsDataFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A direct field write, so the field must stay non-private; repeating injection replaces the
    // earlier value.
    instance.viewModelFactory = viewModelFactory;
  }
}
