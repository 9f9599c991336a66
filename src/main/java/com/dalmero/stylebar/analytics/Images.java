package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * The background images screen's analytics; its ImageEvents name the image and opacity picks.
 */
public class Images extends AnalyticsEvent {
    public enum ImageEvents {
        BACKGROUND_SELECTED, OPACITY_SELECTED
    }
}
