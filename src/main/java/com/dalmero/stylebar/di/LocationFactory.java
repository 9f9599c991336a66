package com.dalmero.stylebar.di;

import android.location.LocationManager;

import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

public final class LocationFactory implements a.a.b_2<LocationHelper> {
  private final AppModule module;
  private final javax.a.a_2<AppPreferences> preferencesProvider;

  public LocationFactory(AppModule module, javax.a.a_2<AppPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public final LocationHelper a() {
    AppModule module = this.module;
    AppPreferences settings = preferencesProvider.a();
    // "location" is the LOCATION_SERVICE key, so the cast to LocationManager holds. The
    // Application is also passed in as the context.
    return (LocationHelper) a.a.c_2.a(new LocationHelper(settings, (LocationManager) module.application.getSystemService("location"), module.application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
