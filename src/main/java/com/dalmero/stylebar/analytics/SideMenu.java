/*
 * Analytics event type listing four side-menu navigation event constants.
 */
package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

public class SideMenu extends AnalyticsEvent {
    public enum SideMenuEvent {
        Navigate_About, Navigate_Rate, Navigate_Share, Navigate_Contact_US
    }
}
