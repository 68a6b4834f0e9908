/*
 * Sets the viewModelFactory field of a LoginDeclarationActivity. injectMembers() asks the provider
 * for a factory every time it runs and passes it to the static setter, which can also be used
 * separately when a factory is already available.
 */
package com.galritro.apac.sentinel.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginDeclarationActivity_MembersInjector implements MembersInjector<LoginDeclarationActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LoginDeclarationActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LoginDeclarationActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LoginDeclarationActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoginDeclarationActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(LoginDeclarationActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A direct field write, so the field must stay non-private; repeating injection replaces the
    // earlier value.
    instance.viewModelFactory = viewModelFactory;
  }
}
