/*
 * Builds an EwdDatabase through RoomModule from the Application given by another provider. Each
 * get fetches the application, calls the module with it and throws on null. No instance is kept
 * here, so repeated get calls ask the module again unless a caching provider wraps this factory.
 */
package com.galritro.apac.sentinel.di;

import android.app.Application;

import com.galritro.apac.sentinel.db.EwdDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideEwdDatabase$EWD_1_8_3_78_ELD_818037f6d_releaseFactory implements Factory<EwdDatabase> {
  private final RoomModule module;

  /**
   * Read on every get; the factory never stores the Application itself.
   */
  private final Provider<Application> applicationProvider;

  public RoomModule_ProvideEwdDatabase$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(RoomModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EwdDatabase get() {
    // The application is fetched before the module is called, so a failing application provider
    // stops the call before any database work begins.
    return provideEwdDatabase$EWD_1_8_3_78_ELD_818037f6d_release(module, applicationProvider.get());
  }

  public static RoomModule_ProvideEwdDatabase$EWD_1_8_3_78_ELD_818037f6d_releaseFactory create(RoomModule module,
      Provider<Application> applicationProvider) {
    return new RoomModule_ProvideEwdDatabase$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(module, applicationProvider);
  }

  public static EwdDatabase provideEwdDatabase$EWD_1_8_3_78_ELD_818037f6d_release(RoomModule instance, Application application) {
    // A null database from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideEwdDatabase$EWD_1_8_3_78_ELD_818037f6d_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
