package com.dalmero.stylebar.di;

import com.dalmero.stylebar.core.LocationSettingsProvider;

public final class ResourcesFactory implements a.a.b_2<LocationSettingsProvider> {
  private final AppModule module;

  public ResourcesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final LocationSettingsProvider a() {
    AppModule module = this.module;
    // Despite the class name, this supplies LocationSettingsProvider, built only from the module's
    // Application.
    return (LocationSettingsProvider) a.a.c_2.a(new LocationSettingsProvider(module.application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
