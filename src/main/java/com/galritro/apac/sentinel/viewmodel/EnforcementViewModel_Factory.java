/*
 * Creates EnforcementViewModel objects for Dagger. get resolves an EWDRepository from the stored
 * provider, and newInstance passes it to the constructor.
 */
package com.galritro.apac.sentinel.viewmodel;

import com.galritro.apac.sentinel.repo.EWDRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnforcementViewModel_Factory implements Factory<EnforcementViewModel> {
  private final Provider<EWDRepository> repositoryProvider;

  public EnforcementViewModel_Factory(Provider<EWDRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EnforcementViewModel get() {
    // The provider is asked on every call, and a new EnforcementViewModel comes back each time.
    return newInstance(repositoryProvider.get());
  }

  public static EnforcementViewModel_Factory create(Provider<EWDRepository> repositoryProvider) {
    return new EnforcementViewModel_Factory(repositoryProvider);
  }

  /**
   * Callable directly with a repository, so no provider is needed.
   */
  public static EnforcementViewModel newInstance(EWDRepository repository) {
    return new EnforcementViewModel(repository);
  }
}
