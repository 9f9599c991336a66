/*
 * Forwards battery settings between a screen and the shared AppPreferences and WidgetUiNotifier,
 * keeping no setting values of its own.
 */
package com.dalmero.stylebar.batterytype;

import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.modules.WidgetUiNotifier;

public class BatteryTypeState {

    private static final String TAG = "BatteryTypeState";

    @SuppressWarnings("unused")
    private BatteryTypeModule.Provider provider;

    public AppPreferences preferences;
    public WidgetUiNotifier uiNotifier;

    public BatteryTypeState(BatteryTypeModule.Provider provider, AppPreferences preferences, WidgetUiNotifier uiNotifier) {
        this.provider = provider;
        this.preferences = preferences;
        this.uiNotifier = uiNotifier;
    }

    /**
     * Stores the flag in preferences rather than in this object, so a new state built later by the
     * injector works on the same value.
     */
    public final void setBatteryEnabled(boolean enable) {
         preferences.setCategoryEnabled(2,enable);
    }

    /**
     * Passes the color to the UI notifier only; this method itself writes nothing to preferences.
     */
    public final void setBatteryColor(int color) {
         uiNotifier.setBatteryProgressColor(color);
    }

    public final int getBatteryColor(int defaultColor) {
        return preferences.getProgressBarColor(defaultColor);
    }
}
