/*
 * Callback for each step of the rate and feedback dialogs: shown or cancelled, positive and
 * negative clicks, the star count chosen, a tap on the feedback input, and the store page opening.
 */
package com.taltatix.internal_rating_sdk.callbacks;

/**
 * Receives each action of the rate and feedback dialogs.
 */
public interface RatingEventListener {
    void onStarsRated(int count);

    void onStorePageOpened();

    void onRatePositiveClicked();

    void onRateNegativeClicked();

    void onRateDialogCancelled();

    void onRateDialogShown();

    void onFeedbackPositiveClicked();

    void onFeedbackNegativeClicked();

    void onFeedbackInputClicked();

    void onFeedbackDialogCancelled();

    void onFeedbackDialogShown();
}
