/*
 * Reads and resets navigation-bar preferences for the backgrounds fragment. Enabling a category
 * here also removes the stored color keys, while WallpaperState.enableClearingImage removes the
 * image position and opacity keys instead.
 */
package com.dalmero.stylebar.navigation;

import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.modules.WidgetUiNotifier;

public class NavigationBarState {

    private static final String TAG = "NavigationBarState";

    @SuppressWarnings("unused")
    private NavigationBarModule.Provider provider;

    public AppPreferences preferences;
    public WidgetUiNotifier uiNotifier;

    public NavigationBarState(NavigationBarModule.Provider provider, AppPreferences preferences, WidgetUiNotifier uiNotifier) {
        this.provider = provider;
        this.preferences = preferences;
        this.uiNotifier = uiNotifier;
    }

    public final boolean isEnabled(int category) {
        return preferences.isCategoryEnabled(category);
    }

    public final void enableClearingColor(int category) {
        preferences.setCategoryEnabled(category,true);
        preferences.remove("navigation_bar_last_color");
        preferences.remove("navigation_bar_last_main_color");
    }

    /**
     * Goes through the underlying prefs object with 0 as the default; this is the same key that
     * WallpaperState.enableClearingImage removes.
     */
    public final int getLastImagePosition() {
        return preferences.prefs.getInt("navigation_bar_last_img_position", 0);
    }
}
