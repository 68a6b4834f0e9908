/*
 * Sets the view-model factory field of a StatusFragment through Dagger's member injection. The
 * stored provider supplies a factory each time injectMembers runs, and the static
 * injectViewModelFactory does the write.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatusFragment_MembersInjector implements MembersInjector<StatusFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public StatusFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<StatusFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new StatusFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(StatusFragment instance) {
    // A factory is fetched from the provider on each call, not once when the injector is created.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(StatusFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // This is a direct, unchecked assignment, so the fragment's field needs package or wider
    // access. A later call overwrites the earlier value.
    instance.viewModelFactory = viewModelFactory;
  }
}
