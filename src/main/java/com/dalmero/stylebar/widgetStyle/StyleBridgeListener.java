/*
 * Receives calls that the style page makes through JsBridge and passes them to the activity, its
 * controller, the share helper or the event logger. Applying and updating a theme both load the
 * style through the controller and differ only in the reset flag.
 */
package com.dalmero.stylebar.widgetStyle;

import com.dalmero.stylebar.R;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.NavigationIntents;
import com.dalmero.stylebar.widgetStyle.js.JsBridge;

final class StyleBridgeListener implements JsBridge.Listener {

    final WidgetStyleActivity activity;

    StyleBridgeListener(WidgetStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThemeApplied(String widgetId, String themeId, String themeMd5) {
        // reset is false here; onThemeUpdated passes true for the same load.
        activity.controller.loadWidgetStyle(widgetId, themeId, themeMd5, false);
    }

    @Override
    public final void onThemeUpdated(String widgetId, String themeId, String themeMd5) {
        activity.controller.loadWidgetStyle(widgetId, themeId, themeMd5, true);
    }

    @Override
    public final void onPageLoaded() {
        // Called once the page reports it has loaded, which ends the loading state started for the
        // WebView.
        activity.hideLoading();
    }

    @Override
    public final void onShareClicked(String path) {
        // The shared text is the resource text, one space, then the path the page supplied.
        NavigationIntents.shareText(activity, activity.getString(R.string.share_title),
                activity.getString(R.string.share_widget_text) + " " + path);
    }

    @Override
    public final void onGaEvent(String category, String action, String label) {
        EventLogger.logEvent(category, action, label);
    }
}
