/*
 * Starts the app's crash reporting, attribution, analytics, remote configuration, dependency
 * graph, rating dialog and accessibility checks, in that order, all inside onCreate. Later steps
 * rely on earlier ones: the trackers are attached before the tracking manager's init, remote
 * config is initialized before the first server URL is read, and RatingManager's context is set
 * before the styler is built from it. The Dagger component is built at once from the config's
 * server URL. refreshServerUrl may rebuild it later, from a fetch callback, if the fetched URL
 * differs. The static instance and the public component field are how other code reaches this
 * state.
 */
package com.dalmero.stylebar;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.partner.tracking.OtherTracker;
import com.taltatix.analytics.AnalyticsApp;
import com.taltatix.analytics.TrackingManager;
import com.taltatix.analytics.UserProperties;
import com.taltatix.analytics.install.InstallChecker;
import com.taltatix.internal_rating_sdk.RatingManager;
import com.taltatix.internal_rating_sdk.analytics.RatingAnalytics;
import com.taltatix.internal_rating_sdk.analytics.RatingStyler;
import com.taltatix.remoteconfig.FetchCallback;
import com.taltatix.rating.accessibility.AccessibilityChecker;
import com.taltatix.remoteconfig.RemoteConfigValues;
import com.taltatix.analytics.answers.AnswersTracker;
import com.taltatix.analytics.base.AnalyticsTracker;
import com.taltatix.analytics.base.TrackerType;
import com.taltatix.analytics.facebook.FacebookTracker;
import com.taltatix.analytics.ga.GoogleTracker;
import com.dalmero.stylebar.accessibility.AccessibilityWrapper;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.di.AppModule;
import com.dalmero.stylebar.di.DaggerAppComponent;
import com.dalmero.stylebar.helpers.PrivacyHelper;
import com.dalmero.stylebar.helpers.RatingEventHandler;

import logging.util.Log2;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StylebarApplication extends AnalyticsApp {
    private static final String TAG = "StylebarApplication";

    /**
     * Assigned in onCreate, so getInstance returns null before onCreate has run.
     */
    private static StylebarApplication instance;
    /**
     * Public and mutable, because refreshServerUrl swaps in a new graph when the server URL
     * changes. References already taken from the old graph are not updated.
     */
    public AppComponent component;
    /**
     * Holds the URL the current component was built with. refreshServerUrl compares the fetched
     * value against it.
     */
    private String serverUrl;

    public static StylebarApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting is started first because the catch blocks below report through
        // Crashlytics.logException.
        CrashlyticsCore core = new CrashlyticsCore.Builder().disabled(false).build();
        Fabric.with(this, new Crashlytics.Builder().core(core).build());
        // set application instance
        instance = this;

        // The catch takes any Throwable, so a failure while setting up attribution is logged and
        // startup goes on.
        try {
            AppsFlyerLib.getInstance().enableUninstallTracking(getString(R.string.id_sender_id));
            // Each callback only writes a log line; conversion data and error messages are not
            // used.
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                    Log2.log("onInstallConversionDataLoaded");
                }

                @Override
                public void onInstallConversionFailure(String errorMessage) {
                    Log2.log("onInstallConversionFailure");
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> conversionData) {
                    Log2.log("onAppOpenAttribution");
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                    Log2.log("onAttributionFailure");
                }
            };
            // init registers the listener, and startTracking then uses the same key string
            // resource.
            AppsFlyerLib.getInstance().init(getString(R.string.id_appsflyer), conversionListener, getApplicationContext());
            AppsFlyerLib.getInstance().startTracking(this, getString(R.string.id_appsflyer));
        } catch (Throwable e) {
            Crashlytics.logException(e);
        }
        try {
            // The order here sets the order of the trackers array. With these three entries the
            // result is Google, then Answers, then Other; the FACEBOOK case only runs if that type
            // is listed.
            int[] trackerTypes = new int[]{
                    TrackerType.GOOGLE,
                    TrackerType.ANSWERS,
                    TrackerType.OTHER
            };

            AnalyticsApp.tracker = TrackingManager.getInstance(this.getApplicationContext());

            List<AnalyticsTracker> trackerList = new ArrayList<>();
            for (int trackerType : trackerTypes) {
                switch (trackerType) {
                    case TrackerType.GOOGLE:
                        // An existing static instance is reused, so each tracker type has one
                        // shared object.
                        if (GoogleTracker.instance == null) {
                            GoogleTracker.instance = new GoogleTracker();
                        }
                        trackerList.add(GoogleTracker.instance);
                        break;
                    case TrackerType.FACEBOOK:
                        if (FacebookTracker.instance == null) {
                            FacebookTracker.instance = new FacebookTracker();
                        }
                        trackerList.add(FacebookTracker.instance);
                        break;
                    case TrackerType.ANSWERS:
                        if (AnswersTracker.instance == null) {
                            AnswersTracker.instance = new AnswersTracker();
                        }
                        trackerList.add(AnswersTracker.instance);
                        break;
                    case TrackerType.OTHER:
                        if (OtherTracker.instance == null) {
                            OtherTracker.instance = new OtherTracker();
                        }
                        trackerList.add(OtherTracker.instance);
                        break;
                }
            }

            tracker.trackers = trackerList.toArray(new AnalyticsTracker[trackerList.size()]);

            // appVersion gets the install state from InstallChecker, while appBuild gets the
            // package's versionName.
            AnalyticsApp.appVersion = InstallChecker.getInstallState(this);
            AnalyticsApp.appBuild = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            getTracker().enablePrefix();
            getTracker().enableCount();
            getTracker().enableSuffix();

        } catch (PackageManager.NameNotFoundException e) {
            Crashlytics.logException(e);
        }
        getTracker().init(this);

        // Adapts the analytics package's checker interface to the imported rating
        // AccessibilityChecker. The adapter reports whether the AccessibilityWrapper service is
        // enabled.
        UserProperties.configure(this, new com.taltatix.analytics.base.AccessibilityChecker() {
            @Override
            public boolean isAccessibilityEnabled() {
                return AccessibilityChecker.isAccessibilityEnabled(StylebarApplication.this.getApplicationContext(), AccessibilityWrapper.class);
            }
        });
        UserProperties.sendNewUserProperty();

        // Must precede the getString call. At this point the URL is whatever the config holds
        // before the fetch that refreshServerUrl starts.
        RemoteConfigValues.initialize(this);
        serverUrl = RemoteConfigValues.getString(ConfigKey.SERVER_BASE_URL.toString());
        component = DaggerAppComponent.builder().appModule(new AppModule(serverUrl, this)).build();
        refreshServerUrl();

        // init rating manager
        RatingManager ratingManager = RatingManager.getInstance();
        ratingManager.context = getApplicationContext();
        // The tracker used here is the one set up above, so rating events go through the same
        // trackers.
        ratingManager.statusListener = new RatingAnalytics(AnalyticsApp.getTracker());
        // Uses the context assigned just above, which is why this assignment comes after it.
        ratingManager.actionListener = new RatingStyler(ratingManager.context);
        ratingManager.eventListener = new RatingEventHandler();
        ratingManager.feedbackEmail = "feedback@mail.example";
        ratingManager.indicatorResId = 0;

        // init accessibility checker
        AccessibilityChecker.setServiceListener(component.loggingModule());
        AccessibilityChecker.setActionListener(component.loggingModule());
        AccessibilityChecker.setViewListener(component.loggingModule());
        AccessibilityChecker.setEventListener(component.loggingModule());
        try {
            // If the config string is null or not a whole number, parseLong throws
            // NumberFormatException. The exception is logged and the threshold is left unchanged.
            AccessibilityChecker.setFailCountThreshold(Long.parseLong(RemoteConfigValues.getString(ConfigKey.ACCESSIBILITY_CHECK_MAX_FAIL_COUNT.toString())));
        } catch (NumberFormatException e) {
            Crashlytics.logException(e);
        }

        // set the default privacy agreement state on first launch
        if (!instance.component.preferences().prefs.contains("privacy_agreement_onboarding_granted")) {
            PrivacyHelper.setPrivacyAgreementGranted(!PrivacyHelper.isSideloadedInstall(this));
        }
        boolean privacyAgreementGrantedState = PrivacyHelper.isPrivacyAgreementGranted();
        // The analytics opt-in is re-applied from the stored agreement on every launch.
        PrivacyHelper.setAnalyticsOptIn(this, privacyAgreementGrantedState);
        // Installs a Log2 printer whose print method has an empty body.
        Log2.setPrinter(new Log2.Printer() {
            @Override
            protected void print(int priority, String tag, String message) {
            }
        });
    }

    /**
     * Fetches remote config and rebuilds the component only when the fetch succeeds and returns a
     * non-empty URL that differs, ignoring case. For example, with serverUrl "ApiHost", a fetched
     * "apihost" leaves everything as is, while "ApiHost2" replaces both serverUrl and the
     * component.
     */
    public final void refreshServerUrl() {
        RemoteConfigValues.fetch(new FetchCallback() {
            @Override
            public final void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                Log2.log("onFetchComplete");
                if (task.isSuccessful()) {
                    String newUrl = RemoteConfigValues.getString(ConfigKey.SERVER_BASE_URL.toString());
                    if (!TextUtils.isEmpty(newUrl) && !newUrl.equalsIgnoreCase(serverUrl)) {
                        Log2.log("update server URL");
                        serverUrl = newUrl;
                        // Written from the fetch callback, so readers of component see the old
                        // graph until this line runs.
                        component = DaggerAppComponent.builder().appModule(new AppModule(serverUrl, StylebarApplication.this)).build();
                    }
                    return;
                }
                // Reached only when the fetch failed; serverUrl and component keep their values.
                Log2.log("onFetchComplete not successfuly");
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Only delegates to the superclass.
        super.attachBaseContext(base);
    }
}
