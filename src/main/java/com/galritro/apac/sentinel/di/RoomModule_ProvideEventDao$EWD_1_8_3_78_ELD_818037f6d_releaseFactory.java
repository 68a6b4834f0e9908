/*
 * Produces an EventDao by pulling an EwdDatabase from its provider and handing it to RoomModule,
 * throwing if the module returns null. Nothing is kept between calls, so sharing of the database
 * or DAO rests on the provider passed to create and on the module.
 */
package com.galritro.apac.sentinel.di;

import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.db.dao.EventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideEventDao$EWD_1_8_3_78_ELD_818037f6d_releaseFactory implements Factory<EventDao> {
  private final RoomModule module;

  private final Provider<EwdDatabase> databaseProvider;

  public RoomModule_ProvideEventDao$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(RoomModule module,
      Provider<EwdDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EventDao get() {
    // databaseProvider.get runs first on every call, so the module always receives a database
    // obtained at that moment.
    return provideEventDao$EWD_1_8_3_78_ELD_818037f6d_release(module, databaseProvider.get());
  }

  public static RoomModule_ProvideEventDao$EWD_1_8_3_78_ELD_818037f6d_releaseFactory create(RoomModule module,
      Provider<EwdDatabase> databaseProvider) {
    return new RoomModule_ProvideEventDao$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(module, databaseProvider);
  }

  public static EventDao provideEventDao$EWD_1_8_3_78_ELD_818037f6d_release(RoomModule instance, EwdDatabase database) {
    // Any null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideEventDao$EWD_1_8_3_78_ELD_818037f6d_release(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
