package com.dalmero.stylebar.di;

import com.dalmero.stylebar.modules.AppConfig;
import com.dalmero.stylebar.modules.WidgetUiNotifier;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

public final class BarModelFactory implements dagger.internal.Factory<AppConfig> {
  private final AppModule module;
  private final javax.inject.Provider<AppPreferences> preferencesProvider;
  private final javax.inject.Provider<WidgetUiNotifier> cacheProvider;

  public BarModelFactory(AppModule module, javax.inject.Provider<AppPreferences> preferencesProvider, javax.inject.Provider<WidgetUiNotifier> cacheProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public final AppConfig get() {
    AppModule module = this.module;
    // Preferences are fetched before the notifier. When wired by DaggerAppComponent, both this
    // factory and CacheFactory draw from the same preferences provider.
    AppPreferences settings = preferencesProvider.get();
    WidgetUiNotifier cache = cacheProvider.get();
    return (AppConfig) dagger.internal.Preconditions.checkNotNull(new AppConfig(module.application, settings, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
