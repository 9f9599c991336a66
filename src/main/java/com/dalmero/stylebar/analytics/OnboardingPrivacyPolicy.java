/*
 * Analytics event type with a single event constant, CLICK_LETS_GO.
 */
package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

public class OnboardingPrivacyPolicy extends AnalyticsEvent {
    public enum OnboardingPrivacyPolicyEvent {
        CLICK_LETS_GO
    }
}
