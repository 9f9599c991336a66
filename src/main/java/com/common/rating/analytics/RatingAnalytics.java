/*
 * Holds one event object for the rate action and one for the thanks-for-rating screen, and
 * forwards any event to the tracker given at construction as its name, its category and an empty
 * third argument.
 */
package com.common.rating.analytics;

import f3.AnalyticsTracker;

import java.util.Objects;

import h3.AnalyticsEvent;
import n3.AnalyticsModule;

public class RatingAnalytics implements AnalyticsModule {
    public final Rate rate = new Rate();
    public final ThanksForRating thanksForRating = new ThanksForRating();
    public final AnalyticsTracker tracker;

    public RatingAnalytics(AnalyticsTracker analyticsTracker) {
        this.tracker = analyticsTracker;
    }

    public class Rate extends AnalyticsEvent {
        public Rate() {
        }
    }

    public class ThanksForRating extends AnalyticsEvent {
        public ThanksForRating() {
        }
    }

    public final void track(AnalyticsEvent analyticsEvent) {
        AnalyticsTracker analyticsTracker = this.tracker;
        // A module built with a null tracker fails here with a NullPointerException on the first
        // event.
        Objects.requireNonNull(analyticsTracker);
        analyticsTracker.logEvent(analyticsEvent.getName(), analyticsEvent.category, "");
    }
}
