/*
 * Builds LoginDeclarationViewModel objects for Dagger. get asks the stored EWDRepository provider
 * for a repository and passes it through newInstance to the constructor.
 */
package com.galritro.apac.sentinel.viewmodel;

import com.galritro.apac.sentinel.repo.EWDRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginDeclarationViewModel_Factory implements Factory<LoginDeclarationViewModel> {
  private final Provider<EWDRepository> repositoryProvider;

  public LoginDeclarationViewModel_Factory(Provider<EWDRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginDeclarationViewModel get() {
    // The provider is not touched until this call, and each call yields a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static LoginDeclarationViewModel_Factory create(
      Provider<EWDRepository> repositoryProvider) {
    return new LoginDeclarationViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so a caller holding a repository can use it without a provider.
   */
  public static LoginDeclarationViewModel newInstance(EWDRepository repository) {
    return new LoginDeclarationViewModel(repository);
  }
}
