package com.dalmero.stylebar.icons;

import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.modules.WidgetUiNotifier;

public final class IconsState {


    private IconsModule.Provider provider;

    public AppPreferences preferences;
    public WidgetUiNotifier settings;

    public IconsState(IconsModule.Provider provider, AppPreferences preferences, WidgetUiNotifier settings) {
        this.provider = provider;
        this.preferences = preferences;
        this.settings = settings;
    }

    /**
     * Always reads the fixed category index 1; the method takes no argument to choose another
     * index.
     */
    public final boolean isNavigationBarVisible() {
        return preferences.isCategoryEnabled(1);
    }
}
