/*
 * Fans analytics calls out to every tracker in the public trackers array. That array must be
 * assigned before any call, since iterating a null array throws NullPointerException. A single
 * lazily created instance owns a preference store that keeps per-event show counters. sendEvent
 * builds a label from the app build, the counter and the app version, or appends a caller suffix
 * to that built label, or passes the caller's label through unchanged. It then rejects empty parts
 * and forwards to all trackers. User properties reach only trackers that implement
 * UserPropertiesTracker.
 */
package com.taltatix.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.analytics.properties.UserPropertiesTracker;
import com.taltatix.analytics.base.AnalyticsTracker;
import com.taltatix.analytics.install.AnalyticsPrefs;
import com.taltatix.analytics.model.AnalyticsHolder;
import events.AnalyticsEvent;

import java.util.Map;

public final class TrackingManager extends AnalyticsTracker {

	/**
	 * Singleton
	 */
	private static TrackingManager instance;

	/**
	 * Trackers array to be used
	 */
	public AnalyticsTracker[] trackers;

	/**
	 * Shared prefs manager
	 */
	private AnalyticsPrefs storage;

	/**
	 * Analytics holder built on the shared prefs manager
	 */
	private AnalyticsHolder dispatcher;

	private TrackingManager(final Context context) {
		storage = new AnalyticsPrefs(context);
		dispatcher = new AnalyticsHolder(storage);
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static TrackingManager getInstance(Context context) {
		if (instance == null) {
			instance = new TrackingManager(context);
		}
		return instance;
	}

	@Override
	public void init(Context context) {
		for (AnalyticsTracker analyticsTracker : trackers) {
			analyticsTracker.init(context);
		}
	}

	@Override
	public void startTracking(Activity activity) {
		for (AnalyticsTracker analyticsTracker : trackers) {
			analyticsTracker.startTracking(activity);
		}
	}

	@Override
	public void stopTracking(Activity activity) {
		for (AnalyticsTracker analyticsTracker : trackers) {
			analyticsTracker.stopTracking(activity);
		}
	}

	@Override
	public void sendUserProperties(final Map<String, String> properties) {
		for (AnalyticsTracker analyticsTracker : trackers) {
			if (analyticsTracker instanceof UserPropertiesTracker) {
				analyticsTracker.sendUserProperties(properties);
			}
		}
	}

	/**
	 * Build event label from the enabled parts: build prefix, show counter and version suffix
	 */
	private String buildEventLabel(final String category, final String action) {
		StringBuilder stringBuilder = new StringBuilder();

		if (prefixEnabled) {
			stringBuilder.append(AnalyticsApp.getAppBuild());
		}

		if (countEnabled) {
			// The counter key is per category and action pair. With the base flags all true and
			// build and version left at "0", the first event gives "0-1-0" and the next gives
			// "0-2-0".
			String countKey = category + "_" + action + "_number_shows_event";
			int displayCounter = storage.prefs.getInt(countKey, 1);
			stringBuilder.append("-").append(displayCounter);

			// The stored counter reads as 1 when absent and is bumped after each read, so every
			// built label uses up one count.
			storage.prefs.edit().putInt(countKey, displayCounter + 1).apply();
		}

		if (suffixEnabled) {
			stringBuilder.append("-").append(AnalyticsApp.getAppVersion());
		}

		return stringBuilder.toString();
	}


	/**
	 * Dispatch event
	 * @param category [String]
	 * @param action [String]
	 * @param label [String]
	 */
	@Override
	public void sendEvent(String category, String action, String label) {
		String eventLabel = "";

		// Null, empty or one-character labels, a lone "+" included, get a fully built label;
		// "+promo" becomes the built label plus "-promo".
		if (TextUtils.isEmpty(label) || label.length() < 2) {
			// Case when no label is passed
			eventLabel = buildEventLabel(category, action);
		} else if (label.substring(0, 1).compareToIgnoreCase("+") == 0) {
			// Case when string should be treated as suffix
			eventLabel = buildEventLabel(category, action) + "-" + label.substring(1);
		} else {
			// Case when label is clear string
			eventLabel = label;
		}

		dispatchEvent(category, action, eventLabel);
	}

	private void dispatchEvent(String eventCategory, String eventAction, String eventLabel) {
		// An empty part, such as a built label with every flag off, throws here instead of
		// reaching any tracker.
		if (TextUtils.isEmpty(eventCategory) || TextUtils.isEmpty(eventAction) || TextUtils.isEmpty(eventLabel)) {
			throw new IllegalArgumentException("Cant send event: " + eventCategory + ", " + eventAction + ", " + eventLabel);
		}

		for (AnalyticsTracker analyticsTracker : trackers) {
			analyticsTracker.sendEvent(eventCategory, eventAction, eventLabel);
		}
	}

	/**
	 * @param event [AnalyticsEvent]
	 * @param label [String]
	 */
	@Override
	public void trackEvent(AnalyticsEvent event, String label) {
		sendEvent(event.getCategory(), event.action, label);
	}

	@Override
	public void enablePrefix() {
		prefixEnabled = true;
	}

	@Override
	public void enableCount() {
		countEnabled = true;
	}

	@Override
	public void enableSuffix() {
		suffixEnabled = true;
	}
}
