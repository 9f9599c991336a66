package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * Adds no members; only the type sets it apart from other AnalyticsScreen subclasses.
 */
public class AccessibilitySettings extends AnalyticsEvent {
    public enum Event {
        Service_Enabled, Service_Enabled_From_App, Service_Destroyed, Service_Interrupted, Package_Goes_To_FG
    }
}
