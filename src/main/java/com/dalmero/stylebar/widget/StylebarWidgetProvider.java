/*
 * Serves the weather home-screen widget. Each update first re-arms an inexact repeating alarm that
 * resends the update broadcast. It then draws the repository's cached weather if present, or
 * fetches weather for the current coordinates, caches it through WeatherCacheCallback and draws
 * that. Drawing hands the response and the stored theme JSON to WeatherViewBuilder, whose callback
 * applies the views to all ids. A broadcast flagged as a successful pin commits the staged theme
 * and triggers a normal update instead.
 */
package com.dalmero.stylebar.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.core.AppSchedulers;
import com.dalmero.stylebar.modules.WeatherCacheCallback;
import com.dalmero.stylebar.modules.WeatherRepository;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.network.model.Coord;
import com.dalmero.stylebar.network.model.WeatherResponse;
import com.dalmero.stylebar.widget.weather.WeatherViewBuilder;
import com.taltatix.remoteconfig.RemoteConfigValues;

/**
 * The weather widget: the weather for the chosen place, drawn in the committed style, refreshed
 * at the chosen interval.
 */
public class StylebarWidgetProvider extends AppWidgetProvider {

    /**
     * Ids of every placed instance of this widget; an empty array when none is placed.
     */
    private static int[] widgetIds(Context context) {
        return AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, StylebarWidgetProvider.class));
    }

    public static boolean hasInstalledWidgets(Context context) {
        return widgetIds(context).length > 0;
    }

    /**
     * Asks every placed widget to update.
     */
    public static void sendUpdateBroadcast(Context context) {
        context.sendBroadcast(updateIntent(context));
    }

    private static Intent updateIntent(Context context) {
        Intent intent = new Intent(context, StylebarWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The ids are read when the intent is built, so the alarm's intent carries the ids known
        // when scheduleRefresh last ran.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds(context));
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A widget pinned from the style screen takes the style that screen staged.
        if (intent.getBooleanExtra("extra_widget_installed_successfully", false)) {
            StylebarApplication.getInstance().component.preferences().commitPendingWidgetTheme();
            sendUpdateBroadcast(context);
            // Returns before the superclass, so this intent never reaches onUpdate directly; the
            // broadcast sent above does that.
            return;
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager manager, final int[] ids) {
        // Rescheduled on every update, so a changed interval applies from then on; the same
        // request code replaces the earlier alarm.
        scheduleRefresh(context);
        WeatherRepository repository = StylebarApplication.getInstance().component.weatherRepository();
        WeatherResponse cached = repository.getCachedWeather();
        // A cached response is drawn without a network call.
        if (cached != null) {
            render(context, manager, ids, cached);
            return;
        }
        Coord coord = repository.getCurrentCoordinates();
        AppSchedulers schedulers = StylebarApplication.getInstance().component.scheduler();
        // The API key comes from remote config; the coordinates are sent as decimal strings, so a
        // latitude of 51.5 becomes "51.5".
        repository.weatherService.getWeather(
                RemoteConfigValues.getString(ConfigKey.API_WEATHER_API_KEY.toString()),
                String.valueOf(coord.latitude), String.valueOf(coord.longitude), repository.getUnitsParam())
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .doAfterNext(response -> render(context, manager, ids, response))
                .subscribe(new WeatherCacheCallback(repository, coord));
    }

    /**
     * Reads the theme version and theme JSON from preferences on each call, so a theme that has
     * just been committed is used; missing JSON becomes an empty string.
     */
    private static void render(Context context, AppWidgetManager manager, int[] ids, WeatherResponse response) {
        AppPreferences preferences = StylebarApplication.getInstance().component.preferences();
        new WeatherViewBuilder(context, preferences.getCurrentWidgetThemeMd5()).build(context, response,
                preferences.prefs.getString("key_current_widget_theme", ""),
                views -> manager.updateAppWidget(ids, views));
    }

    private static void scheduleRefresh(Context context) {
        // The stored value is an index into the hours array, defaulting to 1.
        int index = StylebarApplication.getInstance().component.preferences()
                .prefs.getInt("key_current_widget_auto_refresh_interval", 1);
        // If the selected entry holds 3, the interval is 3 × 3,600,000 ms = 10,800,000 ms.
        long interval = context.getResources().getIntArray(R.array.widget_style_auto_refresh_hours)[index]
                * AlarmManager.INTERVAL_HOUR;
        // FLAG_UPDATE_CURRENT replaces the stored intent's extras, so the ids extra is refreshed
        // each time this runs.
        PendingIntent refresh = PendingIntent.getBroadcast(context, 0, updateIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, refresh);
    }
}
