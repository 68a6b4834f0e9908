/*
 * Supplies the Application held by ApplicationModule to dependency-injection consumers. Both get
 * and the static helper call the module on every request and reject a null result, and nothing is
 * cached at this level.
 */
package com.galritro.apac.sentinel.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplication$EWD_1_8_3_78_ELD_818037f6d_releaseFactory
    implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplication$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // Delegates to the static helper so that callers holding this factory get the same null check
    // as DaggerApplicationComponent.application, which calls the helper directly.
    return provideApplication$EWD_1_8_3_78_ELD_818037f6d_release(module);
  }

  public static ApplicationModule_ProvideApplication$EWD_1_8_3_78_ELD_818037f6d_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplication$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(module);
  }

  public static Application provideApplication$EWD_1_8_3_78_ELD_818037f6d_release(ApplicationModule instance) {
    // A null from the module throws NullPointerException with this message instead of being passed
    // on.
    return Preconditions.checkNotNull(
        instance.provideApplication$EWD_1_8_3_78_ELD_818037f6d_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
