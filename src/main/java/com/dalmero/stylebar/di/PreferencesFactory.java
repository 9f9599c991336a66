package com.dalmero.stylebar.di;

import android.preference.PreferenceManager;

import com.dalmero.stylebar.modules.preferences.AppPreferences;

public final class PreferencesFactory implements a.a.b_2<AppPreferences> {
  private final AppModule module;

  public PreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final AppPreferences a() {
    AppModule module = this.module;
    // Wraps the app's default SharedPreferences, so every AppPreferences built here reads and
    // writes the same backing store.
    return (AppPreferences) a.a.c_2.a(
        new AppPreferences(PreferenceManager.getDefaultSharedPreferences(module.application)),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
