package com.dalmero.stylebar.modules;

import android.location.Location;

import com.google.gson.Gson;
import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.network.model.Coord;
import com.dalmero.stylebar.network.model.UnitSystem;
import com.dalmero.stylebar.network.model.WeatherResponse;
import com.dalmero.stylebar.network.service.IOpenWeatherMapService;
import com.dalmero.stylebar.core.AppSchedulers;
import com.dalmero.stylebar.core.LocationSettingsProvider;


import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Builds the weather service client and manages a weather cache in preferences, keyed by location
 * and units.
 */
public final class WeatherRepository {

    AppPreferences settings;
    public AppSchedulers schedulers;
    private LocationHelper locationHelper;

    public IOpenWeatherMapService weatherService;

    public WeatherRepository(AppPreferences settings, LocationSettingsProvider settingsProvider, AppSchedulers schedulers, LocationHelper locationHelper) {
        this.settings = settings;
        this.schedulers = schedulers;
        this.locationHelper = locationHelper;

        // The URL must end with "/". The check below throws IllegalArgumentException otherwise.
        String base = RemoteConfigValues.getStringOrDefault(ConfigKey.API_WEATHER_BASE_URL.toString(),
                "https://api.openweathermap.org/data/2.5/");

        // Retrofit setup with RxJava2 call adapter and Gson converter
        Retrofit.Builder builder = new Retrofit.Builder();
        // Call adapter factories are tried in order, so the RxJava2 adapter comes before the
        // default one that build() adds.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(new Gson()));

        // The client from settingsProvider must be non-null, or this throws NullPointerException.
        builder.callFactory(Objects.requireNonNull(settingsProvider.client, "client == null"));

        // For ".../data/2.5/" the last path segment is "", which passes. Without the trailing
        // slash baseUrl throws IllegalArgumentException.
        builder.baseUrl(base);

        // Each interface method call is handled by Retrofit through its proxy.
        weatherService = builder.build().create(IOpenWeatherMapService.class);
    }

    /**
     * Returns null when there is no cache, when the stored JSON is "null", or when the entry fails
     * isCacheValid.
     */
    public final WeatherResponse getCachedWeather() {
        String json;
        WeatherResponse weatherResponse = null;
        Gson gson = new Gson();
        json = settings.prefs.getString("weather_cache", null);

        if (json != null) {
            weatherResponse = gson.fromJson(json, WeatherResponse.class);
        }

        // 4 hours = 14,400,000 ms.
        if (isCacheValid(weatherResponse, TimeUnit.HOURS.toMillis(4))) {
            return weatherResponse;
        }

        return null;
    }

    /**
     * Coordinates must match exactly as doubles, and so must the units string. Any change of
     * location or units invalidates the entry, not only its age.
     */
    public final boolean isCacheValid(WeatherResponse weatherResponse, long duration) {
        Coord coordinates = getCurrentCoordinates();

        return weatherResponse != null &&
                weatherResponse.coord.longitude == coordinates.longitude &&
                weatherResponse.coord.latitude == coordinates.latitude &&
                getUnitsParam().equals(weatherResponse.source) &&
                System.currentTimeMillis() - weatherResponse.fetchedAt < duration;
    }

    /**
     * With widget location enabled, the newer of the GPS and network fixes is used. If both are
     * missing, the saved fix is used, and then a built-in default.
     */
    public final Coord getCurrentCoordinates() {
        double latitude;
        double longitude;

        if (settings.isCurrentWidgetLocationEnabled()) {
            LocationHelper helper = this.locationHelper;
            Timber.d("getCurrentLocation");
            // A null fix counts as time 0. On equal times the network fix wins, and when both are
            // null the result is null.
            Location location = helper.locationManager.getLastKnownLocation("gps");
            Location networkLocation = helper.locationManager.getLastKnownLocation("network");
            // Use the more recent of the GPS and network fixes
            if ((location != null ? location.getTime() : 0L)
                    <= (networkLocation != null ? networkLocation.getTime() : 0L)) {
                location = networkLocation;
            }
            if (location == null) {
                // Fall back to the last saved location
                String[] parts = helper.settings.prefs.getString("key_last_location", "40.730610,-73.935242").split(",");
                // The split expects exactly "latitude,longitude", as written by
                // LocationHelper.saveLocation.
                location = new Location("gps");
                location.setLatitude(Double.parseDouble(parts[0]));
                location.setLongitude(Double.parseDouble(parts[1]));
            }

            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } else {
            latitude = settings.getPlaceLocation().latitude;
            longitude = settings.getPlaceLocation().longitude;
        }

        // Coord takes longitude first.
        return new Coord(longitude, latitude);
    }


    /**
     * 0 selects metric; every other value selects imperial. The weather API takes the names in
     * lower case.
     */
    public final String getUnitsParam() {
        if (settings.getCurrentWidgetUnits() == 0) {
            return UnitSystem.METRIC.toString().toLowerCase(Locale.US);
        } else {
            return UnitSystem.IMPERIAL.toString().toLowerCase(Locale.US);
        }
    }

    /**
     * Each pair is ordered day then night, matching the 0/1 returned by isNight.
     */
    public static final String[] clearSkyIcons = {"day_clear_sky", "night_clear_sky"};
    public static final String[] fewCloudsIcons = {"day_few_clouds", "night_few_clouds"};
    public static final String[] scatteredCloudsIcons = {"day_scattered_clouds", "night_scattered_clouds"};
    public static final String[] brokenCloudsIcons = {"day_broken_clouds", "night_broken_clouds"};
    public static final String[] showerRainIcons = {"day_shower_rain", "night_shower_rain"};
    public static final String[] rainIcons = {"day_rain", "night_rain"};
    public static final String[] thunderstormIcons = {"day_thunderstorm", "night_thunderstorm"};
    public static final String[] snowIcons = {"day_snow", "night_snow"};
    public static final String[] mistIcons = {"day_mist", "night_mist"};

    /**
     * Returns 0 for day and 1 for night. A time exactly at sunrise or sunset counts as night.
     */
    public static int isNight(WeatherResponse weatherResponse) {
        Calendar m = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // A Date is an absolute instant, so the UTC zone does not change what is compared.
        Date gmtTime = m.getTime();

        // Sunrise and sunset are strings of epoch seconds, for example "1500000000" becomes
        // 1500000000000 ms. Text that is not a number throws NumberFormatException.
        Date sunriseTime = new Date(Long.parseLong(weatherResponse.sys.sunriseTime) * 1000);
        Date sunsetTime = new Date(Long.parseLong(weatherResponse.sys.sunsetTime) * 1000);

        if (gmtTime.after(sunriseTime) && gmtTime.before(sunsetTime)) {
            return 0;
        }

        return 1;
    }

    // Serializes the response to JSON and stores it as the weather cache
    static void saveWeatherCache(WeatherRepository repository, WeatherResponse weatherResponse) {
        Gson gson = new Gson();
        // A null response is stored as the JSON text "null", which getCachedWeather reads back as
        // no cache. The runtime class chooses the adapter, so fields of a subclass are serialized
        // too.
        String json = gson.toJson(weatherResponse);

        // This overwrites any previous entry.
        repository.settings.saveString("weather_cache", json);
    }
}
