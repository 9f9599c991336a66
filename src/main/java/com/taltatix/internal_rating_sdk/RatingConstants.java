/*
 * Holds the string keys read from the custom id map, the store URI prefixes and the feedback
 * length limits.
 */
package com.taltatix.internal_rating_sdk;

/**
 * Keys and default values used by the library
 */

public final class RatingConstants {
    /**
     * RatingManager.getPrefs also uses this as the preferences file name, so changing it moves all
     * stored rating state.
     */
    public static String logTag = "InternalRatingLibrary";

    /**
     * Keys looked up in manager.dialogIds; each must map to a resource id in the caller's layout.
     */
    public static String ratePositiveButtonIdKey = "RATE_DIALOG_POSITIVE_BUTTON_ID";
    public static String rateNegativeButtonIdKey = "RATE_DIALOG_NEGATIVE_BUTTON_ID";
    public static String rateRatingBarIdKey = "RATE_DIALOG_RATING_BAR_ID";
    public static String rateLayoutIdKey = "RATE_DIALOG_LAYOUT_ID";

    public static String feedbackTextFieldIdKey = "FEEDBACK_DIALOG_TEXT_FIELD_ID";
    public static String feedbackPositiveButtonIdKey = "FEEDBACK_DIALOG_POSITIVE_BUTTON_ID";
    public static String feedbackNegativeButtonIdKey = "FEEDBACK_DIALOG_NEGATIVE_BUTTON_ID";
    public static String feedbackLayoutIdKey = "FEEDBACK_DIALOG_LAYOUT_ID";

    public static String ratingHintLayoutIdKey = "RATING_HINT_LAYOUT_ID";
    public static String cantOpenAppPageToastTextKey = "CANT_OPEN_APP_PAGE_TOAST_TEXT";

    /**
     * The package name is appended directly, giving a store link of the form prefix plus package
     * name.
     */
    static String marketUriPrefix = "market://details?id=";
    static String webUriPrefix = "http://play.google.com/store/apps/details?id=";
    static String feedbackEmail = "contact@feedback.example";

    /**
     * 86,400,000 ms, which fits in an int.
     */
    public static int oneDayMillis = 1000 * 60 * 60 * 24;

    /**
     * An inclusive lower bound checked on send; the upper bound is enforced as the user types
     * through a LengthFilter.
     */
    static int minFeedbackLength = 4;
    static int maxFeedbackLength = 190;
}
