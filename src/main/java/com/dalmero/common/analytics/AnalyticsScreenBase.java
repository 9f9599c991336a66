package com.dalmero.common.analytics;

import analytics.AnalyticsScreen;

/**
 * Adds no members; only the type sets it apart from other AnalyticsScreen subclasses.
 */
public class AnalyticsScreenBase extends AnalyticsScreen {
}
