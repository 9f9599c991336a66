/*
 * Analytics event whose simpleName returns the runtime class's simple name, such as MoreMenu.
 */
package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

public class MoreMenu extends AnalyticsEvent {

    @Override
    public String simpleName() {
        return this.getClass().getSimpleName();
    }
}
