/*
 * Reads the "referrer" extra of an incoming broadcast and splits it into key/value pairs. When a
 * utm_campaign key is present, it logs an install event with the utm_content value. It then opens
 * the widget style screen for the style id carried in that value. handleStyleFromCampaign takes
 * the id from the third underscore-separated token.
 */
package com.dalmero.stylebar.utm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.widgetStyle.WidgetStyleActivity;

import java.util.HashMap;
import java.util.Map;

public class UtmReceiver extends BroadcastReceiver {

    private static final String TAG = UtmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String referrer = extras.getString("referrer");
                if (referrer != null) {
                    Map<String, String> map = parseReferrer(referrer);
                    // Only utm_campaign is checked here, so utm_content can be absent; style is
                    // then null, and handleStyleFromCampaign logs and returns.
                    if (map.containsKey("utm_campaign")) {
                        String style = map.get("utm_content");
                        EventLogger.logEvent("UTM_INSTALL", "UTM_INSTALL", style);
                        handleStyleFromCampaign(context, style);
                    } else {
                        timber.log.Timber.d("we didnt get utm_contentso not doing anything");
                    }
                }
            }
        }
    }

    /**
     * Splits on "&", then each pair at its first "=", so "a=1&b=x=y" gives {a:1, b:x=y} and a
     * repeated key keeps its last value. A pair with no "=" makes substring(0, -1) throw, so the
     * whole result becomes an empty map after logging.
     */
    private static Map<String, String> parseReferrer(String referrer) {
        try {
            Map<String, String> map = new HashMap<>();
            String[] splits = referrer.split("&");
            for (String split : splits) {
                int index = split.indexOf("=");
                map.put(split.substring(0, index), split.substring(index + 1));
            }
            return map;
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return new HashMap<>();
    }

    public static void handleStyleFromCampaign(Context context, String utmCampaign) {
        if (TextUtils.isEmpty(utmCampaign)) {
            Crashlytics.logException(new IllegalArgumentException("utmCampaign is empty in handleSyleInURLIfNeeded"));
            return;
        }
        String[] split = utmCampaign.split("_");
        // At least three tokens are needed: "promo_style_42" opens style "42", "promo_42" does
        // nothing, and tokens past the third are ignored.
        if (split.length > 2) {
            String id = split[2];
            // NEW_TASK lets the receiver, which has no activity, start the screen.
            context.startActivity(WidgetStyleActivity.createIntent(context, "-1", id, true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            timber.log.Timber.d("handleSyleInURLIfNeeded no style so nothing to do");
        }
    }

}
