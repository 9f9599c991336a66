/*
 * Maps integer setting indices straight onto category flags in the shared AppPreferences for the
 * main fragment.
 */
package com.dalmero.stylebar.main;

import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.modules.WidgetUiNotifier;

public final class MainState {

    private MainModule.Provider provider;

    public AppPreferences preferences;
    public WidgetUiNotifier uiNotifier;

    public MainState(MainModule.Provider provider, AppPreferences preferences, WidgetUiNotifier uiNotifier) {
        this.provider = provider;
        this.preferences = preferences;
        this.uiNotifier = uiNotifier;
    }

    /**
     * The same index is used for reading and writing, so setSetting(3, true) and
     * isSettingEnabled(3) both address category 3 in preferences.
     */
    public final boolean isSettingEnabled(int setting) {
        return preferences.isCategoryEnabled(setting);
    }

    public final void setSetting(int setting,boolean isChecked) {
        preferences.setCategoryEnabled(setting,isChecked);
    }
}
