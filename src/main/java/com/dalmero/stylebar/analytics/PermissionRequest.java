package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * The permission pop-up's analytics; its RequestClick names the pop-up's clicks.
 */
public class PermissionRequest extends AnalyticsEvent {
    public enum RequestClick {
        CLICK_ENABLE, CLICK_ENABLE_FROM_ONBOARDING, CLICK_BACK_AND_CLOSE, CLICK_BACK_AND_CLOSE_FROM_ONBOARDING, CLICK_OUTSIDE_AND_CLOSE, CLICK_OUTSIDE_AND_CLOSE_FROM_ONBOARDING
    }
}
