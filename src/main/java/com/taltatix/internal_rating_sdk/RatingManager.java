/*
 * Lazily created singleton that holds the context, the optional custom id map and the callbacks,
 * and opens the rate and feedback dialogs. All preference methods go through getPrefs, so context
 * must be assigned before any of them is called, or the dereference fails. Stored state is written
 * with apply, which commits asynchronously.
 */
package com.taltatix.internal_rating_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.taltatix.internal_rating_sdk.callbacks.RatingDialogView;
import com.taltatix.internal_rating_sdk.callbacks.RatingEventListener;
import com.taltatix.internal_rating_sdk.callbacks.RatingMarker;
import com.taltatix.internal_rating_sdk.callbacks.TextStyler;

import java.util.HashMap;

/**
 * Main class that holds the context, dialog settings and listeners
 * Call <code>RatingManager.getInstance()</code> to get instance of the manager
 *
 * */

public final class RatingManager {
    private static RatingManager instance;
    public Context context;
    HashMap<String, Integer> dialogIds;

    public TextStyler actionListener;
    public RatingDialogView viewListener;
    public RatingMarker eventListener;
    public RatingEventListener statusListener;
    public int indicatorResId;
    public String feedbackEmail = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized RatingManager getInstance() {
        if (instance == null){
            instance = new RatingManager();
        }
        return instance;
    }

    private RatingManager() {
        instance = this;
    }

    /**
     * viewListener is recomputed on every call, so permission granted since the last call takes
     * effect without further setup.
     */
    public final void showRateDialog(Activity activity) {
        RateHintAnimator delegate = new RateHintAnimator();
        // the hint is drawn over other apps, so it needs the overlay permission
        boolean delegateAvailable = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
        viewListener = delegateAvailable ? delegate : null;
        new RateDialog(this, activity).show();
    }

    public final void showFeedbackDialog(Activity activity) {
        new FeedbackDialog(this, activity).show();
    }

    /**
     * Overwrites one key each time, so only the most recent exit action is kept.
     */
    public final void saveLastExitAction(String lastExitAction) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString("LAST_EXIT_ACTION", lastExitAction);
        editor.apply();
    }

    /**
     * True after any saved rating, even a 1-star one.
     */
    public final boolean hasRatedBefore() {
        return getPrefs().contains("stars_count_last_rated");
    }

    public final void saveStarsRated(int curStars) {
        getPrefs().edit().putInt("stars_count_last_rated", curStars).apply();
    }

    /**
     * Looks up the file by name on each call, using the context field.
     */
    public final SharedPreferences getPrefs() {
        return this.context.getSharedPreferences(RatingConstants.logTag, Context.MODE_PRIVATE);
    }
}
