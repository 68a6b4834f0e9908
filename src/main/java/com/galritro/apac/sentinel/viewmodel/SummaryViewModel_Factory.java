/*
 * Produces SummaryViewModel objects for Dagger. get resolves an EWDRepository from the provider
 * held since construction, and newInstance passes it to the constructor.
 */
package com.galritro.apac.sentinel.viewmodel;

import com.galritro.apac.sentinel.repo.EWDRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SummaryViewModel_Factory implements Factory<SummaryViewModel> {
  private final Provider<EWDRepository> repositoryProvider;

  public SummaryViewModel_Factory(Provider<EWDRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SummaryViewModel get() {
    // The provider is asked on every call, and each call returns a new SummaryViewModel.
    return newInstance(repositoryProvider.get());
  }

  public static SummaryViewModel_Factory create(Provider<EWDRepository> repositoryProvider) {
    return new SummaryViewModel_Factory(repositoryProvider);
  }

  public static SummaryViewModel newInstance(EWDRepository repository) {
    return new SummaryViewModel(repository);
  }
}
