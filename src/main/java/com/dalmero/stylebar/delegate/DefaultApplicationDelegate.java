package com.dalmero.stylebar.delegate;

import android.content.Context;

import timber.log.Timber;

/**
 * The app's log tree: messages go to logcat.
 */
public class DefaultApplicationDelegate extends Timber.DebugTree {
    public DefaultApplicationDelegate(Context context) {
    }
}
