package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * Style for the backgrounds screen, returned by BackgroundsActivity.getAnalytics.
 */
public class Backgrounds extends AnalyticsEvent {}
