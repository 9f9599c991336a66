/*
 * Holds the style URL template and builds the widget style controller from preferences, a location
 * helper and a style source.
 */
package com.dalmero.stylebar.widgetStyle.di;

import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.widgetStyle.WidgetStyleController;
import com.dalmero.stylebar.widgetStyle.source.StyleSource;

public class WidgetStyleModule {
    /**
     * Format template read by StyleSourceProvider; its placeholder receives the theme id when a
     * download URL is built.
     */
    final String url;

    public WidgetStyleModule(String url) {
        this.url = url;
    }

    static WidgetStyleController provideWidgetStyle(AppPreferences store, LocationHelper helper, StyleSource source) {
        return new WidgetStyleController(store, helper, source);
    }
}
