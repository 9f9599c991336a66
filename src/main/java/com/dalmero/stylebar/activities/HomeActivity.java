/*
 * Shows the home screen with two entries, widgets and navigation bar, and an options menu for
 * about, rate, share and contact. The constructor builds a Dagger component and injects fields, so
 * appPreferences is set before onCreate reads it. onCreate binds both entries to remote config
 * text and decides whether to show the rating prompt. It uses the launch count that SplashActivity
 * raises on each resume. Clicks on entries and menu items log an analytics event first, then
 * navigate through a permission check to onboarding or to the matching feature screen.
 */
package com.dalmero.stylebar.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import com.taltatix.internal_rating_sdk.RatingManager;
import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.aboutUs.AboutUsActivity;
import com.dalmero.stylebar.analytics.Home;
import com.dalmero.stylebar.analytics.SideMenu;
import com.dalmero.stylebar.base.BaseActivity;
import com.dalmero.stylebar.catalog.CatalogActivity;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.NavigationBarUtils;
import com.dalmero.stylebar.helpers.NavigationIntents;
import com.dalmero.stylebar.helpers.PermissionUtils;
import com.dalmero.stylebar.helpers.RatingHelper;
import com.dalmero.stylebar.helpers.TextViewBinder;
import com.dalmero.stylebar.main.MainActivity;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.onboarding.OnboardingActivity;
import com.dalmero.stylebar.onboarding.OnboardingType;
import com.dalmero.stylebar.home.DaggerHomeComponent;
import com.dalmero.stylebar.home.HomeHolder;
import com.dalmero.stylebar.home.HomeModule;
import com.dalmero.stylebar.widget.StylebarWidgetProvider;

import dagger.internal.Preconditions;

public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeModule.Provider {

    /**
     * Set by the Dagger injection in the constructor, not in this class; onCreate and the rating
     * logic need it to be non-null.
     */
    public AppPreferences appPreferences;

    @Override
    protected final events.AnalyticsEvent getAnalytics() {
        return homeAnalytics;
    }


    /**
     * Remote config keys for the widget entry's title text, size and color, in that order, because
     * bindItem reads them by index 0, 1 and 2.
     */
    private final static String[] widgetItemKeys = {
            ConfigKey.HOME_ITEM_WIDGET_TEXT.toString(),
            ConfigKey.HOME_ITEM_WIDGET_TEXT_SIZE.toString(),
            ConfigKey.HOME_ITEM_WIDGET_TEXT_COLOR.toString()
    };

    /**
     * Same three-key layout as widgetItemKeys, for the navigation bar entry.
     */
    private final static String[] navbarItemKeys = {
            ConfigKey.HOME_ITEM_NAVBAR_TEXT.toString(),
            ConfigKey.HOME_ITEM_NAVBAR_TEXT_SIZE.toString(),
            ConfigKey.HOME_ITEM_NAVBAR_TEXT_COLOR.toString()
    };

    /**
     * One instance serves as the screen's analytics from getAnalytics and creates each home click
     * event.
     */
    private final Home homeAnalytics = new Home();
    private final SideMenu sideMenuAnalytics = new SideMenu();

    /**
     * Injection runs before any lifecycle callback, so the application's component must already
     * exist; a missing one fails fast with IllegalStateException.
     */
    public HomeActivity() {
        DaggerHomeComponent.Builder builder = new DaggerHomeComponent.Builder();
        // The module is only checked here; the component does not keep it.
        Preconditions.checkNotNull(new HomeHolder(this));
        builder.appComponent = Preconditions.checkNotNull(StylebarApplication.getInstance().component);
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerHomeComponent(builder).inject(this);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Both entries use the same item layout, so bindItem finds the image and title by the same
        // ids inside each root view.
        View widgetsView = findViewById(R.id.itemHomeWidgets);
        View navbarView = findViewById(R.id.itemHomeNavigationBar);

        widgetsView.setOnClickListener(this);
        navbarView.setOnClickListener(this);

        // The resource title is only a fallback; TextViewBinder then applies the remote config
        // text, size and color keys to the same view.
        bindItem(widgetsView, R.drawable.im_home_widget, getString(R.string.home_item_widgets), widgetItemKeys);
        bindItem(navbarView, R.drawable.im_home_navbar, getString(R.string.home_item_navigation_bar), navbarItemKeys);

        // True only when the stylebar switch is on and at least one of categories 0, 1 or 2 is
        // enabled.
        final boolean isStyleBarEnabled = (appPreferences.isCategoryEnabled(0) || appPreferences.isCategoryEnabled(1)
                || appPreferences.isCategoryEnabled(2)) && appPreferences.isStylebarEnabled();
        final boolean hasWidgets = StylebarWidgetProvider.hasInstalledWidgets(this);
        // A counter above zero in the rating library's preferences means the prompt has been shown
        // at least once.
        final boolean isRatingShown = RatingManager.getInstance().getPrefs().getInt("SHOWN_COUNTER", 0) > 0;
        final boolean isRated = RatingManager.getInstance().hasRatedBefore();
        final int launchCount = appPreferences.getAppLaunchCount();

        // The first prompt waits until the user has something active, an enabled stylebar or an
        // installed widget, and then resets the launch count to 0 so later prompts count launches
        // from this point.
        if (!isRatingShown && (isStyleBarEnabled || hasWidgets)) {
            RatingHelper.showRatingPrompt(this);
            appPreferences.saveInt("app_launch_count", 0);
        } else if (isRatingShown && !isRated) {
            final java.util.Set<Integer> launchOrderValues =
                    RatingHelper.parseLaunchOrder(RemoteConfigValues.getStringOrDefault(ConfigKey.RATING_APP_LAUNCH_ORDER.toString(), "5,10"));
            if (launchOrderValues.contains(launchCount)) {
                RatingHelper.showRatingPrompt(this);
            }
        }

        // The flag defaults to true and is set false after logging, so the event with
        // manufacturer, model and SDK level is sent at most once per stored preferences.
        if (!NavigationBarUtils.hasNavigationBarVisible(this) && appPreferences.prefs.getBoolean("nav_bar_not_supported_event_sent", true)) {
            EventLogger.logScreen(homeAnalytics.createEvent(Home.HomeEvent.CUSTOM_NAVIGATION_BAR_NOT_SUPPORTED.name()), String.format("%s %s %s", Build.MANUFACTURER, Build.MODEL , Build.VERSION.SDK_INT));

            appPreferences.saveBoolean("nav_bar_not_supported_event_sent", false);
        }
    }

    /**
     * configKeys must hold at least three entries, in the order text, size, color.
     */
    private static void bindItem(View root, int iconRes, String title, String[] configKeys) {
        ImageView image = root.findViewById(R.id.itemHomeImage);
        TextView titleView = root.findViewById(R.id.itemHomeTitle);
        image.setImageResource(iconRes);
        titleView.setText(title);

        TextViewBinder.setTextViewContent(titleView, configKeys[0], configKeys[1], configKeys[2]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itemHomeWidgets:
                EventLogger.logScreenView(homeAnalytics.createEvent(Home.HomeEvent.CLICK_WIDGETS.name()));
                navigateAfterOnboarding(OnboardingType.WIDGET);
                break;
            case R.id.itemHomeNavigationBar:
                EventLogger.logScreenView(homeAnalytics.createEvent(Home.HomeEvent.CLICK_NAVIGATION_BAR.name()));
                // Visibility is checked again at click time; without a visible navigation bar the
                // user gets a toast, with remote config text or the string resource as fallback,
                // instead of navigating.
                if (NavigationBarUtils.hasNavigationBarVisible(this)) {
                    navigateAfterOnboarding(OnboardingType.NAVIGATION_BAR);
                } else {
                    Toast.makeText(this,
                            RemoteConfigValues.getStringOrDefault(
                                    ConfigKey.CUSTOM_NAV_BAR_NOT_SUPPORTED_TEXT.toString(),
                                    getString(R.string.custom_nav_bar_not_supported)),
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_about:
                EventLogger.logScreenView(sideMenuAnalytics.createEvent(SideMenu.SideMenuEvent.Navigate_About.name()));
                startActivity(AboutUsActivity.createIntent(this));
                break;
            case R.id.action_rate:
                EventLogger.logScreenView(sideMenuAnalytics.createEvent(SideMenu.SideMenuEvent.Navigate_Rate.name()));
                // Opens the rating dialog directly, independent of the launch-count rules in
                // onCreate.
                RatingManager.getInstance().showRateDialog(this);
                break;
            case R.id.action_share:
                EventLogger.logScreenView(sideMenuAnalytics.createEvent(SideMenu.SideMenuEvent.Navigate_Share.name()));
                NavigationIntents.shareText(this, getString(R.string.share_title), getString(R.string.share_text));
                break;
            case R.id.action_contact_us:
                EventLogger.logScreenView(sideMenuAnalytics.createEvent(SideMenu.SideMenuEvent.Navigate_Contact_US.name()));
                NavigationIntents.showFeedback(this);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void navigateAfterOnboarding(OnboardingType onboardingType) {
        // A null result from PermissionUtils means nothing is missing; otherwise the onboarding
        // screen gets the same type passed along.
        if (PermissionUtils.getMissingPermission(this) == null) {
            // No permission is missing, so the onboarding is skipped.
            switch (onboardingType) {
                case NAVIGATION_BAR:
                    startActivity(MainActivity.createIntent(this));
                    break;
                case WIDGET:
                    startActivity(CatalogActivity.newIntent(this));
                    break;
            }
        } else {
            startActivity(OnboardingActivity.newIntent(this, onboardingType));
        }
    }
}
