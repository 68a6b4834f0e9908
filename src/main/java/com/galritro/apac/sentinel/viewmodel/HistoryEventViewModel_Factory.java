/*
 * Creates HistoryEventViewModel objects for Dagger. The held EWDRepository provider is resolved in
 * get, and newInstance hands the result to the constructor.
 */
package com.galritro.apac.sentinel.viewmodel;

import com.galritro.apac.sentinel.repo.EWDRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryEventViewModel_Factory implements Factory<HistoryEventViewModel> {
  private final Provider<EWDRepository> repositoryProvider;

  public HistoryEventViewModel_Factory(Provider<EWDRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HistoryEventViewModel get() {
    // Each call resolves the provider afresh, and each call returns a separate view model because
    // newInstance always uses new.
    return newInstance(repositoryProvider.get());
  }

  public static HistoryEventViewModel_Factory create(Provider<EWDRepository> repositoryProvider) {
    return new HistoryEventViewModel_Factory(repositoryProvider);
  }

  public static HistoryEventViewModel newInstance(EWDRepository repository) {
    return new HistoryEventViewModel(repository);
  }
}
