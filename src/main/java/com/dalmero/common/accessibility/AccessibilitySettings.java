package com.dalmero.common.accessibility;

import analytics.AnalyticsScreen;

/**
 * Adds no members; only the type sets it apart from other AnalyticsScreen subclasses.
 */
public class AccessibilitySettings extends AnalyticsScreen {
}
