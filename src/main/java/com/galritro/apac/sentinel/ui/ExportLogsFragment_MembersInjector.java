/*
 * Fills the viewModelFactory field of an ExportLogsFragment. Each injectMembers() call fetches a
 * factory from the provider and passes it to the static setter, which can also be used on its own
 * with a value in hand.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExportLogsFragment_MembersInjector implements MembersInjector<ExportLogsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ExportLogsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ExportLogsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ExportLogsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ExportLogsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ExportLogsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so the field cannot be private; a second injection overwrites the
    // first value.
    instance.viewModelFactory = viewModelFactory;
  }
}
