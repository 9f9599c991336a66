/*
 * Analytics event type with a single action constant, CLICK_ACTION.
 */
package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

public class NoConnection extends AnalyticsEvent {
    public enum Action {
        CLICK_ACTION
    }
}
