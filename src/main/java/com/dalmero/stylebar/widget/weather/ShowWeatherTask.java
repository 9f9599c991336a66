/*
 * Second stage of a widget render, after the style is bound on the worker. It fills the
 * temperature and city text, pulls the "values" map from the style JSON, and hands everything to
 * IconLoader, which goes on to the icon and the callback.
 */
package com.dalmero.stylebar.widget.weather;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.dalmero.stylebar.R;
import com.dalmero.stylebar.network.model.WeatherResponse;
import com.taltatix.json.JsonParser;
import com.taltatix.json.widget.remoteviews.ErrorHandler;

import java.util.Map;

/**
 * Runs on the main thread after the style is bound: sets the temperature and the place, then
 * loads the icon that the style's "values" name for this weather.
 */
final class ShowWeatherTask implements Runnable {
    private final WidgetRender parent;
    private final Context context;
    private final WeatherResponse response;
    private final RemoteViews views;
    private final String json;
    private final ViewsCallback callback;
    private final ErrorHandler errorHandler;

    ShowWeatherTask(WidgetRender parent, Context context, WeatherResponse response, RemoteViews views,
                           String json, ViewsCallback callback, ErrorHandler errorHandler) {
        this.parent = parent;
        this.context = context;
        this.response = response;
        this.views = views;
        this.json = json;
        this.callback = callback;
        this.errorHandler = errorHandler;
    }

    @Override
    public void run() {
        // Rounds to the nearest whole number, so "21.6" becomes "22°"; a non-numeric value throws
        // NumberFormatException.
        views.setTextViewText(R.id.tvTemperature, Math.round(Double.parseDouble(response.main.temperature)) + "°");
        views.setTextViewText(R.id.tvCity, response.cityName);
        // Stays null when the JSON is empty or cannot be parsed; IconLoader still runs with the
        // null map.
        Map values = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                values = (Map) new JsonParser().parse(json).get("values");
            } catch (RuntimeException e) {
                // The handler posts a toast to the main looper, and rendering carries on without
                // the values.
                errorHandler.onError(context);
            }
        }
        new IconLoader(parent.binderFactory, values, response, context, views, callback).run();
    }
}
