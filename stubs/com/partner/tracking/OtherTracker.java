// Stand-in for the partner's analytics tracker (its SDK is not served here): screens, events and
// user properties go to logcat.
package com.partner.tracking;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.analytics.properties.UserPropertiesTracker;
import com.taltatix.analytics.base.AnalyticsTracker;

import java.util.Map;

public final class OtherTracker extends AnalyticsTracker implements UserPropertiesTracker {
    public static OtherTracker instance;

    @Override
    public void init(Context context) {
    }

    @Override
    public void startTracking(Activity activity) {
        Log.d("OtherTracker", "screen " + activity.getClass().getSimpleName());
    }

    @Override
    public void stopTracking(Activity activity) {
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        Log.d("OtherTracker", category + ", " + action + ", " + label);
    }

    @Override
    public void sendUserProperties(Map<String, String> properties) {
        Log.d("OtherTracker", "user properties " + properties);
    }
}
