/*
 * Binds a style's JSON layout onto remote views, then hands the rest of the work to
 * ShowWeatherTask on the main thread. Binding is skipped for empty JSON, but the hand-off always
 * happens.
 */
package com.dalmero.stylebar.widget.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.taltatix.json.widget.remoteviews.ErrorHandler;
import com.taltatix.json.widget.remoteviews.RemoteViewsBinder;
import com.dalmero.stylebar.network.model.WeatherResponse;

import java.util.HashMap;

final class ParseTask implements Runnable {

    private final WidgetRender parent;
    private final String json;
    private final Context context;
    private final RemoteViews views;
    private final ErrorHandler errorHandler;
    private final WeatherResponse response;
    private final ViewsCallback callback;

    ParseTask(WidgetRender parent, String json, Context context, RemoteViews views, ErrorHandler errorHandler, WeatherResponse response, ViewsCallback callback) {
        this.parent = parent;
        this.json = json;
        this.context = context;
        this.views = views;
        this.errorHandler = errorHandler;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null or empty json skips binding but still posts ShowWeatherTask, so the callback
        // chain carries on either way.
        if (!TextUtils.isEmpty(json)) {
            RemoteViewsBinder binder = parent.binderFactory.create(context, views, json, errorHandler);
            // The parser reads the binder's own config, and each run starts from a fresh, empty
            // map.
            binder.bindViewTree(binder.getJsonParser().parse(binder.getConfig()), new HashMap<>());
        }
        // Posting to the main looper makes ShowWeatherTask run on the main thread whatever thread
        // ran this task. It receives the same views and json.
        new Handler(Looper.getMainLooper()).post(new ShowWeatherTask(parent, context, response, views, json, callback, errorHandler));
    }

}
