/*
 * Holds the Application and URL given at startup and supplies static builder methods that the
 * factory classes call for the logging module, schedulers, weather repository and Gson. Factories
 * that need a Context read the package-visible application field directly.
 */
package com.dalmero.stylebar.di;

import android.app.Application;

import com.dalmero.stylebar.core.AppSchedulers;
import com.dalmero.stylebar.core.LocationSettingsProvider;
import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.LoggingModule;
import com.dalmero.stylebar.modules.WeatherRepository;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

public class AppModule {

    private static final String TAG = "AppModule";
    /**
     * Read by PreferencesFactory, UiNotifierFactory and LocationFactory for the context and for
     * the location system service.
     */
    final Application application;
    private final String url;

    public AppModule(String url, Application application) {
        timber.log.Timber.d("AppModule url=" + url);
        this.url = url;
        this.application = application;
    }

    /**
     * Each call returns a new instance. Sharing one instance comes only from the DoubleCheck
     * wrapper in DaggerAppComponent.
     */
    static LoggingModule provideLoggingModule() {
        return new LoggingModule();
    }

    static AppSchedulers provideScheduler() {
        // The first argument is RxJava's io scheduler for background work; the second is the
        // Android main-thread scheduler for delivering results.
        return new AppSchedulers(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Only forwards its arguments; WeatherRepositoryFactory decides which instances arrive.
     */
    static WeatherRepository provideWeatherRepository(AppPreferences preferences,
                                                  LocationSettingsProvider locationSettingsProvider,
                                                  AppSchedulers schedulers,
                                                  LocationHelper locationHelper) {
        return new WeatherRepository(preferences, locationSettingsProvider, schedulers, locationHelper);
    }

    static com.google.gson.Gson provideGson() {
        return new com.google.gson.Gson();
    }
}
