package com.dalmero.stylebar.batterytype;

import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.modules.WidgetUiNotifier;

public class BatteryTypeState {

    private static final String TAG = "BatteryTypeState";

    @SuppressWarnings("unused")
    private BatteryTypeModule.Provider provider;

    public AppPreferences preferences;
    public WidgetUiNotifier settings;

    public BatteryTypeState(BatteryTypeModule.Provider provider, AppPreferences preferences, WidgetUiNotifier settings) {
        this.provider = provider;
        this.preferences = preferences;
        this.settings = settings;
    }

    /**
     * Always writes to the fixed category index 2, whatever the caller intends.
     */
    public final void setBatteryFlag(boolean enable) {
         preferences.setCategoryEnabled(2,enable);
    }

    /**
     * Goes only to the notifier; nothing is written to preferences here.
     */
    public final void setBatteryType(int color) {
         settings.setBatteryProgressColor(color);
    }

    public final int getBatteryValue(int color) {
        return preferences.getProgressBarColor(color);
    }
}
