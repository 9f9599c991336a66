package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * Screen type used for this hint's analytics and its back-press event; its HintClick names the
 * hint's clicks.
 */
public class PermissionHint extends AnalyticsEvent {
    public enum HintClick {
        CLICK_GOT_IT, CLICK_BACK_AND_CLOSE
    }
}
