/*
 * Screen where the user previews a widget style in a WebView and sets units, auto refresh
 * interval, location and city for the widget. onCreate injects the controller through Dagger,
 * reads the theme and widget ids from the intent and loads the style page whose URL buildUrl
 * derives from them. It also exposes JsBridge so the page can apply themes through the controller,
 * and the controller can reach the WidgetStyleView methods through its view field. Dialog choices,
 * the location toggle and the place picker write to controller.prefs and then send an update
 * broadcast. currentUrl holds the last loaded URL, and refreshWebViewIfUrlChanged compares it with
 * a fresh buildUrl.
 */
package com.dalmero.stylebar.widgetStyle;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.activities.HomeActivity;
import com.dalmero.stylebar.analytics.AnalyticsScreenBase;
import com.dalmero.stylebar.base.BaseActivity;
import com.dalmero.stylebar.catalog.CatalogActivity;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.NavigationIntents;
import com.dalmero.stylebar.helpers.NoConnectionView;
import com.dalmero.stylebar.helpers.TextViewBinder;
import com.dalmero.stylebar.helpers.WidgetErrorReporter;
import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.widget.StylebarWidgetProvider;
import com.dalmero.stylebar.widgetStyle.analytics.WidgetStyleAnalytics;
import com.dalmero.stylebar.widgetStyle.js.JsBridge;
import com.dalmero.stylebar.widgetStyle.di.DaggerWidgetStyleComponent;
import com.dalmero.stylebar.widgetStyle.di.WidgetStyleModule;
import com.dalmero.stylebar.widgetStyle.views.TouchWebView;

import timber.log.Timber;

public class WidgetStyleActivity extends BaseActivity implements View.OnClickListener, WidgetStyleView {
    private static final String TAG = "WidgetStyleActivity";
    private static final String KEY_WIDGET_ID = "KEY_WIDGET_ID";
    private static final String KEY_THEME_ID = "KEY_THEME_ID";
    /**
     * Only the presence of this extra is checked, never its value.
     */
    private static final String KEY_IS_FROM_URL = "KEY_IS_FROM_URL";
    /**
     * Requested with request code 1, which onRequestPermissionsResult matches.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

    private final WidgetStyleAnalytics analytics = new WidgetStyleAnalytics();
    /**
     * Injected in onCreate; every preference read and write on this screen goes through
     * controller.prefs.
     */
    public WidgetStyleController controller;
    private TouchWebView webView;
    TextView unitView;
    TextView autoRefreshView;
    private TextView locationView;
    private TextView cityView;
    private LinearLayout cityLayout;

    private String widgetId;
    private String themeId;
    private int webViewId;
    /**
     * True between onResume and onPause; applyWidgetStyle reloads the page only while this is set.
     */
    private boolean resumed;
    /**
     * Set by onReceivedError and cleared by the retry action; onPageFinished uses it to leave the
     * error overlay alone after a failed load.
     */
    private boolean loadFailed;
    private String currentUrl;
    /**
     * Created the first time the retry action runs; onDestroy clears its pending hideLoading.
     */
    private Handler refreshHandler;
    private NoConnectionView loadingOverlay;

    public static Intent createIntent(Context context, String widgetId, String themeId, boolean isFromUrl) {
        Intent intent = new Intent(context, WidgetStyleActivity.class);
        // Added only when true, because readIntentExtras tests hasExtra, so even a false value
        // would count as opened from a URL.
        if (isFromUrl)
            intent.putExtra(KEY_IS_FROM_URL, true);
        intent.putExtra(KEY_WIDGET_ID, widgetId);
        intent.putExtra(KEY_THEME_ID, themeId);
        return intent;
    }

    @Override
    protected final events.AnalyticsEvent getAnalytics() {
        return analytics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_widget_style);

        // The module gets a style JSON URL template with a %s slot, taken from remote config or
        // the default shown.
        DaggerWidgetStyleComponent
                .builder()
                .widgetStyleModule(new WidgetStyleModule(RemoteConfigValues.getStringOrDefault(ConfigKey.STYLE_JSON_URL.toString(),
                        "https://assets.example/android/style_resources/production/%s/widget.json")))
                .appComponent(StylebarApplication.getInstance().component)
                .build()
                .inject(this);
        // Injection and this assignment must come before readIntentExtras, which writes through
        // controller.prefs.
        controller.view = this;

        readIntentExtras(getIntent());

        webView = findViewById(R.id.widgetStyleWebView);
        unitView = findViewById(R.id.tvUnit);
        autoRefreshView = findViewById(R.id.tvAutoRefresh);
        locationView = findViewById(R.id.tvUseCurrentLocation);
        cityView = findViewById(R.id.tvCityValue);
        cityLayout = findViewById(R.id.llCity);

        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.setDisplayHomeAsUpEnabled(true);

        // buildUrl needs the themeId read just above and the controller's prefs.
        currentUrl = buildUrl();
        webView.loadUrl(currentUrl);
        webView.setWebViewClient(new WidgetWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With LOAD_NO_CACHE the page is always fetched from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach JsBridge under the name held in the string resource. Their calls are
        // routed to StyleBridgeListener.
        webView.addJavascriptInterface(new JsBridge(new StyleBridgeListener(this)), getString(R.string.webview_settings_android));

        // Both texts index resource arrays with stored ints; an out-of-range value throws, is
        // logged as an IndexOutOfBoundsException, and leaves the labels unset.
        try {
            unitView.setText(getUnitText());
            autoRefreshView.setText(getRefreshText());
        } catch (Exception e) {
            Crashlytics.logException(new IndexOutOfBoundsException("Index(units/autorefresh) is out of array bounds"));
        }
        locationView.setText(controller.prefs.isCurrentWidgetLocationEnabled() ? R.string.widget_style_on : R.string.widget_style_off);
        cityView.setText(controller.prefs.getCurrentWidgetCity());
        // With location on, the city row is dimmed to half alpha and made unclickable.
        if (controller.prefs.isCurrentWidgetLocationEnabled()) {
            locationView.setText(R.string.widget_style_on);
            setCityEnabled(false);
        } else {
            locationView.setText(R.string.widget_style_off);
            setCityEnabled(true);
        }


        ConstraintLayout clRoot = findViewById(R.id.clRoot);
        // CHANGING makes the root animate size changes of its children, not only views being added
        // or removed.
        clRoot.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        findViewById(R.id.llUnit).setOnClickListener(this);
        findViewById(R.id.llRefresh).setOnClickListener(this);
        findViewById(R.id.llLocation).setOnClickListener(this);
        findViewById(R.id.llCity).setOnClickListener(this);

        webViewId = R.id.widgetStyleWebView;
        // Retry action: clears the failure flag, rebuilds and reloads the URL, shows loading, then
        // schedules hideLoading after LOADING_TIME milliseconds from remote config. The default is
        // 20000, which is 20 seconds.
        loadingOverlay = new NoConnectionView(WidgetStyleActivity.this, webViewId, () -> {
            loadFailed = false;
            currentUrl = buildUrl();
            webView.loadUrl(currentUrl);
            super.showLoading();
            if (refreshHandler == null) refreshHandler = new Handler();
            refreshHandler.postDelayed(this::hideLoading, RemoteConfigValues.getInt(ConfigKey.LOADING_TIME.toString(), 20000));
        });
        // Runs the first connection check once the overlay and its retry action exist.
        loadingOverlay.checkConnection(WidgetStyleActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new extras replace themeId and widgetId; the page goes through the connection check
        // only if the URL built from them differs.
        readIntentExtras(intent);
        refreshWebViewIfUrlChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the view and disposing subscriptions stops style loads from calling back into
        // a destroyed screen.
        controller.view = null;
        controller.disposables.dispose();
        if (refreshHandler != null) {
            // A null token removes every pending callback, including a delayed hideLoading from
            // the retry action.
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;

        // With location on: no permission means a request with code 1; with permission but
        // location services off, the controller requests location. With location off the helper is
        // only connected.
        if (controller.prefs.isCurrentWidgetLocationEnabled()) {
            if (!LocationHelper.hasLocationPermission(this))
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            else {
                if (!LocationHelper.isLocationEnabled(this))
                    controller.requestLocation(this);
            }
        } else {
            controller.locationHelper.connect(this);
        }

        // Catches theme or id changes made while the screen was paused.
        refreshWebViewIfUrlChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public boolean onSupportNavigateUp() {

        // When no activity sits below this one in the task, Up builds a Home then Catalog back
        // stack instead of leaving the app.
        if (isTaskRoot()) {
            EventLogger.logScreenView(analytics.createEvent(AnalyticsScreenBase.ScreenEvents.Click_Back_ActionBar.name()));
            TaskStackBuilder.create(this)
                    .addNextIntent(HomeActivity.createIntent(this))
                    .addNextIntent(CatalogActivity.newIntent(this))
                    .startActivities();
            return true;
        }

        return super.onSupportNavigateUp();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first grant result is checked. A grant toggles location, which is what the
        // location row click would have done; location already on, as onResume asks, stays on.
        if (requestCode == 1) {
            if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (controller.prefs.isCurrentWidgetLocationEnabled())
                    controller.requestLocation(this);
                else
                    toggleLocation();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llUnit:
                // Each dialog preselects the stored value, which is the same index its listener
                // writes back.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.widget_style_unit_dialog_title)
                        .setSingleChoiceItems(
                                getResources().getStringArray(R.array.widget_style_unit_dialog_selection),
                                controller.prefs.getCurrentWidgetUnits(),
                                new UnitClickListener(this)
                        )
                        .create()
                        .show();
                break;

            case R.id.llRefresh:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.widget_style_auto_refresh_dialog_title)
                        .setSingleChoiceItems(
                                getResources().getStringArray(R.array.widget_style_auto_refresh_dialog_selection),
                                controller.getRefreshInterval(),
                                new RefreshClickListener(this)
                        )
                        .create()
                        .show();
                break;

            case R.id.llLocation:

                // Without permission the toggle waits for onRequestPermissionsResult, which calls
                // toggleLocation on a grant.
                if (!LocationHelper.hasLocationPermission(this))
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                else {
                    toggleLocation();
                }
                break;

            case R.id.llCity:
                try {
                    // The place picker also uses request code 1, but its result arrives in
                    // onActivityResult, not in the permission callback. Any exception while
                    // building or starting it is logged, and the tap does nothing else.
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                            .setFilter(
                                    new AutocompleteFilter.Builder()
                                            .setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES)
                                            .build())
                            .build(this);
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;
        }
    }

    @Override
    public final void applyWidgetStyle() {

        // Applying needs either location turned on or a non-empty city.
        if ((!controller.prefs.isCurrentWidgetLocationEnabled() && TextUtils.isEmpty(controller.prefs.getCurrentWidgetCity()))) {
            Toast.makeText(this, R.string.widget_style_message_no_place_info,
                    Toast.LENGTH_SHORT).show();
        } else {
            // With no widget installed, Android O and later ask the launcher to pin one, and the
            // callback broadcast carries extra_widget_installed_successfully. Otherwise, or when
            // pinning is unsupported, the user is sent home with a hint.
            if (!StylebarWidgetProvider.hasInstalledWidgets(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
                    ComponentName myProvider = new ComponentName(this, StylebarWidgetProvider.class);

                    if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
                        Intent pinnedWidgetCallbackIntent = new Intent(this, StylebarWidgetProvider.class);
                        pinnedWidgetCallbackIntent.putExtra("extra_widget_installed_successfully", true);

                        PendingIntent callback = PendingIntent.getBroadcast(this, 0,
                                pinnedWidgetCallbackIntent, 0);
                        appWidgetManager.requestPinAppWidget(myProvider, null, callback);
                    } else {
                        NavigationIntents.goHomeAndShowHint(this);
                    }
                } else {
                    NavigationIntents.goHomeAndShowHint(this);
                }
            } else {
                // The pending theme is committed before the URL check, because buildUrl reads the
                // current widget theme id and md5 from prefs.
                StylebarWidgetProvider.sendUpdateBroadcast(this);
                controller.prefs.commitPendingWidgetTheme();
                if (resumed) {
                    refreshWebViewIfUrlChanged();
                }
                Toast.makeText(this, TextViewBinder.getTextOrDefault(getString(R.string.widget_style_updated_text),
                        ConfigKey.WIDGET_STYLE_UPDATED_TEXT.toString()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void showLoading() {
        super.showLoading();
    }

    @Override
    public final void hideLoading() {
        super.hideLoading();
    }

    @Override
    public final void onWidgetStyleError() {
        // Hides loading and reports the current widget and theme ids as corrupted JSON.
        super.hideLoading();
        WidgetErrorReporter.reportCorruptedJson(this, widgetId, themeId, true);
    }

    /**
     * Does not load the page itself; it hands off to loadingOverlay.checkConnection. currentUrl
     * changes only where a load happens, in onCreate and the retry action. webView is null until
     * onCreate finds it.
     */
    private void refreshWebViewIfUrlChanged() {
        if (webView != null) {
            String url = buildUrl();
            if (!url.equals(currentUrl)) {
                Timber.d("Url was changed, refresh web view.");
                loadingOverlay.checkConnection(this);
            }
        }
    }

    /**
     * Missing extras leave the ids null. Opening without the URL flag clears any earlier
     * navigation source; opening with it stores 1.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            themeId = intent.getStringExtra(KEY_THEME_ID);
            widgetId = intent.getStringExtra(KEY_WIDGET_ID);
            if (intent.hasExtra(KEY_IS_FROM_URL))
                controller.prefs.prefs.edit().putInt("key_navigation_source", 1).apply();
            else
                controller.prefs.removeNavigationSource();
        }
    }

    /**
     * Base URL from remote config, then the resource path, then themeId. With base B, path P and
     * themeId "t1": if "t1" is the current widget theme with md5 "m", the result is B P t1?md5=m,
     * otherwise B P t1. A null themeId appends "null" and never matches the current id.
     */
    private String buildUrl() {
        StringBuilder result = new StringBuilder(RemoteConfigValues.getStringOrDefault(ConfigKey.URL_USER_STYLES.toString(), "https://styles.example"))
                .append(getString(R.string.widget_styles_url)).append(themeId);
        // The md5 is only added for the theme that is currently on the widget
        return result.append(controller.prefs.getCurrentWidgetThemeId().equals(themeId)
                ? String.format("%s%s", "?md5=", controller.prefs.getCurrentWidgetThemeMd5()) : "").toString();
    }

    /**
     * Indexes the unit array with the value UnitClickListener stored.
     */
    final String getUnitText() {
        return getResources().getStringArray(R.array.widget_style_unit_dialog_selection)[controller.prefs.getCurrentWidgetUnits()];
    }

    /**
     * Indexes the refresh array with the controller's stored interval, which defaults to 1.
     */
    final String getRefreshText() {
        return getResources().getStringArray(R.array.widget_style_auto_refresh_dialog_selection)[controller.getRefreshInterval()];
    }

    /**
     * Turning location off re-enables the city row and broadcasts an update. Turning it on starts
     * location updates, stores the flag and dims the city row, with no broadcast here.
     */
    final void toggleLocation() {

        if (controller.prefs.isCurrentWidgetLocationEnabled()) {
            controller.setLocationEnabled(false);
            locationView.setText(R.string.widget_style_off);
            setCityEnabled(true);
            StylebarWidgetProvider.sendUpdateBroadcast(this);
        } else {
            controller.requestLocation(this);
            controller.setLocationEnabled(true);
            locationView.setText(R.string.widget_style_on);
            setCityEnabled(false);
        }
    }

    private void setCityEnabled(boolean enabled) {
        // Disabled means half alpha and no clicks.
        cityLayout.setAlpha(enabled ? 1f : 0.5f);
        cityLayout.setClickable(enabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 here is the place picker result.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);

                if (place != null) {
                    String placeName = place.getName().toString();
                    controller.prefs.prefs.edit().putString("key_current_widget_city", placeName).apply();
                    cityView.setText(placeName);
                    double lat = place.getLatLng().latitude;
                    double lng = place.getLatLng().longitude;
                    // Stored as "lat,lng", for example latitude 52.5 and longitude 13.4 give
                    // "52.5,13.4".
                    controller.prefs.prefs.edit().putString("key_place_location", lat + "," + lng).apply();
                    EventLogger.logScreen(analytics.createEvent(WidgetStyleAnalytics.AnalyticsEvent.PLACE_SELECTED.name()), placeName);
                    StylebarWidgetProvider.sendUpdateBroadcast(this);
                } else {
                    Crashlytics.logException(new IllegalArgumentException("Place instance is null"));
                    Toast.makeText(getApplicationContext(), R.string.widget_style_place_error, Toast.LENGTH_SHORT).show();
                }

            } else {
                Crashlytics.logException(new IllegalArgumentException("onActivity resultCode is not RESULT_OK"));
                Toast.makeText(getApplicationContext(), R.string.widget_style_place_error, Toast.LENGTH_SHORT).show();
            }
        }

        // For request code 0, OK starts location updates and returns. Cancel calls toggleLocation,
        // which with location on switches it off and re-enables the city row.
        LocationHelper.OnLocationReadyListener onCancelled = this::toggleLocation;
        LocationHelper locationHelper = controller.locationHelper;
        if (requestCode == 0) {
            switch (resultCode) {
                case RESULT_OK:
                    locationHelper.requestLocationUpdates(this);
                    return;
                case RESULT_CANCELED:
                    onCancelled.onLocationReady();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Drives the no-connection overlay from page load events, using loadFailed to tell a finished
     * good load from one that had an error.
     */
    private final class WidgetWebViewClient extends WebViewClient {

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After an error in the same load, the overlay state set by onReceivedError is kept.
            if (!loadFailed) {
                if (loadingOverlay.noConnectionView.getVisibility() == View.VISIBLE) {
                    loadingOverlay.setNoConnectionVisible(true);
                }
            }
        }


        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This variant of onReceivedError also fires for failed subresources, so any such
            // error marks the load failed, shows the no-connection view and ends loading.
            loadFailed = true;
            if (loadingOverlay.noConnectionView.getVisibility() != View.VISIBLE) {
                loadingOverlay.setNoConnectionVisible(false);
            }
            loadingOverlay.showNoConnection(WidgetStyleActivity.this);
            hideLoading();
        }
    }
}
