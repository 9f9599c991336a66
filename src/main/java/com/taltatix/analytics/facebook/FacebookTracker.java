/*
 * Reports to the Facebook SDK, initializing it with the application context only when it is not
 * yet initialized. The static logger is created in init, so sendEvent must come after init. Each
 * event is logged under the category name with a bundle mapping action to label, and start and
 * stop activate and deactivate the app.
 */
package com.taltatix.analytics.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.taltatix.analytics.base.AnalyticsTracker;

public final class FacebookTracker extends AnalyticsTracker {

	/**
	 * Singleton
	 */
	public static FacebookTracker instance;

	/**
	 * Facebook analytics container
	 */
	private static AppEventsLogger logger;

	@Override
	public void init(Context context) {
		if (!FacebookSdk.isInitialized()) {
			FacebookSdk.sdkInitialize(context.getApplicationContext());
		}

		logger = AppEventsLogger.newLogger(context);
	}

	@Override
	public void startTracking(Activity activity) {
		AppEventsLogger.activateApp(activity);
	}

	@Override
	public void stopTracking(Activity activity) {
		AppEventsLogger.deactivateApp(activity);
	}

	@Override
	public void sendEvent(String category, String action, String label) {
		final Bundle args = new Bundle();
		args.putString(action, label);
		logger.logEvent(category, args);
	}
}
