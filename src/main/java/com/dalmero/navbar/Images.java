package com.dalmero.navbar;

import analytics.AnalyticsScreen;

/**
 * Adds no members; only the type sets it apart from other AnalyticsScreen subclasses.
 */
public class Images extends AnalyticsScreen {
}
