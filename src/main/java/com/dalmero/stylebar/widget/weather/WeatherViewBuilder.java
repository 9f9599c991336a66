package com.dalmero.stylebar.widget.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.dalmero.stylebar.R;
import com.dalmero.stylebar.network.model.WeatherResponse;
import com.taltatix.json.widget.remoteviews.ErrorHandler;
import com.taltatix.json.widget.remoteviews.RemoteViewsBinder;
import com.taltatix.json.widget.remoteviews.RemoteViewsBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds the weather widget's views: the style JSON is bound off the main thread, then the
 * weather and its icon are set on the main thread.
 */
public final class WeatherViewBuilder {
    /** The style JSON names views by these ids. */
    static final Map<String, Integer> VIEW_IDS = new HashMap<>();

    static {
        VIEW_IDS.put("llWidgetRoot", R.id.llWidgetRoot);
        VIEW_IDS.put("tvTemperature", R.id.tvTemperature);
        VIEW_IDS.put("tvCity", R.id.tvCity);
        VIEW_IDS.put("ivWeatherIcon", R.id.ivWeatherIcon);
    }

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    final Config config;
    private final String configVersion;

    public WeatherViewBuilder(Context context, String configVersion) {
        this.config = new Config(context.getResources().getDimensionPixelSize(R.dimen.widget_icon_size));
        this.configVersion = configVersion;
    }

    public void build(Context context, WeatherResponse response, String json, ViewsCallback callback) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather);
        // The binder reports errors on the worker; its toast needs the main looper.
        ErrorHandler toast = new RemoteViewsBuilder.ToastErrorHandler();
        ErrorHandler onMainThread = c -> new Handler(Looper.getMainLooper()).post(() -> toast.onError(c));
        worker.execute(new ParseTask(new WidgetRender(this), json, context, views,
                onMainThread, response, callback));
    }

    RemoteViewsBinder create(Context context, RemoteViews views, String json, ErrorHandler errorHandler) {
        return new RemoteViewsBinder(context, VIEW_IDS, views, json, configVersion, errorHandler);
    }

    static final class Config {
        private final int iconSize;

        Config(int iconSize) {
            this.iconSize = iconSize;
        }

        int getIconSize() {
            return iconSize;
        }
    }
}
