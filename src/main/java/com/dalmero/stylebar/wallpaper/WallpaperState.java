/*
 * Backs the colors fragment by reading and resetting category flags in the shared AppPreferences,
 * pushing navigation-bar colors to the WidgetUiNotifier and reading the stored default color.
 */
package com.dalmero.stylebar.wallpaper;

import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.modules.WidgetUiNotifier;

public class WallpaperState {

    private static final String TAG = "WallpaperState";

    @SuppressWarnings("unused")
    private WallpaperModule.Provider provider;

    public AppPreferences preferences;
    public WidgetUiNotifier uiNotifier;

    public WallpaperState(WallpaperModule.Provider provider, AppPreferences preferences, WidgetUiNotifier uiNotifier) {
        this.provider = provider;
        this.preferences = preferences;
        this.uiNotifier = uiNotifier;
    }

    public final boolean isCategoryEnabled(int category) {
        return preferences.isCategoryEnabled(category);
    }

    /**
     * Sets the flag first, then removes the image position and opacity keys; the position key is
     * the one NavigationBarState.getLastImagePosition reads.
     */
    public final void enableClearingImage(int category) {
        preferences.setCategoryEnabled(category,true);
        preferences.remove("navigation_bar_last_img_position");
        preferences.remove("navigation_bar_last_img_opacity");
    }

    /**
     * Only goes to the UI notifier; nothing is stored by this method.
     */
    public final void setNavigationBarColor(int color) {
         uiNotifier.setNavigationBarColor(color);
    }

    public final int getLastDefaultColor(int defaultColor) {
        return preferences.getNavigationBarLastDefaultColor(defaultColor);
    }
}
