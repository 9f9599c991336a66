/*
 * Analytics event type with a single action constant, CLICK_GET_STARTED.
 */
package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

public class Onboarding extends AnalyticsEvent {
    public enum Action {
        CLICK_GET_STARTED
    }
}
