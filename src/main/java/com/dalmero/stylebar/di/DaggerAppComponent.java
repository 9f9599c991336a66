/*
 * Wires the app object graph. The Builder takes an AppModule, and build() refuses to run without
 * one. The constructor then creates one factory per type and wraps each in DoubleCheck, which
 * builds the object on the first get() and returns that same object afterwards. Factories that
 * depend on other types receive the earlier providers rather than instances, so dependencies are
 * also built lazily and shared. The AppComponent accessors only forward to these providers.
 */
package com.dalmero.stylebar.di;

import com.dalmero.stylebar.core.AppSchedulers;
import com.dalmero.stylebar.core.LocationSettingsProvider;
import com.dalmero.stylebar.modules.AppConfig;
import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.LoggingModule;
import com.dalmero.stylebar.modules.WeatherRepository;
import com.dalmero.stylebar.modules.WidgetUiNotifier;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

public final class DaggerAppComponent implements AppComponent {
  private javax.inject.Provider<AppPreferences> preferencesProvider;
  private javax.inject.Provider<LoggingModule> loggingModuleProvider;
  private javax.inject.Provider<WidgetUiNotifier> uiNotifierProvider;
  private javax.inject.Provider<AppConfig> appConfigProvider;
  private javax.inject.Provider<LocationSettingsProvider> locationSettingsProvider;
  private javax.inject.Provider<AppSchedulers> schedulerProvider;
  private javax.inject.Provider<LocationHelper> locationProvider;
  private javax.inject.Provider<WeatherRepository> weatherRepositoryProvider;
  private javax.inject.Provider<com.google.gson.Gson> gsonProvider;

  /**
   * Called from Builder.build(). It delegates to the private constructor, which does all the
   * wiring.
   */
  DaggerAppComponent(Builder builder, byte marker) {
    this(builder);
  }

  /**
   * Order matters: a provider must be assigned before a later factory receives it. For example,
   * preferencesProvider feeds the notifier, app config, location and weather factories, so moving
   * it down would pass null into them.
   */
  private DaggerAppComponent(Builder builder) {
    this.preferencesProvider = dagger.internal.DoubleCheck.provider(new PreferencesFactory(builder.module));
    this.loggingModuleProvider = dagger.internal.DoubleCheck.provider(new LoggingModuleFactory(builder.module));
    // The notifier and the app config take the same preferencesProvider, so both see the one
    // cached AppPreferences.
    this.uiNotifierProvider = dagger.internal.DoubleCheck.provider(new UiNotifierFactory(builder.module, this.preferencesProvider));
    this.appConfigProvider = dagger.internal.DoubleCheck.provider(new AppConfigFactory(builder.module, this.preferencesProvider, this.uiNotifierProvider));
    this.locationSettingsProvider = dagger.internal.DoubleCheck.provider(new LocationSettingsFactory(builder.module));
    this.schedulerProvider = dagger.internal.DoubleCheck.provider(new SchedulerFactory(builder.module));
    this.locationProvider = dagger.internal.DoubleCheck.provider(new LocationFactory(builder.module, this.preferencesProvider));
    // Takes four earlier providers, so this line must stay below the preferences, location
    // settings, scheduler and location lines.
    this.weatherRepositoryProvider = dagger.internal.DoubleCheck.provider(new WeatherRepositoryFactory(builder.module, this.preferencesProvider, this.locationSettingsProvider, this.schedulerProvider, this.locationProvider));
    this.gsonProvider = dagger.internal.DoubleCheck.provider(new GsonFactory(builder.module));
  }

  /**
   * Returns an empty Builder. appModule(...) must be called before build(), or build() throws
   * IllegalStateException.
   */
  public static Builder builder() {
    return new Builder((byte) 0);
  }

  public static final class Builder {
    /**
     * Stays null until appModule is called; build() checks it.
     */
    AppModule module;

    private Builder() {
    }

    Builder(byte marker) {
      this();
    }

    public final AppComponent build() {
      // Fails at build time rather than later, when PreferencesFactory and the other factories
      // would dereference a null module on the first get().
      if (this.module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this, (byte) 0);
    }

    public final Builder appModule(AppModule module) {
      // Dagger's checkNotNull throws NullPointerException on null, so a null module fails here
      // instead of reaching build(). Returns this so calls can be chained.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }
  }

  @Override
  public final AppPreferences preferences() {
    // The first call builds AppPreferences. Later calls return the cached object, which is the
    // same one the other factories received.
    return preferencesProvider.get();
  }

  @Override
  public final LoggingModule loggingModule() {
    return loggingModuleProvider.get();
  }

  @Override
  public final WidgetUiNotifier uiNotifier() {
    return uiNotifierProvider.get();
  }

  @Override
  public final AppConfig appConfig() {
    return appConfigProvider.get();
  }

  @Override
  public final AppSchedulers scheduler() {
    return schedulerProvider.get();
  }

  @Override
  public final WeatherRepository weatherRepository() {
    return weatherRepositoryProvider.get();
  }

  @Override
  public final LocationHelper location() {
    return locationProvider.get();
  }
}
