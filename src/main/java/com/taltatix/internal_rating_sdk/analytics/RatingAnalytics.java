package com.taltatix.internal_rating_sdk.analytics;

import com.taltatix.analytics.TrackingManager;
import com.taltatix.internal_rating_sdk.callbacks.RatingEventListener;
import events.AnalyticsEvent;

/**
 * Maps rating dialog actions to tracked events. Rate-screen actions are reported under Rate, and
 * feedback-screen actions under ThanksForRating.
 */
public final class RatingAnalytics implements RatingEventListener {

    private final TrackingManager tracker;

    public RatingAnalytics(TrackingManager tracker) {
        this.tracker = tracker;
    }

    /**
     * Each screen has one event instance that every call of that screen reuses.
     */
    private final Rate rate = new Rate();
    private final ThanksForRating thanksForRating = new ThanksForRating();

    @Override
    public final void trackStarRating(int count) {
        // The action names the star count, e.g. 4 stars gives "Star4".
        track(rate.withAction("Star" + count));
    }

    @Override
    public final void trackNotNow() {
        track(rate.withAction("Not_Now"));
    }

    @Override
    public final void trackRate() {
        track(rate.withAction("Rate"));
    }

    @Override
    public final void trackDeviceBack() {
        track(rate.withAction("Device_Back"));
    }

    @Override
    public final void trackShow() {
        track(rate.withAction("Show"));
    }

    @Override
    public final void trackSubmit() {
        track(thanksForRating.withAction("Submit"));
    }

    @Override
    public final void trackFeedbackNotNow() {
        track(thanksForRating.withAction("Not_Now"));
    }

    @Override
    public final void trackEnterFeedback() {
        track(thanksForRating.withAction("Enter_Feedback"));
    }

    @Override
    public final void trackFeedbackDeviceBack() {
        track(thanksForRating.withAction("Device_Back"));
    }

    @Override
    public final void trackFeedbackShow() {
        track(thanksForRating.withAction("Show"));
    }

    @Override
    public final void trackGooglePlayHintShow() {
        // This is counted under the rate-screen event, not the feedback one.
        track(rate.withAction("Google_Play_Hint_Show"));
    }

    private void track(AnalyticsEvent event) {
        tracker.trackEvent(event, "");
    }

    private class Rate extends AnalyticsEvent {
    }

    private class ThanksForRating extends AnalyticsEvent {
    }
}
