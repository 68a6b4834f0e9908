/*
 * Adapts the module's EWDRepository provider method to Dagger's Factory interface. Each get() asks
 * rulesEngineProvider for an EwdRulesEngine and passes it, with the module, to the static helper,
 * which calls the module and refuses a null result. No result is kept here, so every get() calls
 * the module method again.
 */
package com.galritro.apac.sentinel.di;

import com.galritro.apac.sentinel.engine.EwdRulesEngine;
import com.galritro.apac.sentinel.repo.EWDRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideEwdRepo$EWD_1_8_3_78_ELD_818037f6d_releaseFactory implements Factory<EWDRepository> {
  private final RoomModule module;

  private final Provider<EwdRulesEngine> rulesEngineProvider;

  public RoomModule_ProvideEwdRepo$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(RoomModule module,
      Provider<EwdRulesEngine> rulesEngineProvider) {
    this.module = module;
    this.rulesEngineProvider = rulesEngineProvider;
  }

  @Override
  public EWDRepository get() {
    // The engine is fetched only when get() runs; the constructor just stores the provider.
    return provideEwdRepo$EWD_1_8_3_78_ELD_818037f6d_release(module, rulesEngineProvider.get());
  }

  public static RoomModule_ProvideEwdRepo$EWD_1_8_3_78_ELD_818037f6d_releaseFactory create(RoomModule module,
      Provider<EwdRulesEngine> rulesEngineProvider) {
    return new RoomModule_ProvideEwdRepo$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(module, rulesEngineProvider);
  }

  /**
   * Calls {@link RoomModule#provideEwdRepo$EWD_1_8_3_78_ELD_818037f6d_release(EwdRulesEngine)} and rejects a null result.
   */
  public static EWDRepository provideEwdRepo$EWD_1_8_3_78_ELD_818037f6d_release(RoomModule instance,
      EwdRulesEngine rulesEngine) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideEwdRepo$EWD_1_8_3_78_ELD_818037f6d_release(rulesEngine),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
