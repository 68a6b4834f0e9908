/*
 * Exposes the module's ViolationDao provider method as a Dagger Factory. Each get() obtains an
 * EwdDatabase from databaseProvider and hands it, with the module, to the static helper. That
 * helper calls the module method and throws if it returns null. The class keeps no DAO itself.
 */
package com.galritro.apac.sentinel.di;

import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.db.dao.ViolationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideViolationDao$EWD_1_8_3_78_ELD_818037f6d_releaseFactory implements Factory<ViolationDao> {
  private final RoomModule module;

  private final Provider<EwdDatabase> databaseProvider;

  public RoomModule_ProvideViolationDao$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(
      RoomModule module, Provider<EwdDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ViolationDao get() {
    return provideViolationDao$EWD_1_8_3_78_ELD_818037f6d_release(module, databaseProvider.get());
  }

  public static RoomModule_ProvideViolationDao$EWD_1_8_3_78_ELD_818037f6d_releaseFactory create(RoomModule module,
      Provider<EwdDatabase> databaseProvider) {
    return new RoomModule_ProvideViolationDao$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(module, databaseProvider);
  }

  /**
   * Calls {@link RoomModule#provideViolationDao$EWD_1_8_3_78_ELD_818037f6d_release(EwdDatabase)} and rejects a null result.
   */
  public static ViolationDao provideViolationDao$EWD_1_8_3_78_ELD_818037f6d_release(
      RoomModule instance, EwdDatabase database) {
    // A null DAO stops here with a NullPointerException and this message, instead of reaching
    // whoever asked for the DAO.
    return Preconditions.checkNotNull(instance.provideViolationDao$EWD_1_8_3_78_ELD_818037f6d_release(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
