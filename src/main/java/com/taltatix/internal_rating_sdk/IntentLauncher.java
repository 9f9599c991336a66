package com.taltatix.internal_rating_sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens the app page in the store, or its web page if no store app can open it
 *
 * */

final class IntentLauncher {


    static void openStorePage(Context context, String appPackageName) {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        final PackageManager pm = context.getPackageManager();

        rateIntent.setData(Uri.parse(RatingConstants.marketUriPrefix + appPackageName));
        if (pm.queryIntentActivities(rateIntent, 0).size() != 0) {
            context.startActivity(rateIntent);
        } else {    // no app handles the market link, try the web page
            rateIntent.setData(Uri.parse(RatingConstants.webUriPrefix + appPackageName));
            if (pm.queryIntentActivities(rateIntent, 0).size() != 0) {
                context.startActivity(rateIntent);
            }
        }
    }
}
