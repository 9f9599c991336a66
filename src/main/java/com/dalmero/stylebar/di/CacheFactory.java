package com.dalmero.stylebar.di;

import com.dalmero.stylebar.modules.WidgetUiNotifier;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

public final class CacheFactory implements a.a.b_2<WidgetUiNotifier> {
  private final AppModule module;
  private final javax.a.a_2<AppPreferences> preferencesProvider;

  public CacheFactory(AppModule module, javax.a.a_2<AppPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public final WidgetUiNotifier a() {
    AppModule module = this.module;
    AppPreferences settings = preferencesProvider.a();
    // Builds the notifier from the module's Application and the preferences fetched just above.
    // Every call fetches preferences again from the provider.
    return (WidgetUiNotifier) a.a.c_2.a(new WidgetUiNotifier(module.application, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
