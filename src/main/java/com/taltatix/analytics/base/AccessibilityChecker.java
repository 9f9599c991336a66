/*
 * Reports whether accessibility is enabled, for the accessibility user property.
 */
package com.taltatix.analytics.base;

public interface AccessibilityChecker {
	boolean isAccessibilityEnabled();
}
