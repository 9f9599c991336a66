/*
 * Integer markers, one for each styled part of the rate and feedback dialogs: their titles,
 * descriptions and positive and negative buttons, the rating bar's colour and default stars, and
 * the store hint's title and description.
 */
package com.taltatix.internal_rating_sdk;

/**
 * Markers of the rating views that TextStyler styles.
 */
public final class RatingElement {
    public static final int RATING_TITLE = 1;
    public static final int RATING_DESCRIPTION = 2;
    public static final int FEEDBACK_TITLE = 3;
    public static final int FEEDBACK_DESCRIPTION = 4;
    public static final int RATING_BUTTON_POSITIVE = 5;
    public static final int RATING_BUTTON_NEGATIVE = 6;
    public static final int FEEDBACK_BUTTON_POSITIVE = 7;
    public static final int FEEDBACK_BUTTON_NEGATIVE = 8;
    public static final int RATING_BAR_COLOR = 9;
    public static final int RATING_BAR_DEFAULT_STARS = 10;
    public static final int GOOGLE_PLAY_HINT_TITLE = 11;
    public static final int GOOGLE_PLAY_HINT_DESCRIPTION = 12;
}
