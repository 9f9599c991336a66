package com.taltatix.internal_rating_sdk;

/**
 * The dialogs' names for the RatingElement markers.
 */
final class StyledElement {
    static final int RATE_TITLE = RatingElement.RATING_TITLE;
    static final int RATE_SUMMARY = RatingElement.RATING_DESCRIPTION;
    static final int RATE_POSITIVE_BUTTON = RatingElement.RATING_BUTTON_POSITIVE;
    static final int RATE_NEGATIVE_BUTTON = RatingElement.RATING_BUTTON_NEGATIVE;
    static final int RATE_RATING_BAR_PRIMARY = RatingElement.RATING_BAR_COLOR;
    static final int RATE_RATING_BAR_SECONDARY = RatingElement.RATING_BAR_DEFAULT_STARS;
    static final int FEEDBACK_TITLE = RatingElement.FEEDBACK_TITLE;
    static final int FEEDBACK_DESCRIPTION = RatingElement.FEEDBACK_DESCRIPTION;
    static final int FEEDBACK_POSITIVE_BUTTON = RatingElement.FEEDBACK_BUTTON_POSITIVE;
    static final int FEEDBACK_NEGATIVE_BUTTON = RatingElement.FEEDBACK_BUTTON_NEGATIVE;
}
