/*
 * Analytics event type for this feature, with its two event names.
 */
package com.dalmero.stylebar.widgetStyle.analytics;

public class WidgetStyleAnalytics extends events.AnalyticsEvent {

    public enum AnalyticsEvent {
        PLACE_SELECTED, CORRUPTED_JSON_RECEIVED
    }
}
