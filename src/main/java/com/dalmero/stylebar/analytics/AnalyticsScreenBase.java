package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * Names the back-press events that every screen sends under its own analytics screen.
 */
public class AnalyticsScreenBase extends AnalyticsEvent {
    public enum ScreenEvents {
        Click_Device_Back, Click_Back_ActionBar
    }
}
