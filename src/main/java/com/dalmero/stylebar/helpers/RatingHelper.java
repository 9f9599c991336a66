/*
 * Parses the launch counts at which a rating prompt may appear, and shows the prompt while
 * counting how often it was shown.
 */
package com.dalmero.stylebar.helpers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.taltatix.internal_rating_sdk.RatingManager;

import java.util.HashSet;
import java.util.Set;

public final class RatingHelper {

    /**
     * Returns a raw HashSet of Integer, so duplicates collapse and order is lost. For example, "
     * 5, 10,5" gives {5, 10}. One bad entry, as in "5,x", discards the whole value and yields {5,
     * 10}. The fallback always parses, so the loop ends.
     */
    public static Set parseLaunchOrder(String launchOrderStr) {
        // Falls back to the default order when the value is empty or malformed
        parsing:
        while (true) {
            if (TextUtils.isEmpty(launchOrderStr)) {
                Crashlytics.logException(new IllegalStateException("App launch order is empty."));
                launchOrderStr = "5,10";
            } else {

                Set numbers = new HashSet<>();
                String[] parts = launchOrderStr.split(",");
                int count = parts.length;

                for (int index = 0; index < count; ++index) {
                    String numStr = parts[index];
                    try {
                        numbers.add(Integer.parseInt(numStr.trim()));
                    } catch (NumberFormatException e) {
                        Crashlytics.logException(e);
                        launchOrderStr = "5,10";
                        continue parsing;
                    }
                }

                return numbers;
            }
        }
    }

    /**
     * Does nothing once the user has rated. Otherwise it shows the dialog and increments
     * SHOWN_COUNTER in the rating manager's preferences; apply writes asynchronously.
     */
    public static void showRatingPrompt(Activity activity) {
        if (!RatingManager.getInstance().hasRatedBefore()) {
            RatingManager.getInstance().showRateDialog(activity);

            final RatingManager ratingManager = RatingManager.getInstance();
            SharedPreferences.Editor editor = ratingManager.getPrefs().edit();
            editor.putInt("SHOWN_COUNTER", ratingManager.getPrefs().getInt("SHOWN_COUNTER", 0) + 1);
            editor.apply();
        }
    }

}
