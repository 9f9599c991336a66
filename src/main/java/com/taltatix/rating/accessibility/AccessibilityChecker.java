/*
 * Decides whether this app's given accessibility service is enabled. It prefers the system secure
 * settings and falls back to a flag stored in AccessibilityPrefs once settings reads have failed
 * more times than failCountThreshold. An increase in the OS SDK version zeroes the failure
 * counter, so settings are tried again after an upgrade. Each answer is reported with its source
 * to the optional event listener. All listener fields are static, so they are shared across the
 * process.
 */
package com.taltatix.rating.accessibility;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.taltatix.rating.listener.ActionListener;
import com.taltatix.rating.listener.EventListener;
import com.taltatix.rating.listener.ServiceListener;
import com.taltatix.rating.listener.ViewListener;

public class AccessibilityChecker {

    private static final String TAG = "AccessibilityChecker";

    private static ServiceListener serviceListener;

    private static ActionListener actionListener;

    private static EventListener eventListener;

    private static ViewListener viewListener;

    /**
     * Compared with a strict greater-than, so with 2 the stored flag is used from the third
     * recorded failure on.
     */
    private static long failCountThreshold = 2;

    public static void setServiceListener(ServiceListener useServiceListener) {
        AccessibilityChecker.serviceListener = useServiceListener;
    }

    public static void setActionListener(ActionListener actionListener) {
        AccessibilityChecker.actionListener = actionListener;
    }

    public static void setViewListener(ViewListener viewListener) {
        AccessibilityChecker.viewListener = viewListener;
    }

    public static void setEventListener(EventListener eventListener) {
        AccessibilityChecker.eventListener = eventListener;
    }

    public static void setFailCountThreshold(long failCountThreshold) {
        AccessibilityChecker.failCountThreshold = failCountThreshold;
    }

    private static void reportStatus(String category, String action, String label) {
        if (eventListener != null) eventListener.onEvent(category, action, label);
    }

    /**
     * Trace: on the first call the SDK version is stored and no reset happens. After an OS upgrade
     * the counter is zeroed and settings are queried. Otherwise a counter above the threshold
     * skips settings entirely.
     */
    public static boolean isAccessibilityEnabled(Context context, Class serviceClass) {
        boolean resetWorkingStateMode = false;
        boolean useServiceApi = false;

        // 0 is the default returned when no version has been saved yet.
        if (AccessibilityPrefs.getOsVersion(context) == 0) {
            AccessibilityPrefs.saveOsVersion(context, Build.VERSION.SDK_INT);
        } else if (Build.VERSION.SDK_INT > AccessibilityPrefs.getOsVersion(context)) {
            resetWorkingStateMode = true;
            AccessibilityPrefs.saveOsVersion(context, Build.VERSION.SDK_INT);
        }
        // A reset skips the threshold check, so settings are queried on this call even if the old
        // counter was high.
        if (resetWorkingStateMode) {
            AccessibilityPrefs.getPrefs(context).edit().putLong(
                    "ACCESSIBILITY_SERVICE_CONNECTION_FAIL_COUNTER" + context.getPackageName(), 0).apply();
        } else {
            // Example: counter 3 and threshold 2 gives true, so the stored flag decides the
            // result.
            boolean tooManyFailures = AccessibilityPrefs.getFailCount(context) > failCountThreshold;
            if (tooManyFailures) {
                useServiceApi = true;
            }
        }

        int serviceConnected;
        if (useServiceApi) {
            boolean clientConnected = AccessibilityPrefs.isServiceConnected(context);
            serviceConnected = clientConnected ? AccessibilityStatus.CONNECTED : AccessibilityStatus.DISCONNECTED;
            reportStatus("ACCESSIBILITY_STATUS_FROM_SERVICE",
                    clientConnected ? "ACCESSIBILITY_CONNECTED" :
                            "ACCESSIBILITY_DISCONNECTED", "API_NOT_CHECKING");
            // Settings are not read on this path, so the counter no longer grows once the fallback
            // is in use.
            return serviceConnected == AccessibilityStatus.CONNECTED;
        }

        serviceConnected = queryAccessibilityStatus(context, serviceClass);
        switch (serviceConnected) {
            case AccessibilityStatus.DISCONNECTED:
                reportStatus("ACCESSIBILITY_STATUS_FROM_API",
                        "API_ACCESSIBILITY_DISCONNECTED", "SERVICE_DISCONNECTED");
                return false;
            case AccessibilityStatus.CONNECTED:
                reportStatus("ACCESSIBILITY_STATUS_FROM_API",
                        "API_ACCESSIBILITY_CONNECTED", "SERVICE_CONNECTED");
                return true;
            // UNKNOWN comes only from a missing setting, and the counter has already been
            // incremented by then.
            case AccessibilityStatus.UNKNOWN:
            default:
                boolean clientConnected = AccessibilityPrefs.isServiceConnected(context);
                reportStatus("ACCESSIBILITY_STATUS_FROM_SERVICE",
                        clientConnected ? "ACCESSIBILITY_CONNECTED" :
                                "ACCESSIBILITY_DISCONNECTED", "API_UNKNOWN");
                return clientConnected;
        }
    }

    private static int queryAccessibilityStatus(Context context, Class serviceClass) {
        int accessibilityEnabled;

        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver (),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            // Each missing-setting read adds one to the counter that drives the fallback.
            AccessibilityPrefs.getPrefs(context).edit().putLong("ACCESSIBILITY_SERVICE_CONNECTION_FAIL_COUNTER" +
                    context.getPackageName(), AccessibilityPrefs.getFailCount(context) + 1).apply();
            return AccessibilityStatus.UNKNOWN;
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        // Any value other than 1 skips the service list and results in DISCONNECTED.
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (!TextUtils.isEmpty(settingValue)) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    // Entries are "package/class". An entry matches on an exact, case-insensitive
                    // full name. It also matches when the part after the slash is contained in the
                    // canonical class name and the entry contains the package, for example
                    // "com.example.app/.svc.Checker" against com.example.app.svc.Checker. indexOf
                    // > 0 requires text before the slash.
                    if (accessibilityService.equalsIgnoreCase(context.getPackageName() + "/" + serviceClass.getCanonicalName())
                            || (accessibilityService.indexOf("/") > 0 &&
                            serviceClass.getCanonicalName().contains(accessibilityService.substring(accessibilityService.indexOf("/") + 1))
                            && accessibilityService.contains(context.getPackageName()))) {
                        return AccessibilityStatus.CONNECTED;
                    }
                }
            }
        }

        return AccessibilityStatus.DISCONNECTED;
    }

    /**
     * NEW_TASK lets a non-Activity context start the screen. The other two flags open it in a
     * separate task kept out of recents.
     */
    public static void openAccessibilitySettings(Context context) {
        Intent i = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(i);
    }
}
