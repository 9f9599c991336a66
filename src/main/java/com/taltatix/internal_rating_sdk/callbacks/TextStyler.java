/*
 * Styling callbacks that get a widget and an integer element marker naming which rating element it
 * shows.
 */
package com.taltatix.internal_rating_sdk.callbacks;

import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

public interface TextStyler {
    void applyTextStyle(TextView view, int elementMarker);

    void applyButtonStyle(Button button, int elementMarker);

    void applyRatingBarStyle(RatingBar ratingBar, int elementMarker);
}
