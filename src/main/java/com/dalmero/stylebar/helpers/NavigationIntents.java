/*
 * Starts activities and services for sharing text, sending feedback, and showing the usage hint
 * over the home screen. Each method builds its intents itself and keeps no state.
 */
package com.dalmero.stylebar.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.analytics.FeedbackEmail;
import com.dalmero.stylebar.hint.HintOverlayActivity;
import com.dalmero.stylebar.hint.HintOverlayService;

import org.rm3l.maoni.Maoni;

public final class NavigationIntents {

    /**
     * A null context is logged and ignored. FLAG_ACTIVITY_NEW_TASK on the chooser lets a
     * non-activity context start it.
     */
    public static void shareText(@Nullable Context context, String subject, String text) {
        if (context == null) {
            Crashlytics.logException(new IllegalStateException("Context is null!"));
            return;
        }

        // NEW_TASK is added both here and on the chooser, so the chooser and the app it launches
        // can start from a non-activity context.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_via));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);

    }

    /**
     * Builds a new Maoni instance on each call and opens its feedback screen.
     */
    public static void showFeedback(Activity activity) {
        FeedbackEmail feedbackListener = new FeedbackEmail(activity,
                activity.getString(R.string.tit_feedback_subject),
                activity.getString(R.string.contact_us_email_address));
        // The string passed to the builder is the FileProvider authority used for shared
        // attachments, and it must match the provider declared for the app.
        new Maoni.Builder(activity, "com.dalmero.stylebar.fileprovider")
                .withListener(feedbackListener)
                .withHeader(R.drawable.contact_us_image)
                .withTheme(R.style.Feedback_AppTheme_Light)
                .withMessage(activity.getString(R.string.contact_us_hey_want_to_share_with_us))
                .withIncludeScreenshotText(activity.getString(R.string.contact_us_screenshots_help_us))
                .build()
                .start(activity);
    }

    /**
     * Sends the user to the launcher first, so the hint then appears above the home screen. With
     * overlay permission, the hint runs as a service. Without it, the hint opens as an activity in
     * its own task, hidden from recents and without a transition animation.
     */
    public static void goHomeAndShowHint(Activity activity) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(homeIntent);
        if (PermissionUtils.isOverlayPermissionGranted(activity)) {
            activity.startService(new Intent(activity, HintOverlayService.class));
        } else {
            Intent activityIntent = new Intent(activity, HintOverlayActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.startActivity(activityIntent);
        }
    }

}
