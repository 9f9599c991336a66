/*
 * Turns each rating-flow callback into an analytics event and sends it to the tracking manager.
 * Rating-dialog and store-hint callbacks build their events from the Rate type, and
 * feedback-dialog callbacks build theirs from the ThanksForRating type. Each event carries an
 * action label such as "Show" or "Not_Now".
 */
package com.taltatix.internal_rating_sdk.analytics;

import com.taltatix.analytics.TrackingManager;
import com.taltatix.internal_rating_sdk.callbacks.RatingEventListener;
import events.AnalyticsEvent;

public final class RatingAnalytics implements RatingEventListener {

    private final TrackingManager tracker;

    public RatingAnalytics(TrackingManager tracker) {
        this.tracker = tracker;
    }

    /**
     * One instance of each event type is kept and reused for every callback.
     */
    private final Rate rate = new Rate();
    private final ThanksForRating thanksForRating = new ThanksForRating();

    @Override
    public final void onStarsRated(int count) {
        // The star count is appended to the label, so rating 4 stars produces "Star4".
        track(rate.createEvent("Star" + count));
    }

    @Override
    public final void onRateNegativeClicked() {
        track(rate.createEvent("Not_Now"));
    }

    @Override
    public final void onRatePositiveClicked() {
        track(rate.createEvent("Rate"));
    }

    @Override
    public final void onRateDialogCancelled() {
        track(rate.createEvent("Device_Back"));
    }

    @Override
    public final void onRateDialogShown() {
        track(rate.createEvent("Show"));
    }

    @Override
    public final void onFeedbackPositiveClicked() {
        track(thanksForRating.createEvent("Submit"));
    }

    @Override
    public final void onFeedbackNegativeClicked() {
        track(thanksForRating.createEvent("Not_Now"));
    }

    @Override
    public final void onFeedbackInputClicked() {
        track(thanksForRating.createEvent("Enter_Feedback"));
    }

    @Override
    public final void onFeedbackDialogCancelled() {
        track(thanksForRating.createEvent("Device_Back"));
    }

    @Override
    public final void onFeedbackDialogShown() {
        track(thanksForRating.createEvent("Show"));
    }

    @Override
    public final void onStorePageOpened() {
        track(rate.createEvent("Google_Play_Hint_Show"));
    }

    /**
     * Every event is sent with an empty string as the second argument.
     */
    private void track(AnalyticsEvent event) {
        tracker.trackEvent(event, "");
    }

    /**
     * Both inner classes declare no members; createEvent is inherited from AnalyticsEvent.
     */
    private class Rate extends AnalyticsEvent {
    }

    private class ThanksForRating extends AnalyticsEvent {
    }
}
