package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * The accessibility service's analytics screen; its Event names the service's events.
 */
public class AccessibilitySettings extends AnalyticsEvent {
    public enum Event {
        Service_Enabled, Service_Enabled_From_App, Service_Destroyed, Service_Interrupted, Package_Goes_To_FG
    }
}
