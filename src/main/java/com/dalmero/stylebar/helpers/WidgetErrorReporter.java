/*
 * Reports a corrupted style JSON in two steps. It first logs an analytics event whose label
 * carries the widget ID, the style ID and the error flag. It then posts the error toast to the
 * main looper, so the toast can be shown even when the caller is on a background thread.
 */
package com.dalmero.stylebar.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalmero.stylebar.widgetStyle.analytics.WidgetStyleAnalytics;

public final class WidgetErrorReporter {

    public static void reportCorruptedJson(Context context, String widgetId, String styleId, boolean wasError) {
        // After logScreen adds its prefix, the label reads like "+widgetID=7 styleID=dark
        // errorLoadingTheme=true"; %b prints true or false.
        EventLogger.logScreen(new WidgetStyleAnalytics().createEvent(WidgetStyleAnalytics.AnalyticsEvent.CORRUPTED_JSON_RECEIVED.name()),
                String.format("widgetID=%s styleID=%s errorLoadingTheme=%b", widgetId, styleId, wasError));
        new Handler(Looper.getMainLooper()).post(new ErrorToastRunnable(context));
    }
}
