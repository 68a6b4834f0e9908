/*
 * Produces SignLogViewModel objects for Dagger. The EWDRepository provider passed to create is
 * resolved in get, and newInstance builds the view model from that repository.
 */
package com.galritro.apac.sentinel.viewmodel;

import com.galritro.apac.sentinel.repo.EWDRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignLogViewModel_Factory implements Factory<SignLogViewModel> {
  private final Provider<EWDRepository> repositoryProvider;

  public SignLogViewModel_Factory(Provider<EWDRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignLogViewModel get() {
    // Each call asks the provider again and returns a new object, never a cached one.
    return newInstance(repositoryProvider.get());
  }

  public static SignLogViewModel_Factory create(Provider<EWDRepository> repositoryProvider) {
    return new SignLogViewModel_Factory(repositoryProvider);
  }

  public static SignLogViewModel newInstance(EWDRepository repository) {
    return new SignLogViewModel(repository);
  }
}
