/*
 * Gives a SummaryDataFragment its view-model factory through Dagger's member injection. create
 * wraps a provider in a new injector, and injectMembers resolves a factory from that provider and
 * hands it to the static injectViewModelFactory.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryDataFragment_MembersInjector implements MembersInjector<SummaryDataFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SummaryDataFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SummaryDataFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SummaryDataFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SummaryDataFragment instance) {
    // Nothing is fetched until this method runs, so the provider can stay unresolved until then.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SummaryDataFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is written with no null check. Callers that already hold a factory can call this
    // method directly and skip the provider.
    instance.viewModelFactory = viewModelFactory;
  }
}
