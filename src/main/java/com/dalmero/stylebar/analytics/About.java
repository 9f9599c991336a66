/*
 * Analytics event type with one constant, OptOut_Checked, for the about screen.
 */
package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

public class About extends AnalyticsEvent {
    public enum Event {
        OptOut_Checked
    }
}
