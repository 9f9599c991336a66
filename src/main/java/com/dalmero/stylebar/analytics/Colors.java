package com.dalmero.stylebar.analytics;

import events.AnalyticsEvent;

/**
 * Style subclass that adds no members or behaviour to Style.
 */
public class Colors extends AnalyticsEvent {
    public enum ColorEvents {
        Color_Clicked, Color_Shade_Clicked, Shade_Colors_Shown, Last_Selected_Main_Color, Active_App_Enabled
    }
}
