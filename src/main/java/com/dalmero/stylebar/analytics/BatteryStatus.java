package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * Style for the battery screen, returned by BatteryTypeActivity.createStyle.
 */
public class BatteryStatus extends AnalyticsEvent {
    public enum Event {
        Type_Selected
    }
}
