/*
 * Robolectric tests of how the app starts: where the splash screen sends the user, what the home
 * tiles open, the privacy state of a fresh install, rebuilding the dependency component on a new
 * server URL, and when the rating prompt appears. Results are read from the shadow application's
 * queue of started activities, which hands out each recorded intent once, in order. Tests share
 * the StylebarApplication singleton, and preferences are reached through its current component.
 */
package com.dalmero.stylebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.dalmero.stylebar.activities.HomeActivity;
import com.dalmero.stylebar.activities.OnboardingAgreementActivity;
import com.dalmero.stylebar.activities.SplashActivity;
import com.dalmero.stylebar.catalog.CatalogActivity;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.helpers.PrivacyHelper;
import com.dalmero.stylebar.onboarding.OnboardingActivity;
import com.dalmero.stylebar.onboarding.OnboardingType;
import com.dalmero.stylebar.service.AndroidServiceStartOnBoot;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.taltatix.internal_rating_sdk.RatingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds and sets up the splash screen, lets its delayed work run, ends its lifecycle, and
     * returns the class name of the first activity it asked to start. It throws a
     * NullPointerException if nothing was started.
     */
    private String launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the paused main looper by three seconds of scheduled time, so work posted with
        // a delay up to that long runs before the queue is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Pause, stop and destroy run the rest of the splash lifecycle, so those callbacks also
        // happen before the started intent is taken.
        splash.pause().stop().destroy();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Takes the next queued intent without launching anything, so each call consumes one entry.
     */
    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunGoesThroughTheAgreementAndLaterRunsGoHome() {
        assertEquals(OnboardingAgreementActivity.class.getName(), launch());
        // The first launch also starts the boot service and records a launch count of 1.
        assertEquals(AndroidServiceStartOnBoot.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, StylebarApplication.getInstance().component.preferences().getAppLaunchCount());

        // The intent from launch() is only recorded and never run, so the agreement screen is
        // built here by hand.
        OnboardingAgreementActivity agreement =
                Robolectric.buildActivity(OnboardingAgreementActivity.class).setup().get();
        TextView text = agreement.findViewById(R.id.textViewOnboardingAgreementDescription);
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), URLSpan.class);
        // The description must carry exactly two links.
        assertEquals(2, links.length);

        agreement.findViewById(R.id.buttonOnboarding).performClick();
        assertEquals(HomeActivity.class.getName(), next());
        assertTrue(agreement.isFinishing());
        assertTrue(PrivacyHelper.isPrivacyAgreementGranted());

        // The agreement is granted in the same test, so this second splash launch goes straight to
        // home.
        assertEquals(HomeActivity.class.getName(), launch());
    }

    @Test
    public void widgetsTileOpensOnboardingUntilPermissionsAreGranted() {
        // With overlay drawing denied, the widgets tile opens onboarding and passes
        // OnboardingType.WIDGET under the extra key checked below.
        ShadowSettings.setCanDrawOverlays(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.itemHomeWidgets).performClick();
        Intent onboarding = shadowOf(app).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        assertEquals(OnboardingType.WIDGET, onboarding.getSerializableExtra("onboarding_type_extra"));

        ShadowSettings.setCanDrawOverlays(true);
        // Marks accessibility as on and lists the app's service as a "package/class" entry, the
        // form the secure setting stores. Together with the overlay grant this lets the same tile
        // open the catalog.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.dalmero.stylebar.accessibility.AccessibilityWrapper");
        home.findViewById(R.id.itemHomeWidgets).performClick();
        assertEquals(CatalogActivity.class.getName(), next());
    }

    @Test
    public void aNewInstallStartsWithoutTheAgreementGranted() {
        // Robolectric installs the app with equal first-install and update times: a new install.
        assertTrue(PrivacyHelper.isSideloadedInstall(app));
        assertFalse(PrivacyHelper.isPrivacyAgreementGranted());
    }

    @Test
    public void aFetchedServerUrlRebuildsTheComponent() {
        StylebarApplication application = StylebarApplication.getInstance();
        AppComponent before = application.component;
        application.refreshServerUrl();
        // Idles the looper so work the refresh posts to the main thread finishes before the
        // component is compared.
        ShadowLooper.idleMainLooper();
        assertSame(before, application.component);

        // Changing the remote default for server_base_url gives the refresh a different value, and
        // the component must then be replaced.
        FirebaseRemoteConfig.getInstance().setDefaults(
                Collections.singletonMap("server_base_url", "https://other.example/"), "configns:firebase");
        application.refreshServerUrl();
        ShadowLooper.idleMainLooper();
        assertNotSame(before, application.component);
    }

    @Test
    public void navigationBarTileWithoutASoftBarShowsTheToastAndLogsTheEventOnce() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A second home is built so the test also checks that one tap is logged once, not once per
        // live home screen.
        Robolectric.buildActivity(HomeActivity.class).setup();
        home.findViewById(R.id.itemHomeNavigationBar).performClick();

        assertEquals(app.getString(R.string.custom_nav_bar_not_supported), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        int logged = 0;
        // Counts lines logged under the OtherTracker tag that name the event; exactly one must
        // exist.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OtherTracker")) {
            if (item.msg.contains("CUSTOM_NAVIGATION_BAR_NOT_SUPPORTED")) {
                logged++;
            }
        }
        assertEquals(1, logged);
    }

    @Test
    public void theRatingPromptReturnsOnTheLaunchesOfTheLaunchOrder() {
        // Records the rating prompt as already shown once. With that, a launch count of 4 shows no
        // dialog and a count of 5 does.
        RatingManager.getInstance().getPrefs().edit().putInt("SHOWN_COUNTER", 1).apply();
        AppPreferences preferences = StylebarApplication.getInstance().component.preferences();

        preferences.saveInt("app_launch_count", 4);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        preferences.saveInt("app_launch_count", 5);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
