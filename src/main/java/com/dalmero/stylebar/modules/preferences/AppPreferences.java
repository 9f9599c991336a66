/*
 * Wraps one SharedPreferences instance with typed getters and setters for stylebar, navigation
 * bar, battery progress, category and weather widget settings, and each getter supplies its own
 * default when the key is absent. Widget themes are saved in two steps: savePendingWidgetTheme
 * stores a theme under pending keys, and commitPendingWidgetTheme later copies those values into
 * the current keys. The simple setters write with apply, while the two theme methods write with
 * commit. setAccessibilityConnection is the only method that writes to the preferences file named
 * after the package instead of prefs.
 */
package com.dalmero.stylebar.modules.preferences;

import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.service.BatteryProgressType;

public final class AppPreferences implements WidgetThemeStore
{
  /**
   * Public, so callers can read or edit keys directly; every method here except
   * setAccessibilityConnection goes through it.
   */
  public final SharedPreferences prefs;

  public AppPreferences(SharedPreferences sharedPreferences)
  {
    this.prefs = sharedPreferences;
  }

  /**
   * apply updates the in-memory map at once and writes to disk in the background, so a getter
   * called right after sees the new value; saveString, remove and saveInt behave the same way.
   */
  public final void saveBoolean(String key, boolean value)
  {
    this.prefs.edit().putBoolean(key, value).apply();
  }

  public final void saveString(String key, String value)
  {
    this.prefs.edit().putString(key, value).apply();
  }

  public final void remove(String key)
  {
    this.prefs.edit().remove(key).apply();
  }

  public final void setAccessibilityConnection(boolean connected)
  {
    // The key ends with the app's package name and goes to the preferences file of that name,
    // where AccessibilityChecker reads it.
    StylebarApplication app = StylebarApplication.getInstance();
    app.getSharedPreferences(app.getPackageName(), android.content.Context.MODE_PRIVATE).edit()
        .putBoolean("ACCESSIBILITY_SERVICE_CONNECTION" + app.getPackageName(), connected).apply();
  }

  public final int getInt(String key, int defaultValue)
  {
    return this.prefs.getInt(key, defaultValue);
  }

  public final void saveInt(String key, int value)
  {
    this.prefs.edit().putInt(key, value).apply();
  }

  public final boolean isStylebarEnabled()
  {
    // An absent key counts as enabled, unlike the category flags, which default to false.
    return this.prefs.getBoolean("stylebar_enabled", true);
  }

  public final int getNavigationBarLastColor()
  {
    return this.prefs.getInt("navigation_bar_last_color", 0);
  }

  public final int getNavigationBarLastDefaultColor(int defaultColor)
  {
    return this.prefs.getInt("navigation_bar_last_default_color", defaultColor);
  }

  public final int getNavigationBarLastImageRes()
  {
    // Falls back to the im_backgrounds_1 drawable when no image was saved.
    return this.prefs.getInt("navigation_bar_last_img_res", R.drawable.im_backgrounds_1);
  }

  public final int getNavigationBarLastImageOpacity()
  {
    return this.prefs.getInt("navigation_bar_last_img_opacity", 0);
  }

  public final int getIconHomeLastImageRes()
  {
    return this.prefs.getInt("icon_home_last_image_res", 0);
  }

  public final int getProgressBarColor(int defaultColor)
  {
    return this.prefs.getInt("progress_bar_color", defaultColor);
  }

  public final BatteryProgressType getProgressBarType(BatteryProgressType defaultType)
  {
    // The stored string must be the name of a BatteryProgressType constant, or valueOf throws
    // IllegalArgumentException. With no stored value, the default's toString is parsed back, which
    // works only while toString returns the constant name.
    return BatteryProgressType.valueOf(this.prefs.getString("progress_bar_type", defaultType.toString()));
  }

  public final boolean isActiveAppColorEnabled()
  {
    return this.prefs.getBoolean("active_app_color_enabled", true);
  }

  // 0-2 are categories; 10 and 11 are the mutually exclusive background subcategories
  public final void setCategoryEnabled(int category, boolean enabled)
  {
    switch (category)
    {
    case 0:
      saveBoolean("category_backgrounds_enabled", enabled);
      break;
    case 1:
      saveBoolean("category_icons_enabled", enabled);
      break;
    case 2:
      saveBoolean("category_battery_enabled", enabled);
      break;
    // Enabling either subcategory disables the other, and disabling one enables the other.
    // setCategoryEnabled(10, false) leaves images false and colors true, so a call for 10 or 11
    // never leaves both off.
    case 10:
      saveBoolean("subcategory_backgrounds_images_enabled", enabled);
      saveBoolean("subcategory_backgrounds_colors_enabled", !enabled);
      break;
    case 11:
      saveBoolean("subcategory_backgrounds_colors_enabled", enabled);
      saveBoolean("subcategory_backgrounds_images_enabled", !enabled);
      break;
    default:
      break;
    }
  }

  public final boolean isCategoryEnabled(int category)
  {
    switch (category)
    {
    case 0:
      return this.prefs.getBoolean("category_backgrounds_enabled", false);
    case 1:
      return this.prefs.getBoolean("category_icons_enabled", false);
    case 2:
      return this.prefs.getBoolean("category_battery_enabled", false);
    case 10:
      // A subcategory reads true only while category 0 is also on; with backgrounds off,
      // isCategoryEnabled(10) is false even if images was saved as true.
      return (isCategoryEnabled(0)) && (this.prefs.getBoolean("subcategory_backgrounds_images_enabled", false));
    case 11:
      return (isCategoryEnabled(0)) && (this.prefs.getBoolean("subcategory_backgrounds_colors_enabled", false));
    default:
      return false;
    }
  }

  public final int getAppLaunchCount()
  {
    return this.prefs.getInt("app_launch_count", 0);
  }

  // reads the value stored under the two parts joined into one key
  @Override
  public final String getString(String keyPrefix, String keySuffix)
  {
    // With keyPrefix "a" and keySuffix "b" the key is "ab"; a missing key gives an empty string.
    return this.prefs.getString(keyPrefix + keySuffix, "");
  }

  public final String getCurrentWidgetThemeId()
  {
    return this.prefs.getString("key_current_widget_theme_id", "");
  }

  public final String getCurrentWidgetId()
  {
    return this.prefs.getString("key_current_widget_id", "");
  }

  public final String getCurrentWidgetThemeMd5()
  {
    return this.prefs.getString("key_current_widget_theme_md5", "");
  }

  /**
   * Promotes the theme written by savePendingWidgetTheme to the current keys; if no pending save
   * happened, each current key gets an empty string.
   */
  public final void commitPendingWidgetTheme()
  {
    SharedPreferences.Editor editor = this.prefs.edit();
    String theme = this.prefs.getString("key_pending_widget_theme", "");
    String widgetId = this.prefs.getString("key_pending_widget_id", "");
    String themeId = this.prefs.getString("key_pending_widget_theme_id", "");
    String themeMd5 = this.prefs.getString("key_pending_widget_theme_md5", "");
    editor.putString("key_current_widget_theme", theme);
    editor.putString("key_current_widget_id", widgetId);
    editor.putString("key_current_widget_theme_id", themeId);
    editor.putString("key_current_widget_theme_md5", themeMd5);
    // the theme is also kept under its widget id, theme id and md5
    editor.putString(widgetId + themeId + themeMd5, theme);
    // key_saved_themes holds a single JSON object for the latest commit and is overwritten each
    // time, not appended to.
    JsonObject savedTheme = new JsonObject();
    savedTheme.addProperty("widgetId", widgetId);
    savedTheme.addProperty("styleId", themeId);
    savedTheme.addProperty("styleMD5", themeMd5);
    editor.putString("key_saved_themes", savedTheme.toString());
    // commit writes synchronously on the calling thread, so every key set in this editor is stored
    // together before the method returns.
    editor.commit();
  }

  @Override
  public final void savePendingWidgetTheme(String widgetId, String themeId, String themeMd5, String theme)
  {
    // All four pending keys are written in one editor, so a later commitPendingWidgetTheme reads a
    // matching set; commit blocks until the write is done.
    SharedPreferences.Editor editor = this.prefs.edit();
    editor.putString("key_pending_widget_theme", theme);
    editor.putString("key_pending_widget_id", widgetId);
    editor.putString("key_pending_widget_theme_id", themeId);
    editor.putString("key_pending_widget_theme_md5", themeMd5);
    editor.commit();
  }

  @Override
  public final String getSavedThemes()
  {
    return this.prefs.getString("key_saved_themes", "");
  }

  public final void removeNavigationSource()
  {
    this.prefs.edit().remove("key_navigation_source").apply();
  }

  public final int getCurrentWidgetUnits()
  {
    return this.prefs.getInt("key_current_widget_units", 0);
  }

  public final boolean isCurrentWidgetLocationEnabled()
  {
    return this.prefs.getBoolean("key_current_widget_location", false);
  }

  public final String getCurrentWidgetCity()
  {
    return this.prefs.getString("key_current_widget_city", "New York");
  }

  public final LatLng getPlaceLocation()
  {
    // The stored value must be "latitude,longitude" with parsable doubles. A value without a comma
    // throws ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
    String[] coordinates = this.prefs.getString("key_place_location", "40.730610,-73.935242").split(",");
    return new LatLng(Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]));
  }
}
