package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * Names the colour picker's events, sent under the analytics screen of the screen that shows it.
 */
public class Colors extends AnalyticsEvent {
    public enum ColorEvents {
        Color_Clicked, Color_Shade_Clicked, Shade_Colors_Shown, Last_Selected_Main_Color, Active_App_Enabled
    }
}
