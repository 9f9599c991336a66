package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * The battery screen's analytics, returned by BatteryTypeActivity.getAnalytics; its Event names
 * the type pick.
 */
public class BatteryStatus extends AnalyticsEvent {
    public enum Event {
        Type_Selected
    }
}
