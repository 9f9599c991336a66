package com.taltatix.analytics.base;

import android.app.Activity;
import android.content.Context;

import events.AnalyticsEvent;

import java.util.Map;

/**
 * Base for every tracker. TrackingManager also extends it and passes each call on to its own
 * trackers. The event and user-property hooks do nothing by default, so subclasses override only
 * what they support. The prefix, count and suffix flags start true.
 */
public abstract class AnalyticsTracker {

	/**
	 * Tracker init
	 */
	public abstract void init(final Context context);

	/**
	 * Start tracking activity
	 * @param activity [activity] to start tracking screen on
	 */
	public abstract void startTracking(Activity activity);

	/**
	 * Stop tracking activity
	 * @param activity [activity] to stop tracking from
	 */
	public abstract void stopTracking(Activity activity);

	/**
	 * Send analytics event
	 * @param category [String]
	 * @param action [String]
	 * @param label [String]
	 */
	public abstract void sendEvent(String category, String action, String label);

	/**
	 * Track analytics event
	 * @param event [AnalyticsEvent]
	 * @param label [String]
	 */
	public void trackEvent(final AnalyticsEvent event, final String label) {
	}

	/**
	 * Sent user properties to analytics service
	 * @param properties [Map<String, String>] key value pairs
	 */
	public void sendUserProperties(final Map<String, String> properties) {
	}

	/**
	 * Message entity prefix flag
	 */
	protected boolean prefixEnabled = true;

	/**
	 * Enable message entity prefix
	 */
	public void enablePrefix() {
	}

	/**
	 * Message entity count flag
	 */
	protected boolean countEnabled = true;

	/**
	 * Enable message entity count
	 */
	public void enableCount() {
	}

	/**
	 * Message entity suffix flag
	 */
	protected boolean suffixEnabled = true;

	/**
	 * Enable message entity suffix
	 */
	public void enableSuffix() {
	}
}
