/*
 * Wraps the application's default SharedPreferences in a new AppPreferences. The notifier, config,
 * location and weather factories all share one cached instance of this provider, so they read and
 * write the same object.
 */
package com.dalmero.stylebar.di;

import android.preference.PreferenceManager;

import com.dalmero.stylebar.modules.preferences.AppPreferences;

public final class PreferencesFactory implements dagger.internal.Factory<AppPreferences> {
  private final AppModule module;

  public PreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final AppPreferences get() {
    return dagger.internal.Preconditions.checkNotNull(
        new AppPreferences(PreferenceManager.getDefaultSharedPreferences(module.application)),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
