/*
 * Produces LoginViewModel objects for Dagger. get takes an EWDRepository from the kept provider
 * and hands it to newInstance, which calls the constructor.
 */
package com.galritro.apac.sentinel.viewmodel;

import com.galritro.apac.sentinel.repo.EWDRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<EWDRepository> repositoryProvider;

  public LoginViewModel_Factory(Provider<EWDRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Every call fetches from the provider again and creates a new LoginViewModel.
    return newInstance(repositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<EWDRepository> repositoryProvider) {
    return new LoginViewModel_Factory(repositoryProvider);
  }

  public static LoginViewModel newInstance(EWDRepository repository) {
    return new LoginViewModel(repository);
  }
}
