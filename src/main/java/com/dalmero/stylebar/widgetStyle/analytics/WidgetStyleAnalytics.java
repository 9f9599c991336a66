package com.dalmero.stylebar.widgetStyle.analytics;

public class WidgetStyleAnalytics extends f.a_2 {

    public enum AnalyticsEvent {
        PLACE_SELECTED, CORRUPTED_JSON_RECEIVED
    }
}
