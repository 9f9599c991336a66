/*
 * Exposes the theme reads and the pending-theme save of AppPreferences, which implements it.
 */
package com.dalmero.stylebar.modules.preferences;

public interface WidgetThemeStore
{
  String getString(String keyPrefix, String keySuffix);

  String getSavedThemes();

  void savePendingWidgetTheme(String widgetId, String themeId, String themeMd5, String theme);
}
