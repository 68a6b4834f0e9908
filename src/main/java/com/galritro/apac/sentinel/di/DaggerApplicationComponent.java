/*
 * Builds the object graph for the app's activities and fragments and hands each one the shared
 * view-model factory. A Builder collects the three modules, and build checks that all three are
 * present before constructing the component. The constructor then wires providers in dependency
 * order: rules engine, then repository, then view-model factory. Every inject call routes to a
 * private helper that passes that factory to the screen's members injector. The repository and
 * view-model factory are created on first use and reused afterwards, while the engine provider is
 * not cached.
 */
package com.galritro.apac.sentinel.di;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.galritro.apac.sentinel.engine.EwdRulesEngine;
import com.galritro.apac.sentinel.repo.EWDRepository;
import com.galritro.apac.sentinel.ui.AnnotationsDataFragment;
import com.galritro.apac.sentinel.ui.AnnotationsDataFragment_MembersInjector;
import com.galritro.apac.sentinel.ui.BreachDataFragment;
import com.galritro.apac.sentinel.ui.BreachDataFragment_MembersInjector;
import com.galritro.apac.sentinel.ui.EditAnnotationActivity;
import com.galritro.apac.sentinel.ui.EditAnnotationActivity_MembersInjector;
import com.galritro.apac.sentinel.ui.EditEventActivity;
import com.galritro.apac.sentinel.ui.EditEventActivity_MembersInjector;
import com.galritro.apac.sentinel.ui.EnforcementActivity;
import com.galritro.apac.sentinel.ui.EnforcementActivity_MembersInjector;
import com.galritro.apac.sentinel.ui.EventsDataFragment;
import com.galritro.apac.sentinel.ui.EventsDataFragment_MembersInjector;
import com.galritro.apac.sentinel.ui.ExportLogsFragment;
import com.galritro.apac.sentinel.ui.ExportLogsFragment_MembersInjector;
import com.galritro.apac.sentinel.ui.HistoryEventActivity;
import com.galritro.apac.sentinel.ui.HistoryEventActivity_MembersInjector;
import com.galritro.apac.sentinel.ui.LoginActivity;
import com.galritro.apac.sentinel.ui.LoginActivity_MembersInjector;
import com.galritro.apac.sentinel.ui.LoginDeclarationActivity;
import com.galritro.apac.sentinel.ui.LoginDeclarationActivity_MembersInjector;
import com.galritro.apac.sentinel.ui.MainActivity;
import com.galritro.apac.sentinel.ui.MainActivity_MembersInjector;
import com.galritro.apac.sentinel.ui.MalfunctionDataFragment;
import com.galritro.apac.sentinel.ui.MalfunctionDataFragment_MembersInjector;
import com.galritro.apac.sentinel.ui.OptionsDataFragment;
import com.galritro.apac.sentinel.ui.OptionsDataFragment_MembersInjector;
import com.galritro.apac.sentinel.ui.SignLogActivity;
import com.galritro.apac.sentinel.ui.SignLogActivity_MembersInjector;
import com.galritro.apac.sentinel.ui.StatusFragment;
import com.galritro.apac.sentinel.ui.StatusFragment_MembersInjector;
import com.galritro.apac.sentinel.ui.SummaryDataFragment;
import com.galritro.apac.sentinel.ui.SummaryDataFragment_MembersInjector;
import com.galritro.apac.sentinel.ui.TwoUpActivity;
import com.galritro.apac.sentinel.ui.TwoUpActivity_MembersInjector;
import com.galritro.apac.sentinel.ui.UnassignedDataFragment;
import com.galritro.apac.sentinel.ui.UnassignedDataFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build, because the constructor is private.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Kept as a field because application() reads it after construction; the other two modules are
   * captured only inside the providers built in initialize.
   */
  private final ApplicationModule applicationModule;

  /**
   * Not wrapped in DoubleCheck, so every get on it runs the EngineModule provide method again.
   */
  private Provider<EwdRulesEngine> provideEngineProvider;

  /**
   * Wrapped in DoubleCheck, so the first get builds the repository and every later get returns
   * that same object.
   */
  private Provider<EWDRepository> provideEwdRepoProvider;

  /**
   * Also cached by DoubleCheck; all inject helpers read this one provider, so every screen
   * receives the same factory instance.
   */
  private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

  /**
   * Reached only through Builder.build, which has already rejected any missing module.
   */
  private DaggerApplicationComponent(
      ApplicationModule applicationModuleParam,
      RoomModule roomModuleParam,
      EngineModule engineModuleParam) {
    this.applicationModule = applicationModuleParam;
    // Providers must exist before any inject or application call, so wiring happens here during
    // construction.
    initialize(applicationModuleParam, roomModuleParam, engineModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is created after the providers it takes as arguments. Moving the
   * repository line above the engine line would hand a still-null field to create.
   */
  private void initialize(
      final ApplicationModule applicationModuleParam,
      final RoomModule roomModuleParam,
      final EngineModule engineModuleParam) {
    // Only stores the module; no engine is built at this point.
    this.provideEngineProvider = EngineModule_ProvideEngine$EWD_1_8_3_78_ELD_818037f6d_releaseFactory.create(engineModuleParam);
    // DoubleCheck.provider defers building the repository until the first get and makes that
    // creation happen once, even under concurrent calls.
    this.provideEwdRepoProvider =
        DoubleCheck.provider(
            RoomModule_ProvideEwdRepo$EWD_1_8_3_78_ELD_818037f6d_releaseFactory.create(roomModuleParam, provideEngineProvider));
    // Takes the cached repository provider, so this factory receives the same repository as every
    // other user of that provider.
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            RoomModule_ProvideViewModelFactory$EWD_1_8_3_78_ELD_818037f6d_releaseFactory.create(
                roomModuleParam, provideEwdRepoProvider));
  }

  /**
   * Each inject overload forwards to its private helper, and a screen receives its view-model
   * factory only once that helper runs.
   */
  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(LoginDeclarationActivity activity) {
    injectLoginDeclarationActivity(activity);
  }

  @Override
  public void inject(TwoUpActivity activity) {
    injectTwoUpActivity(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(HistoryEventActivity activity) {
    injectHistoryEventActivity(activity);
  }

  @Override
  public void inject(EnforcementActivity activity) {
    injectEnforcementActivity(activity);
  }

  @Override
  public void inject(EditEventActivity activity) {
    injectEditEventActivity(activity);
  }

  @Override
  public void inject(EditAnnotationActivity activity) {
    injectEditAnnotationActivity(activity);
  }

  @Override
  public void inject(SignLogActivity activity) {
    injectSignLogActivity(activity);
  }

  /**
   * The fragment overloads work the same way as the activity ones and use the same shared factory.
   */
  @Override
  public void inject(EventsDataFragment fragment) {
    injectEventsDataFragment(fragment);
  }

  @Override
  public void inject(SummaryDataFragment fragment) {
    injectSummaryDataFragment(fragment);
  }

  @Override
  public void inject(StatusFragment fragment) {
    injectStatusFragment(fragment);
  }

  @Override
  public void inject(BreachDataFragment fragment) {
    injectBreachDataFragment(fragment);
  }

  @Override
  public void inject(OptionsDataFragment fragment) {
    injectOptionsDataFragment(fragment);
  }

  @Override
  public void inject(AnnotationsDataFragment fragment) {
    injectAnnotationsDataFragment(fragment);
  }

  @Override
  public void inject(UnassignedDataFragment fragment) {
    injectUnassignedDataFragment(fragment);
  }

  @Override
  public void inject(MalfunctionDataFragment fragment) {
    injectMalfunctionDataFragment(fragment);
  }

  @Override
  public void inject(ExportLogsFragment fragment) {
    injectExportLogsFragment(fragment);
  }

  /**
   * Not cached here: each call goes through the ApplicationModule factory's static helper, which
   * asks the module again and throws NullPointerException on null.
   */
  @Override
  public Application application() {
    return ApplicationModule_ProvideApplication$EWD_1_8_3_78_ELD_818037f6d_releaseFactory.provideApplication$EWD_1_8_3_78_ELD_818037f6d_release(applicationModule);
  }

  /**
   * Whichever helper runs first makes DoubleCheck create the view-model factory, and later helpers
   * get that same instance. The instance is returned for chaining, but the inject overrides ignore
   * it.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private LoginDeclarationActivity injectLoginDeclarationActivity(
      LoginDeclarationActivity instance) {
    LoginDeclarationActivity_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private TwoUpActivity injectTwoUpActivity(TwoUpActivity instance) {
    TwoUpActivity_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private HistoryEventActivity injectHistoryEventActivity(HistoryEventActivity instance) {
    HistoryEventActivity_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private EnforcementActivity injectEnforcementActivity(EnforcementActivity instance) {
    EnforcementActivity_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private EditEventActivity injectEditEventActivity(EditEventActivity instance) {
    EditEventActivity_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private EditAnnotationActivity injectEditAnnotationActivity(EditAnnotationActivity instance) {
    EditAnnotationActivity_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private SignLogActivity injectSignLogActivity(SignLogActivity instance) {
    SignLogActivity_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Same pattern as the activity helpers: the one shared factory goes to the fragment's members
   * injector.
   */
  private EventsDataFragment injectEventsDataFragment(EventsDataFragment instance) {
    EventsDataFragment_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private SummaryDataFragment injectSummaryDataFragment(SummaryDataFragment instance) {
    SummaryDataFragment_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private StatusFragment injectStatusFragment(StatusFragment instance) {
    StatusFragment_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private BreachDataFragment injectBreachDataFragment(BreachDataFragment instance) {
    BreachDataFragment_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private OptionsDataFragment injectOptionsDataFragment(OptionsDataFragment instance) {
    OptionsDataFragment_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private AnnotationsDataFragment injectAnnotationsDataFragment(
      AnnotationsDataFragment instance) {
    AnnotationsDataFragment_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private UnassignedDataFragment injectUnassignedDataFragment(UnassignedDataFragment instance) {
    UnassignedDataFragment_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private MalfunctionDataFragment injectMalfunctionDataFragment(
      MalfunctionDataFragment instance) {
    MalfunctionDataFragment_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  private ExportLogsFragment injectExportLogsFragment(ExportLogsFragment instance) {
    ExportLogsFragment_MembersInjector.injectViewModelFactory(
        instance, provideViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Collects the three required modules. A later call to a setter overwrites an earlier one, and
   * build enforces that all three were set.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private RoomModule roomModule;

    private EngineModule engineModule;

    /**
     * Private so that builders come only from DaggerApplicationComponent.builder().
     */
    private Builder() {}

    /**
     * Rejects a null argument at once with NullPointerException, so at build time a missing module
     * can only mean a setter was never called.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Follows the same null rule as applicationModule.
     */
    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }

    /**
     * Follows the same null rule as applicationModule.
     */
    public Builder engineModule(EngineModule engineModule) {
      this.engineModule = Preconditions.checkNotNull(engineModule);
      return this;
    }

    /**
     * Checks run in field order, so when several modules are unset the error names
     * ApplicationModule first.
     */
    public ApplicationComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class when the field was
      // never set.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      Preconditions.checkBuilderRequirement(engineModule, EngineModule.class);
      // Each build makes a separate component with its own cached repository and view-model
      // factory.
      return new DaggerApplicationComponent(applicationModule, roomModule, engineModule);
    }
  }
}
