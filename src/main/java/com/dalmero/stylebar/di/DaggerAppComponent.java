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
  private javax.a.a_2<AppPreferences> preferencesProvider;
  private javax.a.a_2<LoggingModule> configProvider;
  private javax.a.a_2<WidgetUiNotifier> cacheProvider;
  private javax.a.a_2<AppConfig> barProvider;
  private javax.a.a_2<LocationSettingsProvider> resourcesProvider;
  private javax.a.a_2<AppSchedulers> schedulerProvider;
  private javax.a.a_2<LocationHelper> locationProvider;
  private javax.a.a_2<WeatherRepository> stylebarModelProvider;
  private javax.a.a_2<com.google.b.e_2> gsonProvider;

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
    this.preferencesProvider = a.a.a_2.a(new PreferencesFactory(builder.module));
    this.configProvider = a.a.a_2.a(new ConfigFactory(builder.module));
    this.cacheProvider = a.a.a_2.a(new CacheFactory(builder.module, this.preferencesProvider));
    this.barProvider = a.a.a_2.a(new BarModelFactory(builder.module, this.preferencesProvider, this.cacheProvider));
    this.resourcesProvider = a.a.a_2.a(new ResourcesFactory(builder.module));
    this.schedulerProvider = a.a.a_2.a(new SchedulerFactory(builder.module));
    this.locationProvider = a.a.a_2.a(new LocationFactory(builder.module, this.preferencesProvider));
    this.stylebarModelProvider = a.a.a_2.a(new StylebarModelFactory(builder.module, this.preferencesProvider, this.resourcesProvider, this.schedulerProvider, this.locationProvider));
    // gsonProvider is built, but no AppComponent accessor returns it.
    this.gsonProvider = a.a.a_2.a(new GsonFactory(builder.module));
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

    public final Builder setModule(AppModule module) {
      this.module = a.a.c_2.a(module);
      return this;
    }
  }

  @Override
  public final AppPreferences preferences() {
    return preferencesProvider.a();
  }

  @Override
  public final LoggingModule config() {
    return configProvider.a();
  }

  @Override
  public final WidgetUiNotifier cache() {
    return cacheProvider.a();
  }

  @Override
  public final AppConfig bar() {
    return barProvider.a();
  }

  @Override
  public final AppSchedulers scheduler() {
    return schedulerProvider.a();
  }

  @Override
  public final WeatherRepository stylebarModel() {
    return stylebarModelProvider.a();
  }

  @Override
  public final LocationHelper location() {
    return locationProvider.a();
  }
}
