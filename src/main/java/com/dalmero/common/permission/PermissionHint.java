package com.dalmero.common.permission;

import analytics.AnalyticsScreen;

/**
 * Screen type used for this hint's analytics and its back-press event; adds no members.
 */
public class PermissionHint extends AnalyticsScreen {
}
