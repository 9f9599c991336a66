package com.dalmero.stylebar.di;

import com.dalmero.stylebar.modules.AppConfig;
import com.dalmero.stylebar.modules.WidgetUiNotifier;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

public final class BarModelFactory implements a.a.b_2<AppConfig> {
  private final AppModule module;
  private final javax.a.a_2<AppPreferences> preferencesProvider;
  private final javax.a.a_2<WidgetUiNotifier> cacheProvider;

  public BarModelFactory(AppModule module, javax.a.a_2<AppPreferences> preferencesProvider, javax.a.a_2<WidgetUiNotifier> cacheProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public final AppConfig a() {
    AppModule module = this.module;
    // Preferences are fetched before the notifier. When wired by DaggerAppComponent, both this
    // factory and CacheFactory draw from the same preferences provider.
    AppPreferences settings = preferencesProvider.a();
    WidgetUiNotifier cache = cacheProvider.a();
    return (AppConfig) a.a.c_2.a(new AppConfig(module.application, settings, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
