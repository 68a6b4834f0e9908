/*
 * Adapts the module's ViewModelProvider.Factory provider method to Dagger's Factory interface.
 * get() pulls an EWDRepository from repositoryProvider and passes it, with the module, to the
 * static helper, which invokes the module method and rejects null. Nothing is cached, so each
 * get() goes through the module again and asks the repository provider again.
 */
package com.galritro.apac.sentinel.di;

import androidx.lifecycle.ViewModelProvider;

import com.galritro.apac.sentinel.repo.EWDRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideViewModelFactory$EWD_1_8_3_78_ELD_818037f6d_releaseFactory implements Factory<ViewModelProvider.Factory> {
  private final RoomModule module;

  private final Provider<EWDRepository> repositoryProvider;

  public RoomModule_ProvideViewModelFactory$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(
      RoomModule module, Provider<EWDRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The repository is resolved on each call, so whatever scoping that provider applies decides
    // whether the view model factories share one repository.
    return provideViewModelFactory$EWD_1_8_3_78_ELD_818037f6d_release(module, repositoryProvider.get());
  }

  public static RoomModule_ProvideViewModelFactory$EWD_1_8_3_78_ELD_818037f6d_releaseFactory create(RoomModule module,
      Provider<EWDRepository> repositoryProvider) {
    return new RoomModule_ProvideViewModelFactory$EWD_1_8_3_78_ELD_818037f6d_releaseFactory(module, repositoryProvider);
  }

  /**
   * Calls {@link RoomModule#provideViewModelFactory$EWD_1_8_3_78_ELD_818037f6d_release(EWDRepository)} and rejects a null result.
   */
  public static ViewModelProvider.Factory provideViewModelFactory$EWD_1_8_3_78_ELD_818037f6d_release(
      RoomModule instance, EWDRepository repository) {
    return Preconditions.checkNotNull(instance.provideViewModelFactory$EWD_1_8_3_78_ELD_818037f6d_release(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
