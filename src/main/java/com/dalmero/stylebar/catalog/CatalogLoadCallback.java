/*
 * Runs once the connection view reports a connection and wires the catalog web view into the
 * activity. It stores the view and the built url on the activity, then loads the page. It installs
 * an error handler and a script bridge whose events drive navigation, search state, sharing and
 * analytics. Finally it shows a loading indicator with a timed fallback to hide it.
 */
package com.dalmero.stylebar.catalog;

import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.catalog.analytics.CatalogAnalytics;
import com.dalmero.stylebar.catalog.bridge.JavascriptBridge;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.NavigationIntents;
import com.dalmero.stylebar.helpers.NoConnectionView;
import com.dalmero.stylebar.widgetStyle.WidgetStyleActivity;

final class CatalogLoadCallback implements NoConnectionView.NoConnectionListener {

    private final CatalogActivity activity;

    CatalogLoadCallback(final CatalogActivity activity) {
        this.activity = activity;
    }

    @Override public final void onConnected() {
        // Fills the activity's webView field, which onResume and onBackPressed treat as absent
        // until this runs.
        activity.webView =
            activity.findViewById(R.id.rootWebView);
        // Kept so a later onResume can compare it with a freshly built address.
        activity.url = activity.buildUrl();
        timber.log.Timber.tag(CatalogActivity.TAG).d("url=" + activity.url);
        activity.webView.loadUrl(activity.url);
        // Any resource error reported here, not only the main page's, switches to the
        // no-connection screen and hides the spinner.
        activity.webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(
                WebView view,
                WebResourceRequest request,
                WebResourceError error) {

                super.onReceivedError(view, request, error);
                activity.pageLoader.showNoConnection(activity);
                activity.hideLoading();
            }
        });
        // The page relies on script and DOM storage, and the bridge below works only with script
        // enabled.
        activity.webView.getSettings().setJavaScriptEnabled(true);
        activity.webView.getSettings().setDomStorageEnabled(true);
        // The string resource is the name under which the page's script sees the bridge object.
        activity.webView.addJavascriptInterface(
            new JavascriptBridge(
                new JavascriptBridge.Listener() {

                    @Override public void onThemeSelected(
                        final String widgetId,
                        final String themeId) {
                        // Opens the widget style screen for the widget and theme the page picked.
                        activity.startActivity(
                            WidgetStyleActivity.createIntent(activity, widgetId, themeId, false)
                        );
                    }

                    @Override
                    public void onSearchOpened() {
                        // Read by onBackPressed to decide whether back goes to the page's search.
                        activity.searchOpen = true;
                    }

                    @Override
                    public void onSearchClosed() {
                        activity.searchOpen = false;
                    }

                    @Override
                    public void onUpPressed() {
                        EventLogger.logScreenView(
                            activity.analytics.createEvent(
                            CatalogAnalytics.Event.ON_UP_PRESSED.name()
                        ));
                        // Bridge calls arrive on a background thread, so the back handling is
                        // posted to the UI thread.
                        activity.runOnUiThread(new BackPressedRunnable(activity));
                    }

                    @Override
                    public void onPageLoaded() {
                        // Toolbar changes must happen on the UI thread, so hiding it is posted
                        // there.
                        activity.runOnUiThread(new HideToolbarRunnable(activity));
                        activity.hideLoading();
                    }

                    @Override
                    public void onShareRequested(String url) {
                        NavigationIntents.shareText(
                            activity, activity.getString(R.string.share_title),
                            activity.getString(R.string.share_widget_text) + " " + url
                        );
                    }

                    @Override
                    public void onAnalyticsEvent(String category,
                                                 String action,
                                                 String label) {
                        // Forwards analytics sent by the page's script unchanged.
                        EventLogger.logEvent(category, action, label);
                    }
                }
            ),
            activity.getString(R.string.webview_settings_android)
        );
        // The spinner stays until the page reports it loaded, a load error occurs, or the timeout
        // below fires.
        activity.showLoading();

        // One handler is reused across reconnections, so onDestroy can cancel every pending
        // timeout through it.
        if (activity.handler == null) activity.handler = new Handler();
        // Fallback hide after the remote-config loading time in milliseconds, which defaults to
        // 20000 (20 s).
        activity.handler.postDelayed(
            () -> activity.hideLoading(),
            RemoteConfigValues.getInt(ConfigKey.LOADING_TIME.toString(),20_000));
    }
}
