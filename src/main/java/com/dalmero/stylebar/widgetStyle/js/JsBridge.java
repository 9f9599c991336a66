/*
 * Object exposed to a WebView's JavaScript. Page scripts call its @JavascriptInterface methods,
 * and each call is passed unchanged to the Listener given at construction. Only the annotated
 * methods are reachable from the page, so the constructor stays native-only.
 */
package com.dalmero.stylebar.widgetStyle.js;

import android.webkit.JavascriptInterface;

public final class JsBridge {
    private final Listener listener;

    @JavascriptInterface
    public final void PageLoaded() {
        listener.onPageLoaded();
    }

    @JavascriptInterface
    public final void triggerGAEvent(String category, String action, String label) {
        listener.onGaEvent(category, action, label);
    }

    @JavascriptInterface
    public final void onThemeApplied(String widgetId, String themeId, String themeMd5) {
        listener.onThemeApplied(widgetId, themeId, themeMd5);
    }

    @JavascriptInterface
    public final void onThemeUpdated(String widgetId, String themeId, String themeMd5) {
        listener.onThemeUpdated(widgetId, themeId, themeMd5);
    }

    @JavascriptInterface
    public final void onShareClicked(String path) {
        listener.onShareClicked(path);
    }

    public JsBridge(Listener listener) {
        this.listener = listener;
    }

    /**
     * Bridge methods run on a WebView background thread, not the UI thread, so implementations
     * must move UI work to the main thread.
     */
    public interface Listener {
        void onGaEvent(String category, String action, String label);

        void onPageLoaded();

        void onShareClicked(String path);

        void onThemeApplied(String widgetId, String themeId, String themeMd5);

        void onThemeUpdated(String widgetId, String themeId, String themeMd5);
    }
}
