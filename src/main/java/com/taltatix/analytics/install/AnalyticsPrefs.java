/*
 * Opens a private SharedPreferences file once, from the Context given to the constructor, and
 * exposes it through the public prefs field.
 */
package com.taltatix.analytics.install;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Contains analytics shared preferences
 */

public final class AnalyticsPrefs {

    public SharedPreferences prefs;

    public AnalyticsPrefs(Context context){
        this.prefs = context.getSharedPreferences("com.socialanalyticslibrary.prefs", Context.MODE_PRIVATE);
    }
}
