/*
 * Shows the theme catalog as a web page whose address comes from remote config plus the themes
 * saved in the injected model. On create it injects the model and sets up the toolbar, then asks
 * the connection view to check connectivity. Once connected, the load callback fills in the web
 * view, url and handler fields that the rest of this class reads. Back goes first to an open
 * in-page search, then to web history, then to normal activity handling.
 */
package com.dalmero.stylebar.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.base.BaseActivity;
import com.dalmero.stylebar.catalog.analytics.CatalogAnalytics;
import com.dalmero.stylebar.catalog.di.CatalogModule;
import com.dalmero.stylebar.catalog.di.DaggerCatalogComponent;
import com.dalmero.stylebar.catalog.views.KeyInputWebView;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.NoConnectionView;

import dagger.internal.Preconditions;

public class CatalogActivity extends BaseActivity {

    static final String TAG = "CatalogActivity";
    private int webViewId;
    public CatalogModel model;
    final CatalogAnalytics analytics = new CatalogAnalytics();
    NoConnectionView pageLoader;
    KeyInputWebView webView;
    Toolbar toolbar;
    /**
     * Set and cleared by the page through the bridge; while true, back closes the page's search
     * instead of navigating.
     */
    boolean searchOpen;
    /**
     * Address last loaded, kept so onResume can tell whether a rebuilt one differs.
     */
    String url;
    /**
     * Created lazily by the load callback for the loading timeout; its pending work is cleared in
     * onDestroy.
     */
    Handler handler;

    public static Intent newIntent(Context context) {
        return new Intent(context, CatalogActivity.class);
    }

    @Override protected final events.AnalyticsEvent getAnalytics() {
        return analytics;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The component is assembled by hand from a fresh module plus the application-wide
        // component, which supplies the preferences behind the model.
        DaggerCatalogComponent.Builder builder = new DaggerCatalogComponent.Builder((byte) 0);
        builder.catalogModule = Preconditions.checkNotNull(new CatalogModule());
        builder.appComponent = Preconditions.checkNotNull(StylebarApplication.getInstance().component);
        if (builder.catalogModule == null) {
            builder.catalogModule = new CatalogModule();
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(
                AppComponent.class.getCanonicalName()
                    + " must be set"
            );
        }
        new DaggerCatalogComponent(builder, (byte) 0).inject(this);

        setContentView(R.layout.activity_catalog);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.activity_catalog_title);
        }

        webViewId = R.id.rootWebView;
        pageLoader = new NoConnectionView(this, webViewId,
            new CatalogLoadCallback(this));
        pageLoader.checkConnection(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Null when the page never connected; otherwise this drops the pending hide-loading
        // timeout so it cannot run after the activity is gone.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // webView stays null until the first successful connection, so nothing reloads before
        // that.
        if (webView != null) {
            String newUrl = buildUrl();
            // Reloads only when the address differs, for example after the saved themes changed
            // while another screen was open.
            if (!newUrl.equals(url)) {
                timber.log.Timber.d("Url was changed, refresh web view.");
                pageLoader.checkConnection(this);
            }
        }
    }

    @Override public void onBackPressed() {
        if (webView != null) {
            if (searchOpen) {
                // Lets the page's own script close its search; the flag is reset when the page
                // reports the search closed.
                webView.loadUrl("javascript:onBackClickedSearch()");
                return;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            EventLogger.logScreenView(analytics.createEvent(
                        CatalogAnalytics.Event.ON_UP_PRESSED.name()
                    )
                );
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the remote-config base (or a built-in default), the catalog path resource and a query
     * such as ?currentThemes=[x], where x is the %s string form of the saved themes.
     */
    final String buildUrl() {
        return RemoteConfigValues.getStringOrDefault(
            ConfigKey.URL_USER_STYLES.toString(),
            "https://catalog.example") + getString(R.string.catalog_url)
            + String.format("%s[%s]", "?currentThemes=", model.themeStore.getSavedThemes()
        );
    }
}
