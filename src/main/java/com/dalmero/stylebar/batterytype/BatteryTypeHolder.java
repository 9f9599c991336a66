/*
 * Holds the BatteryTypeModule.Provider that BatteryTypeInjectorImpl reads when it builds a
 * BatteryTypeState.
 */
package com.dalmero.stylebar.batterytype;

public class BatteryTypeHolder {

    final BatteryTypeModule.Provider provider;

    public BatteryTypeHolder(BatteryTypeModule.Provider provider) {
        this.provider = provider;
    }
}
