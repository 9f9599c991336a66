/*
 * Reports which required permission is still missing, checking overlay drawing before the
 * accessibility service.
 */
package com.dalmero.stylebar.helpers;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.taltatix.rating.accessibility.AccessibilityChecker;
import com.dalmero.stylebar.accessibility.AccessibilityWrapper;
import com.dalmero.stylebar.permissions.PermissionType;

public final class PermissionUtils {

    public static boolean isOverlayPermissionGranted(final Context context) {
        // Before API 23, overlay permission is granted at install time, so canDrawOverlays is only
        // called on API 23 and later.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * @return the first missing permission type.
     */
    @Nullable
    public static PermissionType getMissingPermission(final Context context) {

        if (!isOverlayPermissionGranted(context)) {
            return PermissionType.DRAW_OVER_OTHER_APPS;
        }

        if (!AccessibilityChecker
                .isAccessibilityEnabled(context, AccessibilityWrapper.class)) {
            return PermissionType.ACCESSIBILITY;
        }

        return null;
    }
}
