/*
 * Stores and reads the privacy-agreement state in the app's shared preferences, mirrors the opt-in
 * to Firebase Analytics as a user property, and checks how the app was installed.
 */
package com.dalmero.stylebar.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taltatix.analytics.install.InstallChecker;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

public final class PrivacyHelper {

    /**
     * Granting also marks onboarding as finished. Revoking only clears the granted flag and leaves
     * the finished flag as it was.
     */
    public static void setPrivacyAgreementGranted(boolean granted) {
        AppPreferences preferences = StylebarApplication.getInstance().component.preferences();
        preferences.prefs.edit().putBoolean("privacy_agreement_onboarding_granted", granted).apply();
        if (granted) {
            preferences.prefs.edit().putBoolean("privacy_agreement_onboarding_finished", true).apply();
        }

    }

    public static void setAnalyticsOptIn(Context context, boolean isAgreementGranted) {
        // The property value is the string "true" or "false".
        FirebaseAnalytics.getInstance(context).setUserProperty("IS_USER_OPT_IN", String.valueOf(isAgreementGranted));
    }


    public static boolean isPrivacyAgreementGranted() {
        return StylebarApplication.getInstance().component.preferences().prefs
                .getBoolean("privacy_agreement_onboarding_granted", false);
    }

    /**
     * Returns true when the install state is "n". It also returns true when the package lookup
     * throws NameNotFoundException.
     */
    public static boolean isSideloadedInstall(final Context context) {
        try {
            return InstallChecker.getInstallState(context).equals("n");
        } catch (PackageManager.NameNotFoundException e) {
            Crashlytics.logException(e);
            return true;
        }
    }

}
