package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * The icons screen's analytics, returned by IconsActivity.getAnalytics; its Param names the
 * icon set pick.
 */
public class Icons extends AnalyticsEvent  {
    public enum Param {
        ICON_SET_SELECTED
    }
}
