/*
 * Declares the accessors for the app-wide objects. DaggerAppComponent implements each one by
 * calling get() on a provider wrapped in DoubleCheck, so repeated calls on one component return
 * the same instance.
 */
package com.dalmero.stylebar.di;

import com.dalmero.stylebar.core.AppSchedulers;
import com.dalmero.stylebar.modules.AppConfig;
import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.LoggingModule;
import com.dalmero.stylebar.modules.WeatherRepository;
import com.dalmero.stylebar.modules.WidgetUiNotifier;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

/**
 * Accessors for the app-wide objects.
 */
public interface AppComponent {
    AppPreferences preferences();

    LoggingModule loggingModule();

    WidgetUiNotifier uiNotifier();

    AppConfig appConfig();

    AppSchedulers scheduler();

    WeatherRepository weatherRepository();

    LocationHelper location();
}
