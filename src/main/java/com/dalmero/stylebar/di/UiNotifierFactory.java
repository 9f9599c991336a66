/*
 * Builds the WidgetUiNotifier from the application and the shared AppPreferences. The application
 * is passed first here, while LocationHelper takes the settings first.
 */
package com.dalmero.stylebar.di;

import com.dalmero.stylebar.modules.WidgetUiNotifier;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

public final class UiNotifierFactory implements dagger.internal.Factory<WidgetUiNotifier> {
  private final AppModule module;
  private final javax.inject.Provider<AppPreferences> preferencesProvider;

  public UiNotifierFactory(AppModule module, javax.inject.Provider<AppPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public final WidgetUiNotifier get() {
    // Reads the provider on each get(). Because the provider is cached, this is always the same
    // AppPreferences object.
    AppPreferences settings = preferencesProvider.get();
    return dagger.internal.Preconditions.checkNotNull(new WidgetUiNotifier(module.application, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
