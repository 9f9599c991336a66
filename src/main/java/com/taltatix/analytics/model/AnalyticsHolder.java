/*
 * Keeps the AnalyticsPrefs instance passed to its constructor in a private field.
 */
package com.taltatix.analytics.model;

import com.taltatix.analytics.install.AnalyticsPrefs;

public final class AnalyticsHolder {

    private AnalyticsPrefs prefs;

    public AnalyticsHolder(AnalyticsPrefs prefs) {
        this.prefs = prefs;
    }
}
