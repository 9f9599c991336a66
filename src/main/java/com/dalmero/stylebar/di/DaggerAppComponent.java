package com.dalmero.stylebar.di;

import com.dalmero.stylebar.core.AppSchedulers;
import com.dalmero.stylebar.core.LocationSettingsProvider;
import com.dalmero.stylebar.modules.AppConfig;
import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.LoggingModule;
import com.dalmero.stylebar.modules.WeatherRepository;
import com.dalmero.stylebar.modules.WidgetUiNotifier;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

/**
 * Wires each factory to the providers it depends on and exposes them through AppComponent.
 */
public final class DaggerAppComponent implements AppComponent {
  private javax.inject.Provider<AppPreferences> preferencesProvider;
  private javax.inject.Provider<LoggingModule> configProvider;
  private javax.inject.Provider<WidgetUiNotifier> cacheProvider;
  private javax.inject.Provider<AppConfig> barProvider;
  private javax.inject.Provider<LocationSettingsProvider> resourcesProvider;
  private javax.inject.Provider<AppSchedulers> schedulerProvider;
  private javax.inject.Provider<LocationHelper> locationProvider;
  private javax.inject.Provider<WeatherRepository> stylebarModelProvider;
  private javax.inject.Provider<com.google.gson.Gson> gsonProvider;

  /**
   * Package-private route to the private constructor; marker is ignored.
   */
  DaggerAppComponent(Builder builder, byte marker) {
    this(builder);
  }

  /**
   * Order matters: a provider must be assigned before a later factory receives it. For example,
   * preferencesProvider feeds cache, bar, location and model, so moving it down would pass null
   * into those factories.
   */
  private DaggerAppComponent(Builder builder) {
    this.preferencesProvider = dagger.internal.DoubleCheck.provider(new PreferencesFactory(builder.module));
    this.configProvider = dagger.internal.DoubleCheck.provider(new ConfigFactory(builder.module));
    this.cacheProvider = dagger.internal.DoubleCheck.provider(new CacheFactory(builder.module, this.preferencesProvider));
    this.barProvider = dagger.internal.DoubleCheck.provider(new BarModelFactory(builder.module, this.preferencesProvider, this.cacheProvider));
    this.resourcesProvider = dagger.internal.DoubleCheck.provider(new ResourcesFactory(builder.module));
    this.schedulerProvider = dagger.internal.DoubleCheck.provider(new SchedulerFactory(builder.module));
    this.locationProvider = dagger.internal.DoubleCheck.provider(new LocationFactory(builder.module, this.preferencesProvider));
    this.stylebarModelProvider = dagger.internal.DoubleCheck.provider(new StylebarModelFactory(builder.module, this.preferencesProvider, this.resourcesProvider, this.schedulerProvider, this.locationProvider));
    // gsonProvider is built, but no AppComponent accessor returns it.
    this.gsonProvider = dagger.internal.DoubleCheck.provider(new GsonFactory(builder.module));
  }

  public static Builder builder() {
    // The byte only picks the package-private Builder constructor; its value is ignored.
    return new Builder((byte) 0);
  }

  public static final class Builder {
    AppModule module;

    private Builder() {
    }

    Builder(byte marker) {
      this();
    }

    /**
     * Fails fast when setModule was never called, since every factory needs the module.
     */
    public final AppComponent build() {
      if (this.module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this, (byte) 0);
    }

    public final Builder appModule(AppModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }
  }

  @Override
  public final AppPreferences preferences() {
    return preferencesProvider.get();
  }

  @Override
  public final LoggingModule config() {
    return configProvider.get();
  }

  @Override
  public final WidgetUiNotifier cache() {
    return cacheProvider.get();
  }

  @Override
  public final AppConfig bar() {
    return barProvider.get();
  }

  @Override
  public final AppSchedulers scheduler() {
    return schedulerProvider.get();
  }

  @Override
  public final WeatherRepository stylebarModel() {
    return stylebarModelProvider.get();
  }

  @Override
  public final LocationHelper location() {
    return locationProvider.get();
  }
}
