// Stand-in for the Google Analytics v4 tracker (not served here): each hit goes to logcat with
// the values set on the tracker.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> values = new HashMap<>();

    Tracker(String trackingId) {
        values.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new HashMap<>(values);
        params.putAll(hit);
        Log.d("GoogleAnalytics", params.toString());
    }
}
