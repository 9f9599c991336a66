package com.dalmero.stylebar.batterytype;

import com.dalmero.stylebar.activities.BatteryTypeActivity;

/**
 * Fills a BatteryTypeActivity's presenter field with a new BatteryTypeState.
 */
public interface BatteryTypeInjector {
    void inject(BatteryTypeActivity activity);
}
