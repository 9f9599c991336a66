/*
 * Handles the result of the location settings check started in requestLocationUpdates. On success
 * it stores the client's last known location and asks the widget to refresh. When the status
 * carries a resolution, it launches that from the activity. Any other status code is ignored.
 */
package com.dalmero.stylebar.modules;

import android.app.Activity;
import android.content.IntentSender;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.dalmero.stylebar.widget.StylebarWidgetProvider;

final class LocationResultCallback implements ResultCallback {

    @Override
    public final void onResult(Result result) {

        LocationHelper helper = locationHelper;
        Activity activity = this.activity;

        Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case 0:
                // All location settings are satisfied.
                helper.saveLocation(LocationServices.FusedLocationApi.getLastLocation(helper.googleApiClient));
                StylebarWidgetProvider.sendUpdateBroadcast(helper.context);
                timber.log.Timber.d("setLocationCallback got location");
                break;
            case 6:
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startIntentSenderForResult().
                    if (status.getResolution() != null) {
                        // Uses request code 0, so the activity's onActivityResult sees the user's
                        // answer under that code.
                        activity.startIntentSenderForResult(status.getResolution().getIntentSender(), 0, null, 0, 0, 0);
                    }

                } catch (IntentSender.SendIntentException exception) {
                    Crashlytics.logException(exception);
                }
                break;
        }
    }

    private final LocationHelper locationHelper;
    private final Activity activity;

    LocationResultCallback(LocationHelper locationHelper, Activity activity) {
        this.locationHelper = locationHelper;
        this.activity = activity;
    }
}
