/*
 * Holds the preferences, location helper and style source that the style screen uses.
 * loadWidgetStyle fetches a style and routes its start, end, success and error to helper classes,
 * each given this controller. Every subscription goes into disposables, which the activity
 * disposes in onDestroy. view is set by the activity in onCreate and cleared in onDestroy.
 */
package com.dalmero.stylebar.widgetStyle;

import android.app.Activity;

import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.widgetStyle.source.StyleSource;

import io.reactivex.disposables.CompositeDisposable;

public final class WidgetStyleController {

    final CompositeDisposable disposables = new CompositeDisposable();
    final LocationHelper locationHelper;
    final AppPreferences prefs;
    WidgetStyleView view;
    private final StyleSource api;

    public WidgetStyleController(AppPreferences prefs, LocationHelper locationHelper, StyleSource api) {

        this.prefs = prefs;
        this.locationHelper = locationHelper;
        this.api = api;
    }

    /**
     * Subscribe and terminate hooks wrap the fetch, and reset is passed to SuccessAction. The
     * subscription is added to disposables so onDestroy can cancel it.
     */
    final void loadWidgetStyle(String widgetId, String themeId, String themeMd5, boolean reset) {
        disposables.add(api.fetch(widgetId, themeId, themeMd5)
                .doOnSubscribe(new SubscribeConsumer(this))
                .doOnTerminate(new CompleteAction(this))
                .subscribe(new SuccessAction(this, reset), new ErrorConsumer(this)));
    }

    public final void setLocationEnabled(boolean enabled) {
        prefs.prefs.edit().putBoolean("key_current_widget_location", enabled).apply();
    }

    public final int getRefreshInterval() {
        // Defaults to 1 when unset, and the value is used as an index into the refresh choices
        // array.
        return prefs.prefs.getInt("key_current_widget_auto_refresh_interval", 1);
    }

    public final void requestLocation(Activity activity) {
        locationHelper.requestLocationUpdates(activity);
    }
}
