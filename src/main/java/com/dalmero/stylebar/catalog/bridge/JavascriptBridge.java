/*
 * Object exposed to the catalog page's script. Each annotated method can be called from the page
 * and forwards straight to the Listener given at construction. Some script-visible names differ
 * from the listener's, such as onSearchOpen, PageLoaded, onShareClicked and triggerGAEvent. Calls
 * arrive on a background thread, so listeners must move UI work to the main thread.
 */
package com.dalmero.stylebar.catalog.bridge;

import android.webkit.JavascriptInterface;

public final class JavascriptBridge {

    public interface Listener {

        void onThemeSelected(final String widgetId, final String themeId);

        void onSearchOpened();

        void onSearchClosed();

        void onUpPressed();

        void onPageLoaded();

        void onShareRequested(String url);

        void onAnalyticsEvent(String category,
                              String action,
                              String label);
    }

    /**
     * Fixed at construction; it receives every call the page makes.
     */
    private final Listener listener;

    public JavascriptBridge(final Listener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public final void onThemeSelected(final String widgetId, final String themeId) {
        listener.onThemeSelected(widgetId, themeId);
    }

    @JavascriptInterface
    public final void onSearchOpen() {
        listener.onSearchOpened();
    }

    @JavascriptInterface
    public final void onSearchClosed() {
        listener.onSearchClosed();
    }

    @JavascriptInterface
    public final void onUpPressed() {
        listener.onUpPressed();
    }

    /**
     * The page must call this exact name, so renaming it stops the loaded signal.
     */
    @JavascriptInterface
    public final void PageLoaded() {
        listener.onPageLoaded();
    }

    @JavascriptInterface
    public final void onShareClicked(String url) {
        listener.onShareRequested(url);
    }

    @JavascriptInterface
    public final void triggerGAEvent(final String category,
                                        final String action,
                                        final String label) {
        listener.onAnalyticsEvent(category, action, label);
    }
}
