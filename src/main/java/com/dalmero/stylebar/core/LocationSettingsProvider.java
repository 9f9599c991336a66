package com.dalmero.stylebar.core;

import android.app.Application;

import okhttp3.OkHttpClient;

/**
 * Holds the HTTP client that the weather requests go through.
 */
public final class LocationSettingsProvider {
    public final OkHttpClient client;

    public LocationSettingsProvider(Application application) {
        this.client = new OkHttpClient.Builder().build();
    }
}
