package com.dalmero.stylebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.dalmero.stylebar.activities.HomeActivity;
import com.dalmero.stylebar.activities.SplashActivity;
import com.dalmero.stylebar.catalog.CatalogActivity;
import com.dalmero.stylebar.catalog.bridge.JavascriptBridge;
import com.dalmero.stylebar.helpers.NavigationIntents;
import com.dalmero.stylebar.hint.HintOverlayActivity;
import com.dalmero.stylebar.hint.HintOverlayService;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.utm.UtmReceiver;
import com.dalmero.stylebar.widget.StylebarWidgetProvider;
import com.dalmero.stylebar.widgetStyle.WidgetStyleActivity;
import com.dalmero.stylebar.widgetStyle.js.JsBridge;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import hosts.StyleHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WidgetStyleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences preferences = StylebarApplication.getInstance().component.preferences();
    private StyleHost host;

    @Before
    public void startTheStyleHost() throws Exception {
        host = new StyleHost(new File(getClass().getResource("/styles").toURI()));
        Map<String, Object> remote = new HashMap<>();
        remote.put("style_json_url", host.urlTemplate());
        remote.put("url_user_styles", "https://catalog.example");
        FirebaseRemoteConfig.getInstance().setDefaults(remote, "configns:firebase");
    }

    @After
    public void stopTheStyleHost() {
        host.stop();
    }

    /**
     * Takes the next intent the application recorded as started, consuming it, or null once the
     * queue is empty.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theCatalogLoadsItsPageAndAThemeTapOpensTheStyleScreen() {
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class).setup().get();
        WebView webView = catalog.findViewById(R.id.rootWebView);
        // No widget theme is installed, so the catalog URL carries an empty currentThemes list.
        assertEquals("https://catalog.example/catalog?currentThemes=[]", shadowOf(webView).getLastLoadedUrl());

        JavascriptBridge bridge = (JavascriptBridge) shadowOf(webView).getJavascriptInterface("Android");
        bridge.onSearchOpen();
        // While search is open, back is passed to the page's onBackClickedSearch() handler instead
        // of closing the screen.
        catalog.onBackPressed();
        assertEquals("javascript:onBackClickedSearch()", shadowOf(webView).getLastLoadedUrl());
        bridge.onShareClicked("https://catalog.example/42");
        // Sharing starts a chooser. The real share intent is nested under EXTRA_INTENT, with the
        // link after a space at the end of its text.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://catalog.example/42"));
        NavigationIntents.shareText(app, "subject", "from the application");
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        bridge.triggerGAEvent("Catalog", "Open", "styles");
        String logged = ShadowLog.getLogsForTag("OtherTracker").get(ShadowLog.getLogsForTag("OtherTracker").size() - 1).msg;
        // The last tracker line must join category and action with the label behind a fixed
        // prefix; the dot is escaped for the regex.
        assertTrue(logged, logged.matches("Catalog, Open, 1\\.0-1-n-styles"));
        // Picking a theme opens the style screen, with the theme id under KEY_THEME_ID.
        bridge.onThemeSelected("w1", "42");
        Intent style = next();
        assertEquals(WidgetStyleActivity.class.getName(), style.getComponent().getClassName());
        assertEquals("42", style.getStringExtra("KEY_THEME_ID"));
    }

    @Test
    public void aPageThatFailsToLoadOrNoConnectionShowsTheRetryView() {
        CatalogActivity loaded = Robolectric.buildActivity(CatalogActivity.class).setup().get();
        WebView page = loaded.findViewById(R.id.rootWebView);
        // A dynamic proxy stands in for the request and answers every method call with false. The
        // error argument is null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);
        shadowOf(page).getWebViewClient().onReceivedError(page, request, null);
        assertEquals(View.VISIBLE, loaded.findViewById(R.id.llNoConnection).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means no connection, so a fresh catalog shows the retry view and hides
        // the web view.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class).setup().get();
        assertEquals(View.VISIBLE, catalog.findViewById(R.id.llNoConnection).getVisibility());
        assertEquals(View.GONE, catalog.findViewById(R.id.rootWebView).getVisibility());
    }

    private WidgetStyleActivity openStyle() {
        return Robolectric.buildActivity(WidgetStyleActivity.class,
                WidgetStyleActivity.createIntent(app, "w1", "42", false)).setup().get();
    }

    /**
     * Calls the style page's bridge as if theme 42 for widget w1 were applied. It then polls up to
     * 100 times at 20 ms until a pending theme appears in preferences, since the style is fetched
     * off the main thread. An extra 50 ms and a looper idle let follow-up work posted to the main
     * thread run.
     */
    private static void applyTheme(WidgetStyleActivity activity) throws InterruptedException {
        WebView webView = activity.findViewById(R.id.widgetStyleWebView);
        ((JsBridge) shadowOf(webView).getJavascriptInterface("Android")).onThemeApplied("w1", "42", "f00");
        for (int i = 0; i < 100 && StylebarApplication.getInstance().component.preferences()
                .prefs.getString("key_pending_widget_theme", "").isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void applyingAThemeWithoutAWidgetGoesHomeAndShowsTheHint() throws Exception {
        WidgetStyleActivity style = openStyle();
        applyTheme(style);
        // With no widget on the home screen, the fetched style stays pending and the app starts
        // the hint and then the launcher home.
        assertTrue(preferences.prefs.getString("key_pending_widget_theme", "").contains("tvTemperature"));
        Intent hint = next();
        assertEquals(HintOverlayActivity.class.getName(), hint.getComponent().getClassName());
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void applyingAThemeWithAWidgetCommitsItAndUpdatesTheWidget() throws Exception {
        // One existing widget makes the applied style be committed as current instead of left
        // pending.
        shadowOf(android.appwidget.AppWidgetManager.getInstance(app)).createWidget(StylebarWidgetProvider.class, R.layout.widget_weather);
        WidgetStyleActivity style = openStyle();
        applyTheme(style);
        assertTrue(preferences.prefs.getString("key_current_widget_theme", "").contains("tvTemperature"));
        assertEquals("42", preferences.getCurrentWidgetThemeId());
    }

    @Test
    public void aCampaignOpensTheWidgetStyleScreen() {
        // An install referrer whose utm_content is promo_style_42 opens the style screen for theme
        // 42.
        new UtmReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_campaign=spring&utm_content=promo_style_42"));
        Intent fromReferrer = next();
        assertEquals("42", fromReferrer.getStringExtra("KEY_THEME_ID"));
        // The start comes from a receiver, not an activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((fromReferrer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // For a view link, create() alone is enough, and here the theme id is taken from
        // utm_campaign.
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://stylebar.example/?utm_campaign=promo_style_7"))).create();
        assertEquals("7", next().getStringExtra("KEY_THEME_ID"));
    }

    @Test
    public void theNativeRowsChangeUnitsAndLocation() {
        WidgetStyleActivity style = openStyle();
        style.findViewById(R.id.llUnit).performClick();
        // The second unit option switches the widget to units 1, shown as Fahrenheit.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, preferences.getCurrentWidgetUnits());
        assertEquals("Fahrenheit", ((TextView) style.findViewById(R.id.tvUnit)).getText().toString());

        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted, the location row toggles on and off, and while it is on the
        // city row is not clickable.
        style.findViewById(R.id.llLocation).performClick();
        assertTrue(preferences.isCurrentWidgetLocationEnabled());
        assertFalse(style.findViewById(R.id.llCity).isClickable());
        style.findViewById(R.id.llLocation).performClick();
        assertFalse(preferences.isCurrentWidgetLocationEnabled());

        // location on without the permission: the screen asks for it, and the grant keeps it on
        preferences.prefs.edit().putBoolean("key_current_widget_location", true).apply();
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        WidgetStyleActivity resumed = openStyle();
        assertEquals(1, shadowOf(resumed).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        resumed.onRequestPermissionsResult(1, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(preferences.isCurrentWidgetLocationEnabled());
    }

    @Test
    public void upWithNothingBelowRebuildsHomeThenTheCatalog() {
        WidgetStyleActivity style = openStyle();
        style.onSupportNavigateUp();
        java.util.Set<String> started = new java.util.HashSet<>();
        // Drains the whole queue into a set, since only which screens were started matters, not
        // their order.
        for (Intent intent; (intent = next()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(HomeActivity.class.getName()));
        assertTrue(started.contains(CatalogActivity.class.getName()));
    }

    @Test
    public void theHintClosesAfterItsShowTime() {
        ShadowSettings.setCanDrawOverlays(true);
        HintOverlayService service = Robolectric.buildService(HintOverlayService.class).create().get();
        // Two start commands arrive before six seconds of scheduled time pass. The service must
        // stop itself and leave exactly one view in the window manager.
        service.onStartCommand(new Intent(), 0, 1);
        service.onStartCommand(new Intent(), 0, 2);
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size());

        HintOverlayActivity hint = Robolectric.buildActivity(HintOverlayActivity.class).setup().get();
        // The hint screen is still open after one second and finishing after six seconds in all.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(hint.isFinishing());
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(hint.isFinishing());
    }
}
