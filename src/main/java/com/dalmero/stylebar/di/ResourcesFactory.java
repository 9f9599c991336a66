package com.dalmero.stylebar.di;

import com.dalmero.stylebar.core.LocationSettingsProvider;

public final class ResourcesFactory implements dagger.internal.Factory<LocationSettingsProvider> {
  private final AppModule module;

  public ResourcesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final LocationSettingsProvider get() {
    AppModule module = this.module;
    // Despite the class name, this supplies LocationSettingsProvider, built only from the module's
    // Application.
    return (LocationSettingsProvider) dagger.internal.Preconditions.checkNotNull(new LocationSettingsProvider(module.application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
