package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * Declares no members of its own and relies only on Event.
 */
public class PermissionRequest extends AnalyticsEvent {
    public enum RequestClick {
        CLICK_ENABLE, CLICK_ENABLE_FROM_ONBOARDING, CLICK_BACK_AND_CLOSE, CLICK_BACK_AND_CLOSE_FROM_ONBOARDING, CLICK_OUTSIDE_AND_CLOSE, CLICK_OUTSIDE_AND_CLOSE_FROM_ONBOARDING
    }
}
