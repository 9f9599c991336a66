package com.dalmero.stylebar.di;

import com.dalmero.stylebar.core.AppSchedulers;
import com.dalmero.stylebar.core.LocationSettingsProvider;
import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.WeatherRepository;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

/**
 * Supplies WeatherRepository. Despite their names, resourcesProvider yields
 * LocationSettingsProvider and locationProvider yields LocationHelper.
 */
public final class StylebarModelFactory implements a.a.b_2<WeatherRepository> {
  private final AppModule module;
  private final javax.a.a_2<AppPreferences> preferencesProvider;
  private final javax.a.a_2<LocationSettingsProvider> resourcesProvider;
  private final javax.a.a_2<AppSchedulers> schedulerProvider;
  private final javax.a.a_2<LocationHelper> locationProvider;

  public StylebarModelFactory(AppModule module, javax.a.a_2<AppPreferences> preferencesProvider, javax.a.a_2<LocationSettingsProvider> resourcesProvider, javax.a.a_2<AppSchedulers> schedulerProvider, javax.a.a_2<LocationHelper> locationProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.schedulerProvider = schedulerProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public final WeatherRepository a() {
    // All four providers are read on every call, in argument order. The module field is kept but
    // unused, because provideStylebarModel is static.
    return (WeatherRepository) a.a.c_2
        .a(
            AppModule.provideStylebarModel(this.preferencesProvider.a(), this.resourcesProvider.a(), this.schedulerProvider.a(), this.locationProvider.a()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
