/*
 * Produces TwoUpViewModel objects for Dagger. get pulls an EWDRepository from the stored provider,
 * and newInstance passes it to the view model's constructor.
 */
package com.galritro.apac.sentinel.viewmodel;

import com.galritro.apac.sentinel.repo.EWDRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoUpViewModel_Factory implements Factory<TwoUpViewModel> {
  private final Provider<EWDRepository> repositoryProvider;

  public TwoUpViewModel_Factory(Provider<EWDRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TwoUpViewModel get() {
    // The repository is resolved afresh on each call, and each call gives back a new
    // TwoUpViewModel.
    return newInstance(repositoryProvider.get());
  }

  public static TwoUpViewModel_Factory create(Provider<EWDRepository> repositoryProvider) {
    return new TwoUpViewModel_Factory(repositoryProvider);
  }

  public static TwoUpViewModel newInstance(EWDRepository repository) {
    return new TwoUpViewModel(repository);
  }
}
