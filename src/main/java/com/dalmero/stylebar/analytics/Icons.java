package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * Style for the icons screen, returned by IconsActivity.createStyle.
 */
public class Icons extends AnalyticsEvent  {
    public enum Param {
        ICON_SET_SELECTED
    }
}
