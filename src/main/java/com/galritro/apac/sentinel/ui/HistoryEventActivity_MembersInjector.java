/*
 * Sets the viewModelFactory field of a HistoryEventActivity. injectMembers() requests a factory
 * from the provider every time it runs and hands it to the static setter, which can also be called
 * directly with a ready value.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryEventActivity_MembersInjector implements MembersInjector<HistoryEventActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HistoryEventActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HistoryEventActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HistoryEventActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HistoryEventActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(HistoryEventActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A direct field write, so the field must stay non-private; repeating injection replaces the
    // earlier value.
    instance.viewModelFactory = viewModelFactory;
  }
}
