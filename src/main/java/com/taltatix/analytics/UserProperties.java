/*
 * Collects user properties and sends them through the app's tracking manager. One set holds an
 * accessibility flag and the seconds since the previous open; the other says whether the app was
 * never updated since install. configure must run first, because the send methods read the static
 * preferences, package manager and package name it stores.
 */
package com.taltatix.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.taltatix.analytics.base.AccessibilityChecker;

import java.util.HashMap;
import java.util.Map;

public class UserProperties {

	private static final String TAG = "UserProperties";

	/**
	 * Inner shared prefs container
	 */
	private static SharedPreferences preferences;

	/**
	 * Package manager
	 */
	private static PackageManager packageManager;

	/**
	 * Accessibility state checker
	 */
	private static AccessibilityChecker accessibilityChecker;

	/**
	 * Package name container
	 */
	private static String packageName;

	public static void configure(Context context, AccessibilityChecker accessibilityService) {
		accessibilityChecker = accessibilityService;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		packageManager = context.getPackageManager();
		packageName = context.getPackageName();
	}

	/**
	 * Send user properties: accessibility state and seconds since last open
	 */
	public static void sendOpenTimeProperties() {
		Map<String, String> properties = new HashMap<>();

		properties.put("accessibility",
				String.valueOf(accessibilityChecker != null && accessibilityChecker.isAccessibilityEnabled()));

		// Times are whole seconds. On the first open the stored value defaults to now, so
		// lastOpenTime is "0"; an open 600 seconds after the last one gives "600".
		long timeNow = System.currentTimeMillis() / 1000;
		long lastOpenTime = preferences.getLong("user_property_last_open_time", timeNow);

		preferences.edit().putLong("user_property_last_open_time", timeNow).apply();

		properties.put("lastOpenTime", String.valueOf(timeNow - lastOpenTime));

		AnalyticsApp.getTracker().sendUserProperties(properties);
	}

	/**
	 * Send new user property
	 */
	public static void sendNewUserProperty() {
		Map<String, String> properties = new HashMap<>();

		try {
			// Equal first-install and last-update times yield "true"; if the package lookup fails,
			// the map is sent empty.
			properties.put("isNewUser",
					String.valueOf(packageManager.getPackageInfo(packageName, 0).firstInstallTime == packageManager.getPackageInfo(packageName, 0).lastUpdateTime));
		} catch (PackageManager.NameNotFoundException exception) {
			exception.getLocalizedMessage();
		}

		AnalyticsApp.getTracker().sendUserProperties(properties);
	}
}
