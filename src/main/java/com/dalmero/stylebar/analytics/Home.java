/*
 * Analytics event type listing three home-screen event constants.
 */
package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

public class Home extends AnalyticsEvent {
    public enum HomeEvent {
        CUSTOM_NAVIGATION_BAR_NOT_SUPPORTED, CLICK_WIDGETS, CLICK_NAVIGATION_BAR
    }
}
