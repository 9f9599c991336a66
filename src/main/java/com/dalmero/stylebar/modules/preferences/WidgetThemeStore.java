package com.dalmero.stylebar.modules.preferences;

/**
 * Widget theme storage operations that AppPreferences implements.
 */
public abstract interface WidgetThemeStore
{
  /**
   * The two parts are joined into a single key.
   */
  public abstract String getString(String keyPrefix, String keySuffix);

  public abstract String getSavedThemes();

  public abstract void savePendingWidgetTheme(String widgetId, String themeId, String themeMd5, String theme);
}
