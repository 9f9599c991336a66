/*
 * Declares the empty Provider interface that the battery-type holder and state carry.
 */
package com.dalmero.stylebar.batterytype;

public final class BatteryTypeModule {

    public interface Provider {

    }
}
