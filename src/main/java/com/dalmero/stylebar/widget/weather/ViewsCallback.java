package com.dalmero.stylebar.widget.weather;

import android.widget.RemoteViews;

/**
 * Receives the widget views once the style, the weather and the icon are in them.
 */
public interface ViewsCallback {
    void onViewsReady(RemoteViews views);
}
