/*
 * Sets the viewModelFactory field of an EventsDataFragment. injectMembers() asks the provider for
 * a factory on each call and delegates to the static setter, which can also be called directly
 * with a ready value.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventsDataFragment_MembersInjector implements MembersInjector<EventsDataFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EventsDataFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EventsDataFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EventsDataFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EventsDataFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EventsDataFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A direct field write, so the field must stay non-private; repeating injection replaces the
    // earlier value.
    instance.viewModelFactory = viewModelFactory;
  }
}
