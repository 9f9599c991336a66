package com.taltatix.analytics.install;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Provides user install state: "n" for a new install, "u" for an updated one
 */
public final class InstallChecker {

    /**
     * Returns "n" when first install time equals last update time, otherwise "u". Throws if the
     * package info cannot be read.
     */
    public static String getInstallState(Context context) throws PackageManager.NameNotFoundException {
        boolean newInstall = context.getPackageManager().getPackageInfo(
                context.getPackageName(),0).firstInstallTime
                == context.getPackageManager().getPackageInfo(
                context.getPackageName(),0).lastUpdateTime;
        if (newInstall) return "n"; else return "u";
    }
}
