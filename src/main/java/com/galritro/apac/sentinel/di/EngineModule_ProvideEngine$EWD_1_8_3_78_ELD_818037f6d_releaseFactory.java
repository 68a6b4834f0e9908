/*
 * Hands out the EwdRulesEngine from EngineModule as a Factory. get forwards to a static helper
 * that calls the module each time and throws NullPointerException with a fixed message on null.
 * Because the component uses this provider unwrapped, each request reaches the module again.
 */
package com.galritro.apac.sentinel.di;

import com.galritro.apac.sentinel.engine.EwdRulesEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EngineModule_ProvideEngine$EWD_1_8_3_78_ELD_818037f6d_releaseFactory implements Factory<EwdRulesEngine> {
  private final EngineModule module;

  public EngineModule_ProvideEngine$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(EngineModule module) {
    this.module = module;
  }

  @Override
  public EwdRulesEngine get() {
    return provideEngine$EWD_1_8_3_78_ELD_818037f6d_release(module);
  }

  public static EngineModule_ProvideEngine$EWD_1_8_3_78_ELD_818037f6d_releaseFactory create(EngineModule module) {
    return new EngineModule_ProvideEngine$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(module);
  }

  public static EwdRulesEngine provideEngine$EWD_1_8_3_78_ELD_818037f6d_release(EngineModule instance) {
    return Preconditions.checkNotNull(instance.provideEngine$EWD_1_8_3_78_ELD_818037f6d_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
