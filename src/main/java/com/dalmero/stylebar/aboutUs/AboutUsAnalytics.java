/*
 * Analytics event type for the About screen; AboutUsActivity turns these enum names into events.
 */
package com.dalmero.stylebar.aboutUs;

import events.AnalyticsEvent;

public class AboutUsAnalytics extends AnalyticsEvent {

    public enum Event {
        ON_TOOLBAR_BACK_PRESSED,
        ON_LICENSES_CLICK,
        ON_PRIVACY_POLICY_CLICK,
        ON_TERMS_OF_USE_CLICK
    }
}
