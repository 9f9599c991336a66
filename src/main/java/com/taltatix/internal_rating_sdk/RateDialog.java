/*
 * Shows the star-rating dialog, using the same choice between a custom id map and the default
 * resources that the feedback dialog uses. Moving the stars to more than 3 saves the count, opens
 * the store page and closes the dialog straight away. Pressing the positive button at 3 or fewer
 * opens the feedback dialog through the manager. The star count, the last exit action and a store
 * flag are saved in the manager's preferences. The hint service starts only when showRateDialog
 * has set viewListener.
 */
package com.taltatix.internal_rating_sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.taltatix.internal_rating_sdk.services.RateHintViewService;

final class RateDialog extends RatingDialogBase {

    RatingBar ratingBar;

    /**
     * Sets activity and manager before show. The layout id is taken from the custom map only when
     * one exists, and unboxing fails if the layout key is missing from it.
     */
    public RateDialog(RatingManager manager, Activity activity){
        this.activity = activity;
        this.manager = manager;
        if (manager.dialogIds != null) {
            this.dialogIds = manager.dialogIds;
            layoutId = dialogIds.get(RatingConstants.rateLayoutIdKey);
        }
    }

    @Override
    protected final void inflateLayout() {
        LayoutInflater inflater = activity.getLayoutInflater();
        if (dialogIds != null) {
            view = inflater.inflate(layoutId, null);

            negativeButton = view.findViewById(dialogIds.get(RatingConstants.rateNegativeButtonIdKey));
            positiveButton = view.findViewById(dialogIds.get(RatingConstants.ratePositiveButtonIdKey));

            ratingBar = view.findViewById(dialogIds.get(RatingConstants.rateRatingBarIdKey));
        } else {
            view = inflater.inflate(R.layout.dialog_rate, null);

            negativeButton = view.findViewById(R.id.btn_dialog_rate_negative);
            positiveButton = view.findViewById(R.id.btn_dialog_rate_positive);

            ratingBar = view.findViewById(R.id.dialog_rate_rating_bar);

            // The indicator image is handled only for the default layout. INVISIBLE hides it but
            // keeps its space, so the layout does not shift when indicatorResId is 0.
            if (manager.indicatorResId != 0) ((ImageView)view.findViewById(R.id.img_dialog_rate_rating_indicator))
                    .setImageResource(manager.indicatorResId);
            else ((ImageView)view.findViewById(R.id.img_dialog_rate_rating_indicator))
                    .setVisibility(View.INVISIBLE);
        }

        if (manager.actionListener != null) {
            manager.actionListener.applyTextStyle(
                    view.findViewById(R.id.txt_dialog_rate_title),
                    RatingElement.RATING_TITLE);
            manager.actionListener.applyTextStyle(
                    view.findViewById(R.id.txt_dialog_rate_summary),
                    RatingElement.RATING_DESCRIPTION);
            manager.actionListener.applyButtonStyle(
                    negativeButton,
                    RatingElement.RATING_BUTTON_NEGATIVE);
            manager.actionListener.applyButtonStyle(
                    positiveButton,
                    RatingElement.RATING_BUTTON_POSITIVE);
            // Two separate style calls on the same bar, one for its color and one for its default
            // star count, so a listener can tell them apart by element.
            manager.actionListener.applyRatingBarStyle(ratingBar, RatingElement.RATING_BAR_COLOR);
            manager.actionListener.applyRatingBarStyle(ratingBar, RatingElement.RATING_BAR_DEFAULT_STARS);
        }
    }

    @Override
    protected final void bindListeners() {
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Clamps to at least one star. setRating fires this listener again with 1.0, and
                // that second call goes to the else branch and saves 1 star.
                if (rating < 1.0f) {
                    ratingBar.setRating(1.0f);
                } else {
                    // The cast truncates, so a rating of 3.5 is saved as 3.
                    manager.saveStarsRated((int) rating);
                    if (manager.statusListener != null) manager.statusListener.onStarsRated((int)rating);
                    // Example: 4.0 saves 4, opens the store and dismisses the dialog; 3.0 saves 3
                    // and keeps the dialog open until a button is pressed.
                    if (rating > 3.0f) {
                        IntentLauncher.openStorePage(activity, activity.getApplicationContext().getPackageName());
                        if (manager.statusListener != null) manager.statusListener.onStorePageOpened();
                        // viewListener is non-null only when showRateDialog found the overlay
                        // permission, or the SDK is below API 23.
                        if (manager.viewListener != null) {
                            RateHintViewService.start(activity);
                        }
                        dialog.dismiss();
                    }
                }
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the bar's current value even if the user never moved it.
                manager.saveStarsRated((int) ratingBar.getRating());
                if (manager.statusListener != null) manager.statusListener.onRatePositiveClicked();
                // Uses the same 3-star cutoff as the change listener, so exactly 3 stars counts as
                // low and leads to feedback.
                if (ratingBar.getRating() <= 3.0f) {
                    manager.showFeedbackDialog(activity);
                } else {
                    IntentLauncher.openStorePage(activity, activity.getApplicationContext().getPackageName());
                    if (manager.statusListener != null) manager.statusListener.onStorePageOpened();
                    if (manager.viewListener != null) {
                        RateHintViewService.start(activity);
                    }
                    // IGNORE_APP_RULE is set only on this button's store path. Reaching the store
                    // by moving the stars does not set it.
                    SharedPreferences.Editor editor = manager.getPrefs().edit();
                    editor.putBoolean("IGNORE_APP_RULE", true);
                    editor.apply();
                }
                // Recorded for both branches, then the dialog is dismissed after the feedback
                // dialog has been shown.
                manager.saveLastExitAction("ACTION_RATE");
                dialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manager.statusListener != null) manager.statusListener.onRateNegativeClicked();
                manager.saveLastExitAction("ACTION_RATE_NOT_NOW");
                dialog.dismiss();
            }
        });
    }

    @Override
    protected final void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        dialog = builder.create();
        // Outside touches are ignored, and a back press records the same action as the negative
        // button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                if (manager.statusListener != null) manager.statusListener.onRateDialogCancelled();
                manager.saveLastExitAction("ACTION_RATE_NOT_NOW");
            }
        });
    }

    @Override
    protected final void show() {
        super.show();
        if (manager.statusListener != null) manager.statusListener.onRateDialogShown();
    }
}
