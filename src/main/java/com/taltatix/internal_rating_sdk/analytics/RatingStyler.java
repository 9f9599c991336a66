/*
 * Styles the rating and feedback dialogs and the store hint from remote config. Each method
 * switches on the element marker and picks the config keys for that element. Text views and
 * buttons are handed to RatingTextStyles with a text, size and color key that share one prefix.
 * The rating bar gets a color or a starting star count, with app resources as fallback. A marker a
 * method does not list leaves the view untouched.
 */
package com.taltatix.internal_rating_sdk.analytics;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltatix.internal_rating_sdk.R;
import com.taltatix.internal_rating_sdk.RatingElement;
import com.taltatix.internal_rating_sdk.callbacks.TextStyler;
import com.taltatix.remoteconfig.RemoteConfigValues;

public final class RatingStyler implements TextStyler {

    /**
     * Used only to read the fallback color and star-count resources.
     */
    private Context context;

    public RatingStyler(Context context) {
        this.context = context;
    }

    @Override
    public final void applyTextStyle(TextView view, int elementMarker) {
        // Six text markers are handled here; any other value does nothing.
        switch (elementMarker) {
            case RatingElement.RATING_TITLE:
                RatingTextStyles.applyTextViewStyle(view, "rating_title_text", "rating_title_text_size", "rating_title_text_color");
                break;
            case RatingElement.RATING_DESCRIPTION:
                RatingTextStyles.applyTextViewStyle(view, "rating_description_text", "rating_description_text_size", "rating_description_text_color");
                break;
            case RatingElement.FEEDBACK_TITLE:
                RatingTextStyles.applyTextViewStyle(view, "feedback_title_text", "feedback_title_text_size", "feedback_title_text_color");
                break;
            case RatingElement.FEEDBACK_DESCRIPTION:
                RatingTextStyles.applyTextViewStyle(view, "feedback_description_text", "feedback_description_text_size", "feedback_description_text_color");
                break;
            case RatingElement.GOOGLE_PLAY_HINT_TITLE:
                RatingTextStyles.applyTextViewStyle(view, "rating_google_play_hint_title_text", "rating_google_play_hint_title_text_size", "rating_google_play_hint_title_text_color");
                break;
            case RatingElement.GOOGLE_PLAY_HINT_DESCRIPTION:
                RatingTextStyles.applyTextViewStyle(view, "rating_google_play_hint_description_text", "rating_google_play_hint_description_text_size", "rating_google_play_hint_description_text_color");
                break;
        }
    }

    @Override
    public final void applyButtonStyle(Button button, int elementMarker) {
        // Only the four positive and negative button markers are handled here.
        switch (elementMarker) {
            case RatingElement.RATING_BUTTON_POSITIVE:
                RatingTextStyles.applyButtonStyle(button, "rating_button_positive_text", "rating_button_positive_text_size", "rating_button_positive_text_color");
                break;
            case RatingElement.RATING_BUTTON_NEGATIVE:
                RatingTextStyles.applyButtonStyle(button, "rating_button_negative_text", "rating_button_negative_text_size", "rating_button_negative_text_color");
                break;
            case RatingElement.FEEDBACK_BUTTON_POSITIVE:
                RatingTextStyles.applyButtonStyle(button, "feedback_button_positive_text", "feedback_button_positive_text_size", "feedback_button_positive_text_color");
                break;
            case RatingElement.FEEDBACK_BUTTON_NEGATIVE:
                RatingTextStyles.applyButtonStyle(button, "feedback_button_negative_text", "feedback_button_negative_text_size", "feedback_button_negative_text_color");
                break;
        }
    }

    @Override
    public final void applyRatingBarStyle(RatingBar ratingBar, int elementMarker) {
        switch (elementMarker) {
            case RatingElement.RATING_BAR_COLOR:
                // Requires the progress drawable to be a LayerDrawable; the null check only covers
                // a missing drawable.
                LayerDrawable progressDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
                if (progressDrawable != null) {
                    // The config lookup yields a color value, falling back to
                    // colorRateDialogRatingBar, and SRC_ATOP tints only where the star shape is drawn.
                    int color = RemoteConfigValues.getColor("rating_bar_color",
                            ContextCompat.getColor(context, R.color.colorRateDialogRatingBar));
                    // layer 2 holds the filled stars
                    progressDrawable.getDrawable(2).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
                break;
            case RatingElement.RATING_BAR_DEFAULT_STARS:
                // The resource count is passed as getInt's default. If config gives 3 and the
                // resource gives 5, the bar starts at 3 stars; the int is widened to setRating's
                // float.
                int defaultStars = context.getResources().getInteger(R.integer.rating_bar_stars_count);
                ratingBar.setRating(RemoteConfigValues.getInt("rating_bar_default_start_count", defaultStars));
                break;
        }
    }
}
