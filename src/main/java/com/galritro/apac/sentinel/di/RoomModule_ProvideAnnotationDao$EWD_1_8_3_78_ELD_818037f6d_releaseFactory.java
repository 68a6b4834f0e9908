/*
 * Produces an AnnotationDao from the EwdDatabase supplied by another provider. On each get it
 * first asks databaseProvider for the database, then passes it to RoomModule and rejects a null
 * DAO. Whether the same database is reused depends on how the provider given to create caches it.
 */
package com.galritro.apac.sentinel.di;

import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.db.dao.AnnotationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideAnnotationDao$EWD_1_8_3_78_ELD_818037f6d_releaseFactory implements Factory<AnnotationDao> {
  private final RoomModule module;

  private final Provider<EwdDatabase> databaseProvider;

  public RoomModule_ProvideAnnotationDao$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(RoomModule module,
      Provider<EwdDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AnnotationDao get() {
    // The database is fetched on every get rather than stored, so any failure building it surfaces
    // here before the module is called.
    return provideAnnotationDao$EWD_1_8_3_78_ELD_818037f6d_release(module, databaseProvider.get());
  }

  public static RoomModule_ProvideAnnotationDao$EWD_1_8_3_78_ELD_818037f6d_releaseFactory create(RoomModule module,
      Provider<EwdDatabase> databaseProvider) {
    return new RoomModule_ProvideAnnotationDao$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(module, databaseProvider);
  }

  public static AnnotationDao provideAnnotationDao$EWD_1_8_3_78_ELD_818037f6d_release(RoomModule instance, EwdDatabase database) {
    // Throws NullPointerException with this message if the module returns null for the DAO.
    return Preconditions.checkNotNull(instance.provideAnnotationDao$EWD_1_8_3_78_ELD_818037f6d_release(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
