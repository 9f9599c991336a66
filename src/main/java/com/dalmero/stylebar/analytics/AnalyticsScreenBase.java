package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * Adds no members; only the type sets it apart from other AnalyticsScreen subclasses.
 */
public class AnalyticsScreenBase extends AnalyticsEvent {
    public enum ScreenEvents {
        Click_Device_Back, Click_Back_ActionBar
    }
}
