/*
 * Builds EWDRepository instances for Dagger from five providers: context, rules engine, EWD
 * database, common database and executors. get() resolves every provider at call time and
 * constructs a new repository each time. newInstance takes ready values and skips the providers.
 * create() only wraps the providers in a factory.
 */
package com.galritro.apac.sentinel.repo;

import android.content.Context;

import com.galritro.apac.common.db.CommonDatabase;
import com.galritro.apac.sentinel.AppExecutors;
import com.galritro.apac.sentinel.db.EwdDatabase;
import com.galritro.apac.sentinel.engine.EwdRulesEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EWDRepository_Factory implements Factory<EWDRepository> {
  private final Provider<Context> ctxProvider;

  private final Provider<EwdRulesEngine> rulesEngineProvider;

  private final Provider<EwdDatabase> dbProvider;

  private final Provider<CommonDatabase> commonDBProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public EWDRepository_Factory(Provider<Context> ctxProvider,
      Provider<EwdRulesEngine> rulesEngineProvider, Provider<EwdDatabase> dbProvider,
      Provider<CommonDatabase> commonDBProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.ctxProvider = ctxProvider;
    this.rulesEngineProvider = rulesEngineProvider;
    this.dbProvider = dbProvider;
    this.commonDBProvider = commonDBProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public EWDRepository get() {
    // Nothing is cached here, so two get() calls return two distinct repositories, each built from
    // freshly requested dependencies.
    return new EWDRepository(ctxProvider.get(), rulesEngineProvider.get(), dbProvider.get(), commonDBProvider.get(), appExecutorsProvider.get());
  }

  public static EWDRepository_Factory create(Provider<Context> ctxProvider,
      Provider<EwdRulesEngine> rulesEngineProvider, Provider<EwdDatabase> dbProvider,
      Provider<CommonDatabase> commonDBProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new EWDRepository_Factory(ctxProvider, rulesEngineProvider, dbProvider, commonDBProvider, appExecutorsProvider);
  }

  /**
   * Does the same construction as get() but with arguments that are already resolved, for callers
   * that hold the values rather than providers.
   */
  public static EWDRepository newInstance(Context ctx, EwdRulesEngine rulesEngine, EwdDatabase db,
      CommonDatabase commonDB, AppExecutors appExecutors) {
    return new EWDRepository(ctx, rulesEngine, db, commonDB, appExecutors);
  }
}
