/*
 * Supplies the EWDApplication from ApplicationModule as a Factory. Each get calls the module
 * afresh and fails fast on null, so whether consumers share one instance depends on the module or
 * on a caching wrapper around this factory.
 */
package com.galritro.apac.sentinel.di;

import com.galritro.apac.sentinel.EWDApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideEWDApplication$EWD_1_8_3_78_ELD_818037f6d_releaseFactory
    implements Factory<EWDApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideEWDApplication$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public EWDApplication get() {
    // Routes through the static helper so the null check lives in one place.
    return provideEWDApplication$EWD_1_8_3_78_ELD_818037f6d_release(module);
  }

  public static ApplicationModule_ProvideEWDApplication$EWD_1_8_3_78_ELD_818037f6d_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideEWDApplication$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(module);
  }

  public static EWDApplication provideEWDApplication$EWD_1_8_3_78_ELD_818037f6d_release(ApplicationModule instance) {
    // If the module returns null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideEWDApplication$EWD_1_8_3_78_ELD_818037f6d_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
