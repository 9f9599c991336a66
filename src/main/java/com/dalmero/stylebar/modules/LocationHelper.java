/*
 * Connects a Google Play services client with the location API, tied to an activity's lifecycle.
 * Once connected, it asks for high-accuracy location updates when the current widget has location
 * enabled. Each fix is written to preferences as a "latitude,longitude" string, which
 * WeatherRepository reads back as a fallback. Alongside the request it runs a location settings
 * check whose result goes to LocationResultCallback. The static helpers report whether
 * fine-location permission is granted and whether device location is on.
 */
package com.dalmero.stylebar.modules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.dalmero.stylebar.modules.preferences.AppPreferences;


public class LocationHelper {
  private static final String TAG = "LocationHelper";
  /**
   * Package-private: LocationResultCallback reads context and the client, and WeatherRepository
   * reads the location manager and settings.
   */
  AppPreferences settings;
  LocationManager locationManager;
  Context context;

  public LocationHelper(AppPreferences settings, LocationManager locationManager, Context context) {
    this.settings = settings;
    this.locationManager = locationManager;
    this.context = context;
  }

  /**
   * Null until the first connect call builds it; after that it is reused and never rebuilt.
   */
  GoogleApiClient googleApiClient;

  public final void connect(final Activity activity) {
    if (googleApiClient == null) {
      GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);

      // The activity must be a FragmentActivity, or this cast throws ClassCastException.
      final FragmentActivity fragmentActivity = (FragmentActivity) activity;
      GoogleApiClient.OnConnectionFailedListener connectionFailedListener =
          result -> {
            timber.log.Timber.e(result.getErrorMessage());
          };

      // Let the client be managed by the activity's lifecycle
      builder.enableAutoManage(fragmentActivity, 0, connectionFailedListener);

      GoogleApiClient.ConnectionCallbacks connectionCallbacks =
          new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public final void onConnected(Bundle connectionHint) {
              // With location disabled for the widget, the client stays connected but no updates
              // are requested.
              if (settings.isCurrentWidgetLocationEnabled()) {
                requestLocationUpdates(activity);
              }
            }

            @Override public final void onConnectionSuspended(int cause) {
                    timber.log.Timber.e("Connection suspended: " + cause);
            }
          };

      // ConnectionCallbacks
      builder.addConnectionCallbacks(connectionCallbacks);

      GoogleApiClient.OnConnectionFailedListener errorListener =
          result -> {
                  timber.log.Timber.e("Error: " + result.getErrorMessage());
          };

      builder.addOnConnectionFailedListener(errorListener);

      // Add location API
      builder.addApi(LocationServices.API);

      googleApiClient = builder.build();
    }
    if (!googleApiClient.isConnected()) {
      googleApiClient.connect();
    }
  }

  @SuppressLint("MissingPermission")
  public final void requestLocationUpdates(Activity activity) {
    // connect assigns the client on its first pass, so this loop body runs at most once.
    while (googleApiClient == null) {
      connect(activity);
    }

    if (!googleApiClient.isConnected()) {
      // Updates come later from onConnected, which calls this method again, but only when widget
      // location is enabled.
      googleApiClient.connect();
      return;
    }

    LocationRequest request = LocationRequest.create();
    // Interval and fastest interval are both 3000 ms.
    request.setInterval(3000);
    request.setFastestInterval(3000);
    request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
    builder.addLocationRequest(request);
    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, this::saveLocation);
    // Must be set before build below to reach the settings request.
    builder.setAlwaysShow(true);

    // Check the location settings; the callback may ask the user to enable them
    LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
            builder.build())
        .setResultCallback(new LocationResultCallback(this, activity));
  }

  /**
   * Stores the fix as latitude and longitude joined by a comma, e.g. 40.5 and -73.9 give
   * "40.5,-73.9", which getCurrentCoordinates splits on the comma; a null fix leaves the old
   * value.
   */
  final void saveLocation(Location location) {
    if (location != null) {
      settings.prefs.edit()
          .putString("key_last_location", location.getLatitude() + "," + location.getLongitude())
          .apply();
    }
  }

  public static boolean hasLocationPermission(Context context) {
    return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED;
  }

  public static boolean isLocationEnabled(Context context) {
    int locationMode;

    try {
      // A missing setting is logged and counted as disabled; every mode other than off counts as
      // enabled.
      locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
    } catch (Settings.SettingNotFoundException exception) {
      Crashlytics.logException(exception);
      return false;
    }

    return locationMode != Settings.Secure.LOCATION_MODE_OFF;
  }

  public interface OnLocationReadyListener {
    void onLocationReady();
  }
}
