/*
 * Gathers shared app state in one object: the context, preferences, UI notifier and package
 * manager. It also holds a package-to-color map and a set of ignored packages, each parsed once in
 * the constructor from a remote config value with a built-in default string.
 */
package com.dalmero.stylebar.modules;

import android.content.Context;
import android.content.pm.PackageManager;

import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.helpers.AppColorUtils;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

import java.util.Map;
import java.util.Set;

public class AppConfig {
  private static final String TAG = "AppConfig";

  public final Context context;
  public final AppPreferences settings;
  public final WidgetUiNotifier uiNotifier;

  public final PackageManager packageManager;

  /**
   * Starts as an empty string, not null, so comparisons against it need no null check.
   */
  public String lastSeenPackage;
  public Map<String, Integer> definedAppColors;

  public long lastUpdateTime;
  public Set<String> appsToIgnore;

  public AppConfig(Context context, AppPreferences settings, WidgetUiNotifier uiNotifier) {
    this.context = context;
    this.settings = settings;
    this.uiNotifier = uiNotifier;

    packageManager = context.getPackageManager();
    lastSeenPackage = "";

    // Parsed only here, so a later change to the remote value reaches these fields only if they
    // are reassigned; both are public and non-final.
    definedAppColors = AppColorUtils
        .parseColorMap(
            RemoteConfigValues.getStringOrDefault(
                ConfigKey.DEFINED_APP_COLORS.toString(),
                "com.android.vending=#0c7e46,com.android.chrome=#f2f2f2,com.facebook.katana=#2f477a"));

    appsToIgnore = AppColorUtils
        .parseIgnoredApps(
            RemoteConfigValues.getStringOrDefault(
                ConfigKey.APPS_TO_IGNORE.toString(),
                "com.samsung.android.app.cocktailbarservice, com.android.systemui"));
  }
}
