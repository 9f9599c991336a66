package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * Adds no members; only the type sets it apart from other AnalyticsScreen subclasses.
 */
public class Images extends AnalyticsEvent {
    public enum ImageEvents {
        BACKGROUND_SELECTED, OPACITY_SELECTED
    }
}
