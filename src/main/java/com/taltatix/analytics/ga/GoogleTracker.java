package com.taltatix.analytics.ga;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.analytics.b_2;
import com.google.android.gms.analytics.d_2;
import com.taltatix.analytics.base.AnalyticsTracker;

public final class GoogleTracker extends AnalyticsTracker {

	/**
	 * Singleton
	 */
	public static GoogleTracker instance;

	/**
	 * Google analytics container
	 */
	private static d_2 tracker;

	@Override
	public void init(final Context context) {
		// The tracker is static and built only once, so later init calls keep the first tracking
		// id.
		if (tracker == null) {

			com.google.android.gms.analytics.a_2 analytics = com.google.android.gms.analytics.a_2.a(context.getApplicationContext());

			String trackingId = null;

			try {
				// The tracking id comes from the "googleanalytics.TrackId" manifest meta-data. If
				// the package lookup fails, trackingId stays null and is still passed on.
				ApplicationInfo ai =  context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				trackingId = ai.metaData.getString("googleanalytics.TrackId");
			} catch (PackageManager.NameNotFoundException e) {
				Log.getStackTraceString(e);
			}

			tracker = analytics.a(trackingId);

			tracker.a = true;
		}
	}

	@Override
	public void startTracking(Activity activity) {
		// Before init the tracker is null and screen views are dropped without error.
		if (tracker != null) {
			tracker.a("&cd", activity.getClass().getSimpleName());
			tracker.a(new b_2.c_2().a());
		}
	}

	@Override
	public void stopTracking(Activity activity) {

	}

	@Override
	public void sendEvent(String category, String action, String label) {
		// Events sent before init are dropped the same way.
		if (tracker == null) {
			return;
		}

		b_2.a_2 builder = new b_2.a_2();
		builder.a("&ec", category);
		builder.a("&ea", action);
		builder.a("&el", label);
		tracker.a(builder.a());
	}
}
