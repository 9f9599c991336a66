/*
 * Dagger factory that creates a new LocationSettingsProvider, and with it a new OkHttpClient, on
 * each get call.
 */
package com.dalmero.stylebar.di;

import com.dalmero.stylebar.core.LocationSettingsProvider;

public final class LocationSettingsFactory implements dagger.internal.Factory<LocationSettingsProvider> {
  /**
   * Only its application field is used.
   */
  private final AppModule module;

  public LocationSettingsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final LocationSettingsProvider get() {
    // Supplies LocationSettingsProvider, built only from the module's Application.
    return dagger.internal.Preconditions.checkNotNull(new LocationSettingsProvider(module.application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
