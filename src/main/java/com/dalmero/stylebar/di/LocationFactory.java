/*
 * Builds the LocationHelper from three things: the shared AppPreferences, the platform
 * LocationManager looked up through the application, and the application itself.
 * DaggerAppComponent wraps this factory in DoubleCheck, so the helper is built once.
 */
package com.dalmero.stylebar.di;

import android.content.Context;
import android.location.LocationManager;

import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

public final class LocationFactory implements dagger.internal.Factory<LocationHelper> {
  private final AppModule module;
  private final javax.inject.Provider<AppPreferences> preferencesProvider;

  public LocationFactory(AppModule module, javax.inject.Provider<AppPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public final LocationHelper get() {
    // The preferences are pulled here rather than in the constructor, so AppPreferences is not
    // created until the helper is first requested.
    AppPreferences settings = preferencesProvider.get();
    // The Application is also passed in as the context.
    return dagger.internal.Preconditions.checkNotNull(new LocationHelper(settings, (LocationManager) module.application.getSystemService(Context.LOCATION_SERVICE), module.application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
