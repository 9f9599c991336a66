/*
 * Holds the static tracking manager plus the app version name and build, both "0" by default;
 * getTracker throws NullPointerException until the tracker field has been assigned.
 */
package com.taltatix.analytics;

import android.app.Application;

public class AnalyticsApp extends Application {

	/**
	 * Analytics manager
	 */
	protected static TrackingManager tracker;

	/**
	 * Application version name
	 */
	protected static String appVersion = "0";

	/**
	 * Application version build
	 */
	protected static String appBuild = "0";

	/**
	 * @return [TrackingManager]
	 */
	public static TrackingManager getTracker() {
		if (tracker == null) {
			throw new NullPointerException("Method initAnalytics(...) is never called!");
		}
		return tracker;
	}

	public static String getAppVersion() {
		return appVersion;
	}

	public static String getAppBuild() {
		return appBuild;
	}
}
