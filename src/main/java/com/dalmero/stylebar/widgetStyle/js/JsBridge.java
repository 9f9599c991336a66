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
    public final void onThemeApplied(String widgetId, String preview, String locale) {
        listener.onThemeApplied2(widgetId, preview, locale);
    }

    @JavascriptInterface
    public final void onThemeUpdated(String widgetId, String preview, String locale) {
        listener.onThemeUpdated2(widgetId, preview, locale);
    }

    @JavascriptInterface
    public final void onShareClicked(String locale) {
        listener.onShareClicked2(locale);
    }

    public JsBridge(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onGaEvent(String s, String s1, String s2);

        void onPageLoaded();

        void onShareClicked2(String str);

        void onThemeApplied2(String str, String str2, String str3);

        void onThemeUpdated2(String str, String str2, String str3);
    }
}
