/*
 * Reads and writes accessibility state in a private preferences file named after the package, and
 * appends the package name to every key.
 */
package com.taltatix.rating.accessibility;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccessibilityPrefs {

    static SharedPreferences getPrefs (Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean isServiceConnected(Context context) {
        // Returns false when the key has never been written.
        return getPrefs(context).getBoolean("ACCESSIBILITY_SERVICE_CONNECTION" + context.getPackageName(), false);
    }

    static long getFailCount(Context context) {
        // Starts at 0, and AccessibilityChecker increments or zeroes it.
        return getPrefs(context).getLong("ACCESSIBILITY_SERVICE_CONNECTION_FAIL_COUNTER" + context.getPackageName(), 0);
    }

    static int getOsVersion(Context context) {
        // 0 means no version has been saved yet, which AccessibilityChecker treats as its first
        // run.
        return getPrefs(context).getInt("OS_VERSION" + context.getPackageName(), 0);
    }

    static void saveOsVersion(Context context, int osVersion) {
        getPrefs(context).edit().putInt("OS_VERSION" + context.getPackageName(), osVersion).apply();
    }
}
