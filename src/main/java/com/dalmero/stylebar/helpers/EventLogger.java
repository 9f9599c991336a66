/*
 * Sends analytics events through the application's tracker and builds label strings from screens,
 * ids, hashes, indexes and toggles. Every tracker call is wrapped, so a tracker failure is
 * reported to Crashlytics instead of being thrown. Most variants format a label and pass it to
 * logScreen, which adds a "+" prefix to any non-empty label.
 */
package com.dalmero.stylebar.helpers;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.StylebarApplication;

import events.AnalyticsEvent;

public class EventLogger {

    private static final String TAG = "EventLogger";

    public static void logEvent(String category, String action, String label) {
        try {
            // A non-empty label is sent as "+label"; an empty one gets no prefix.
            StylebarApplication.getTracker().sendEvent(category, action, (TextUtils.isEmpty(label) ? "" : "+") + label);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logScreen(AnalyticsEvent screen, String event) {
        try {
            StylebarApplication.getTracker().trackEvent(screen, (TextUtils.isEmpty(event) ? "" : "+") + event);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Passing an empty event sends no label suffix, because logScreen adds no "+".
     */
    public static void logScreenView(AnalyticsEvent screen) {
        logScreen(screen, "");
    }

    /**
     * Drops the first two characters of the hex string. For example, id 3 and hash 0xFF123456 give
     * "№3-#123456", which logScreen sends as "+№3-#123456".
     */
    public static void logScreenWithId(AnalyticsEvent screen, int id, int hash) {
        logScreen(screen, "№" + id + "-#" + Integer.toHexString(hash).substring(2));
    }

    /**
     * Joins two id/hash tags, trimmed the same way. This method calls the tracker directly, so
     * unlike the other variants it adds no "+" prefix.
     */
    public static void logScreenWithIds(AnalyticsEvent screen, int id, int hash, int id2, int hash2) {
        try {
            StylebarApplication.getTracker().trackEvent(screen, "№" + id + "-#" + Integer.toHexString(hash).substring(2)
                    + "-№" + id2 + "-#" + Integer.toHexString(hash2).substring(2));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void logScreenWithIdAndHash(AnalyticsEvent screen, int id, int hash, int idHash) {
        // Appends a second hash, trimmed the same way, to the single-id tag.
        logScreen(screen, "№" + id + "-#" + Integer.toHexString(hash).substring(2) + "-#" + Integer.toHexString(idHash).substring(2));
    }

    public static void logScreenIndex(AnalyticsEvent screen, int index) {
        logScreen(screen, String.valueOf(index));
    }

    public static void logScreenValue(AnalyticsEvent screen, int value) {
        logScreen(screen, String.valueOf(value));
    }

    public static void logScreenToggle(AnalyticsEvent screen, boolean status) {
        // A null screen is only logged locally, and no event is sent.
        if (null == screen) {
            timber.log.Timber.d("Screen is null!");
        } else {
            // The label is "+ON" or "+OFF" once logScreen adds its prefix.
            logScreen(screen, status ? "ON" : "OFF");
        }
    }
}
