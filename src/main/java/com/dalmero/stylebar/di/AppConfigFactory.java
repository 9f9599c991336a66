/*
 * Dagger factory that builds a new AppConfig on each get call from the module's Application, the
 * preferences and the widget UI notifier.
 */
package com.dalmero.stylebar.di;

import com.dalmero.stylebar.modules.AppConfig;
import com.dalmero.stylebar.modules.WidgetUiNotifier;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

public final class AppConfigFactory implements dagger.internal.Factory<AppConfig> {
  /**
   * Only its application field is read.
   */
  private final AppModule module;
  private final javax.inject.Provider<AppPreferences> preferencesProvider;
  private final javax.inject.Provider<WidgetUiNotifier> uiNotifierProvider;

  public AppConfigFactory(AppModule module, javax.inject.Provider<AppPreferences> preferencesProvider, javax.inject.Provider<WidgetUiNotifier> uiNotifierProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.uiNotifierProvider = uiNotifierProvider;
  }

  @Override
  public final AppConfig get() {
    // Preferences are fetched before the notifier. When wired by DaggerAppComponent, both this
    // factory and UiNotifierFactory draw from the same preferences provider.
    AppPreferences settings = preferencesProvider.get();
    WidgetUiNotifier uiNotifier = uiNotifierProvider.get();
    // A constructor result is never null, so this check cannot fail here; nothing is cached, so
    // each call returns a separate AppConfig.
    return dagger.internal.Preconditions.checkNotNull(new AppConfig(module.application, settings, uiNotifier), "Cannot return null from a non-@Nullable @Provides method");
  }
}
