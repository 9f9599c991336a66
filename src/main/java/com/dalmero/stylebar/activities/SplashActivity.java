/*
 * Shows the splash layout, starts a background service and handles an https deep link carrying a
 * utm_campaign parameter. After a delay from remote config it opens HomeActivity or
 * OnboardingAgreementActivity, depending on a stored onboarding flag. A static Handler holds the
 * pending navigation: onResume posts it and onPause cancels it. Each resume also raises the app
 * launch count used by HomeActivity's rating prompt.
 */
package com.dalmero.stylebar.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.base.BaseActivity;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.service.AndroidServiceStartOnBoot;
import com.dalmero.stylebar.utm.UtmReceiver;

public class SplashActivity extends BaseActivity {

    private static final String tag = SplashActivity.class.getSimpleName();
    /**
     * Null while no navigation is pending; onResume posts only when it is null, so at most one
     * runnable waits at a time.
     */
    private static Handler handler;

    private Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            AppComponent component = StylebarApplication.getInstance().component;
            // The flag is read when the delay ends, not in onCreate, so it reflects the latest
            // stored value; both branches finish the splash so back does not return to it.
            SharedPreferences preferences = component.preferences().prefs;
            if (preferences.getBoolean("privacy_agreement_onboarding_finished", false)) {
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                SplashActivity.this.finish();
            } else {
                startActivity(new Intent(SplashActivity.this, OnboardingAgreementActivity.class));
                SplashActivity.this.finish();
            }
        }
    };

    @Override
    protected final events.AnalyticsEvent getAnalytics() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        startService(new Intent(this, AndroidServiceStartOnBoot.class));

        Intent intent = getIntent();
        // Only intent data whose scheme ends with the https string resource is treated as a
        // campaign deep link.
        if (intent != null && intent.getData() != null &&
                getIntent().getData().getScheme().endsWith(getString(R.string.https))) {

            String source = getIntent().getData().getQueryParameter("utm_campaign");

            // A missing or empty campaign only writes a debug log.
            if (!TextUtils.isEmpty(source)) {
                UtmReceiver.handleStyleFromCampaign(this, source);
            } else {
                timber.log.Timber.d("checkDeepLinkData nothing to do");
            }
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen cancels the pending navigation, and clearing the handler lets the
        // next onResume schedule a full delay again.
        if (handler != null) {
            handler.removeCallbacks(navigateRunnable);
            handler = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPreferences appPreferences = StylebarApplication.getInstance().component.preferences();
        // This runs on every resume, including a return after a pause, so the count grows per
        // resume, not only per cold start.
        final int launchCount = appPreferences.getAppLaunchCount();
        appPreferences.saveInt("app_launch_count", launchCount + 1);
        if (handler == null) {
            // With no remote value the delay is 2000 ms.
            final int showTimeMs = RemoteConfigValues.getInt(ConfigKey.SPLASH_SCREEN_SHOW_TIME_MS.toString(), 2000);
            handler = new Handler();
            handler.postDelayed(navigateRunnable, showTimeMs);
        }
    }
}
