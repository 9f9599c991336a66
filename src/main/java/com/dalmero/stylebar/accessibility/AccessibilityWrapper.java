/*
 * Recolors the navigation bar to match whichever app comes to the foreground, and performs global
 * actions requested through start intents. onServiceConnected fetches preferences and AppConfig
 * from the application component, starts the bar service when it is enabled, logs a connect event,
 * marks the connection, and launches any pending activity. onDestroy reverses these steps.
 * onAccessibilityEvent keeps its state in AppConfig's shared fields (last package, last update
 * time, ignore list, defined colors) and sends the chosen color through uiNotifier.
 * pendingActivityClass is static, read on connect, and cleared after use or on destroy.
 */
package com.dalmero.stylebar.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.crashlytics.android.Crashlytics;
import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.analytics.AccessibilitySettings;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.helpers.AppColorUtils;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.main.MainActivity;
import com.dalmero.stylebar.modules.AppConfig;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.service.CustomNavigationBarService;

import logging.util.Log2;

/**
 * Listens to {@link android.view.accessibility.AccessibilityEvent} and applies the color of the
 * app in the foreground
 */
public class AccessibilityWrapper extends AccessibilityService {

    private static final String TAG = AccessibilityWrapper.class.getSimpleName();

    /**
     * Activity to launch once the service is connected
     * */
    public static Class pendingActivityClass = null;

    /**
     * One instance serves the connect, destroy and interrupt events.
     */
    private AccessibilitySettings accessibilitySettings = new AccessibilitySettings();

    /**
     * Assigned in onServiceConnected; onAccessibilityEvent reads it without a null check, so it
     * relies on connection having run first.
     */
    private AppConfig colorTracker;
    private AppPreferences preferences;

    @Override
    public void onServiceConnected() {
        Log2.log(TAG, "Service connected");
        preferences = StylebarApplication.getInstance().component.preferences();
        colorTracker = StylebarApplication.getInstance().component.appConfig();
        // A failed service start is only reported, so connection setup still finishes.
        if (StylebarApplication.getInstance().component.preferences().isStylebarEnabled()) {
            try {
                startService(new Intent(this, CustomNavigationBarService.class));
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        // A launch from MainActivity logs the "from app" event. Otherwise the event is logged only
        // when onDestroy left the flag set, and the flag is cleared so each reconnect logs once.
        // The flag defaults to false, so a first connection with no earlier destroy logs nothing.
        if (pendingActivityClass==MainActivity.class) {
            EventLogger.logScreenView(accessibilitySettings.createEvent(AccessibilitySettings.Event.Service_Enabled_From_App.name()));
        } else if (preferences.prefs.getBoolean("need_to_send_accessibility_connected_event", false)) {
            EventLogger.logScreenView(accessibilitySettings.createEvent(AccessibilitySettings.Event.Service_Enabled.name()));
            preferences.saveBoolean("need_to_send_accessibility_connected_event", false);
        }
        // Set true here and false in onDestroy.
        preferences.setAccessibilityConnection(true);
        // NEW_TASK is required to start an activity from a service context, and SINGLE_TOP reuses
        // the activity if it is already on top. Clearing the field makes the launch happen once.
        if (pendingActivityClass!=null) {
            final Intent launchIntent = new Intent(this, pendingActivityClass);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntent);
            pendingActivityClass = null;
        }
    }

    @Override
    public void onDestroy() {
        Log2.log("Service destroyed");
        EventLogger.logScreenView(accessibilitySettings.createEvent(AccessibilitySettings.Event.Service_Destroyed.name()));
        // Setting the flag makes the next connection log Service_Enabled. The bar service is
        // stopped whatever the enabled setting is.
        preferences.saveBoolean("need_to_send_accessibility_connected_event", true);
        preferences.setAccessibilityConnection(false);
        pendingActivityClass = null;
        stopService(new Intent(this, CustomNavigationBarService.class));
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The action id is performed only when the extra is present, so the default of 0 is never
        // used.
        if (intent!=null && intent.hasExtra("extra_global_action")) {
            performGlobalAction(intent.getIntExtra("extra_global_action", 0));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onInterrupt() {
        Log2.log("Service interrupted");
        EventLogger.logScreenView(accessibilitySettings.createEvent(AccessibilitySettings.Event.Service_Interrupted.name()));
    }

    @Override
    public void onAccessibilityEvent(final AccessibilityEvent accessibilityEvent) {
        // Events without a package name are dropped before any state changes.
        if (accessibilityEvent == null || TextUtils.isEmpty(accessibilityEvent.getPackageName())) return;

        try {
            final AppConfig tracker = colorTracker;
            final String packageName = (String) accessibilityEvent.getPackageName();
            // Nothing happens unless both the category check and the active-app-color setting
            // pass.
            if (tracker.settings.isCategoryEnabled(11) && tracker.settings.isActiveAppColorEnabled()) {
                // Only react when another package comes to the foreground
                if (!tracker.lastSeenPackage.equals(packageName)) {
                    tracker.lastSeenPackage = packageName;
                    // The window comes from remote config and defaults to 100 ms. Example: last
                    // update at 1000 and now 1080 gives 80, which is at most 100, so
                    // Package_Goes_To_FG is logged with the new package. A lastUpdateTime of 0
                    // means no earlier change, so nothing is logged.
                    final int minTimeMillis = RemoteConfigValues.getInt(
                            ConfigKey.MIN_TIME_MILLIS_PACKAGE_GOES_TO_FG.toString(), 100);
                    if (tracker.lastUpdateTime != 0L
                            && System.currentTimeMillis() - tracker.lastUpdateTime <= minTimeMillis) {
                        EventLogger.logEvent(new AccessibilitySettings().getCategory(),
                                AccessibilitySettings.Event.Package_Goes_To_FG.name(), tracker.lastSeenPackage);
                    }
                    // The time and lastSeenPackage update before the ignore check. An ignored
                    // package leaves the bar color as it was, but a return to the earlier app
                    // still counts as a change.
                    tracker.lastUpdateTime = System.currentTimeMillis();
                    if (tracker.appsToIgnore.contains(packageName)) {
                        Log2.log("Package name should be ignored: " + packageName);
                        return;
                    }
                    // A defined color for the package takes precedence over any computed one.
                    if (tracker.definedAppColors.containsKey(packageName)) {
                        Log2.log("Use defined color.");
                        tracker.uiNotifier.setNavigationBarColor(tracker.definedAppColors.get(packageName));
                        return;
                    }
                    final int defaultColor = tracker.settings.getNavigationBarLastDefaultColor(0);
                    // This app, packages without a launch intent and packages flagged by
                    // isDefaultLauncher all get the selected default.
                    if (tracker.context.getPackageName().equals(packageName)
                            || tracker.packageManager.getLaunchIntentForPackage(packageName) == null
                            || AppColorUtils.isDefaultLauncher(tracker.packageManager, packageName)) {
                        tracker.uiNotifier.setNavigationBarColor(defaultColor);
                        return;
                    }
                    // A resource color equal to the default counts as not found, and the icon
                    // color is tried with the same default. So a real resource color that matches
                    // the default also leads to the icon lookup.
                    final int appColor = AppColorUtils.getColorFromAppResources(tracker.packageManager, packageName, defaultColor);
                    final int color = appColor == defaultColor
                            ? AppColorUtils.getColorFromAppIcon(tracker.packageManager, packageName, defaultColor)
                            : appColor;
                    tracker.uiNotifier.setNavigationBarColor(color);
                }
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown. lastSeenPackage may already hold the new
            // package.
            Crashlytics.logException(e);
        }
    }

}
