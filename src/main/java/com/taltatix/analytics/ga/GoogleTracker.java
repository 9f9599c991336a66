/*
 * Reports to Google Analytics through one static tracker, shared by all instances and created on
 * the first init with exception reporting enabled. Screen views and events are dropped silently
 * until init has created it.
 */
package com.taltatix.analytics.ga;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltatix.analytics.base.AnalyticsTracker;

public final class GoogleTracker extends AnalyticsTracker {

	/**
	 * Singleton
	 */
	public static GoogleTracker instance;

	/**
	 * Google analytics container
	 */
	private static Tracker tracker;

	@Override
	public void init(final Context context) {
		if (tracker == null) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context.getApplicationContext());

			String trackingId = null;

			try {
				ApplicationInfo ai =  context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				// The tracking id comes from the manifest meta-data "googleanalytics.TrackId"; if
				// the package lookup fails, the tracker is still created with a null id.
				trackingId = ai.metaData.getString("googleanalytics.TrackId");
			} catch (PackageManager.NameNotFoundException e) {
				Log.getStackTraceString(e);
			}

			tracker = analytics.newTracker(trackingId);

			tracker.enableExceptionReporting(true);
		}
	}

	@Override
	public void startTracking(Activity activity) {
		if (tracker != null) {
			// &cd is the Measurement Protocol screen-name parameter, set to the activity's simple
			// class name before the screen-view hit.
			tracker.set("&cd", activity.getClass().getSimpleName());
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	@Override
	public void stopTracking(Activity activity) {

	}

	@Override
	public void sendEvent(String category, String action, String label) {
		if (tracker == null) {
			return;
		}

		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
		// &ec, &ea and &el are the Measurement Protocol event category, action and label fields.
		builder.set("&ec", category);
		builder.set("&ea", action);
		builder.set("&el", label);
		tracker.send(builder.build());
	}
}
