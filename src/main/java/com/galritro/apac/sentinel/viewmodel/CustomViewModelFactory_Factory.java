/*
 * Makes CustomViewModelFactory objects for Dagger. Each instance keeps an EWDRepository provider,
 * get takes a repository from it, and newInstance passes that repository to the constructor.
 */
package com.galritro.apac.sentinel.viewmodel;

import com.galritro.apac.sentinel.repo.EWDRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomViewModelFactory_Factory implements Factory<CustomViewModelFactory> {
  private final Provider<EWDRepository> eventRepositoryProvider;

  public CustomViewModelFactory_Factory(Provider<EWDRepository> eventRepositoryProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public CustomViewModelFactory get() {
    // Each call gives back a new object, because newInstance always uses new. The repository is
    // fetched only at this point.
    return newInstance(eventRepositoryProvider.get());
  }

  public static CustomViewModelFactory_Factory create(
      Provider<EWDRepository> eventRepositoryProvider) {
    return new CustomViewModelFactory_Factory(eventRepositoryProvider);
  }

  /**
   * Static, so a caller that already has a repository can build the object without any provider.
   */
  public static CustomViewModelFactory newInstance(EWDRepository eventRepository) {
    return new CustomViewModelFactory(eventRepository);
  }
}
