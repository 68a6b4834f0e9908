/*
 * Builds EditAnnotationViewModel objects for Dagger. get pulls an EWDRepository from the provider
 * kept at construction and passes it to newInstance, which calls the constructor.
 */
package com.galritro.apac.sentinel.viewmodel;

import com.galritro.apac.sentinel.repo.EWDRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditAnnotationViewModel_Factory implements Factory<EditAnnotationViewModel> {
  private final Provider<EWDRepository> repositoryProvider;

  public EditAnnotationViewModel_Factory(Provider<EWDRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditAnnotationViewModel get() {
    // The provider is asked again on each call, and every call returns a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static EditAnnotationViewModel_Factory create(
      Provider<EWDRepository> repositoryProvider) {
    return new EditAnnotationViewModel_Factory(repositoryProvider);
  }

  /**
   * The provider can be bypassed when a repository is already in hand.
   */
  public static EditAnnotationViewModel newInstance(EWDRepository repository) {
    return new EditAnnotationViewModel(repository);
  }
}
