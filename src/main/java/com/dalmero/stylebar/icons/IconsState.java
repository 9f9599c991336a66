/*
 * Wraps the shared AppPreferences and WidgetUiNotifier for an IconsFragment and answers one
 * enabled-flag query.
 */
package com.dalmero.stylebar.icons;

import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.modules.WidgetUiNotifier;

public final class IconsState {


    private IconsModule.Provider provider;

    public AppPreferences preferences;
    public WidgetUiNotifier uiNotifier;

    public IconsState(IconsModule.Provider provider, AppPreferences preferences, WidgetUiNotifier uiNotifier) {
        this.provider = provider;
        this.preferences = preferences;
        this.uiNotifier = uiNotifier;
    }

    /**
     * Reads the flag from preferences on each call, so changes made elsewhere are seen without
     * rebuilding the state.
     */
    public final boolean isIconsEnabled() {
        return preferences.isCategoryEnabled(1);
    }
}
