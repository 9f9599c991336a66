package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * The navigation bar main screen's analytics; its MainEvent names the switch and category events.
 */
public class Main extends AnalyticsEvent {
    public enum MainEvent {
        STYLEBAR_TOGGLE, CLICK_CATEGORY_BACKGROUNDS, CLICK_CATEGORY_ICONS, CLICK_CATEGORY_BATTERY, SWITCH_CATEGORY_BACKGROUNDS, SWITCH_CATEGORY_ICONS, SWITCH_CATEGORY_BATTERY
    }
}
