/*
 * Dagger factory that produces a WeatherRepository by calling AppModule's static
 * provideWeatherRepository with the preferences, the location settings holder, the schedulers and
 * the location helper, each fetched from its provider. Whether those are shared instances depends
 * on how the providers were wrapped where this factory is built; this class caches nothing itself.
 */
package com.dalmero.stylebar.di;

import com.dalmero.stylebar.core.AppSchedulers;
import com.dalmero.stylebar.core.LocationSettingsProvider;
import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.WeatherRepository;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

/**
 * Supplies WeatherRepository. locationProvider yields LocationHelper.
 */
public final class WeatherRepositoryFactory implements dagger.internal.Factory<WeatherRepository> {
  private final AppModule module;
  private final javax.inject.Provider<AppPreferences> preferencesProvider;
  /**
   * Yields the object that carries the OkHttpClient.
   */
  private final javax.inject.Provider<LocationSettingsProvider> locationSettingsProvider;
  /**
   * Yields the pair of io and main schedulers.
   */
  private final javax.inject.Provider<AppSchedulers> schedulerProvider;
  private final javax.inject.Provider<LocationHelper> locationProvider;

  /**
   * Only stores the providers; nothing is fetched until get runs, so building the factory creates
   * no dependencies.
   */
  public WeatherRepositoryFactory(AppModule module, javax.inject.Provider<AppPreferences> preferencesProvider, javax.inject.Provider<LocationSettingsProvider> locationSettingsProvider, javax.inject.Provider<AppSchedulers> schedulerProvider, javax.inject.Provider<LocationHelper> locationProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.locationSettingsProvider = locationSettingsProvider;
    this.schedulerProvider = schedulerProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public final WeatherRepository get() {
    // All four providers are read on every call, in argument order. The module field is kept but
    // unused, because provideWeatherRepository is static.
    return dagger.internal.Preconditions
        .checkNotNull(
            AppModule.provideWeatherRepository(this.preferencesProvider.get(), this.locationSettingsProvider.get(), this.schedulerProvider.get(), this.locationProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
