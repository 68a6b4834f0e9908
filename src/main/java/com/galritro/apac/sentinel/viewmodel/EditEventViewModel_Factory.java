/*
 * Creates EditEventViewModel objects for Dagger. The EWDRepository provider given to create is
 * resolved in get, and the result goes to the view model's constructor through newInstance.
 */
package com.galritro.apac.sentinel.viewmodel;

import com.galritro.apac.sentinel.repo.EWDRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditEventViewModel_Factory implements Factory<EditEventViewModel> {
  private final Provider<EWDRepository> repositoryProvider;

  public EditEventViewModel_Factory(Provider<EWDRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditEventViewModel get() {
    // Every call builds a fresh view model, and the repository lookup is deferred to here.
    return newInstance(repositoryProvider.get());
  }

  public static EditEventViewModel_Factory create(Provider<EWDRepository> repositoryProvider) {
    return new EditEventViewModel_Factory(repositoryProvider);
  }

  public static EditEventViewModel newInstance(EWDRepository repository) {
    return new EditEventViewModel(repository);
  }
}
