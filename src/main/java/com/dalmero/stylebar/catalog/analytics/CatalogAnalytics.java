/*
 * Analytics event source for the catalog screen, naming its up-press event.
 */
package com.dalmero.stylebar.catalog.analytics;

public class CatalogAnalytics extends events.AnalyticsEvent {

    public enum Event {
        ON_UP_PRESSED;
    }
}
