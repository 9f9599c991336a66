/*
 * Static helpers that read another app's accent or primary theme color, or a dominant color from
 * its icon, through PackageManager. They also check whether a package is the home launcher and
 * parse comma-separated settings into a color map or a set of package names. For invalid arguments
 * or a caught exception, the color methods report to Crashlytics and return the caller's default
 * color. isValidArguments is the shared guard for the three PackageManager methods.
 */
package com.dalmero.stylebar.helpers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppColorUtils {

    private static final String TAG = "AppColorUtils";

    /**
     * Returns false for a null PackageManager or a null or empty package name. It logs a non-fatal
     * exception so that such calls appear in crash reports.
     */
    private static boolean isValidArguments(PackageManager packageManager, String packageName) {
        if (packageManager == null || TextUtils.isEmpty(packageName)) {
            Crashlytics.logException(new IllegalStateException
                    ("Arguments are not valid. PackageManager=" + packageManager + " PackageName=" + packageName));
            return false;
        }
        return true;
    }

    public static int getColorFromAppResources(PackageManager packageManager,
                                               String appPackageName,
                                               int defaultColor) {

        timber.log.Timber.d("getColorFromAppResources " + appPackageName);

        if (!isValidArguments(packageManager, appPackageName)) {
            return defaultColor;
        }

        // Starts at the default and is overwritten only by attributes that resolve.
        int color = defaultColor;
        try {
            int accentIdFromApp = packageManager
                    .getResourcesForApplication(appPackageName)
                    .getIdentifier("colorAccent", "attr", appPackageName);
            int primaryIdFromApp = packageManager
                    .getResourcesForApplication(appPackageName)
                    .getIdentifier("colorPrimary", "attr", appPackageName);
            // Later entries override earlier ones in the loop below. The app's primary color
            // therefore beats any accent, and the framework primary beats everything.
            int[] attrs = new int[]{
                    accentIdFromApp,
                    android.R.attr.colorAccent,
                    primaryIdFromApp,
                    android.R.attr.colorPrimary};
            // A fresh theme from the target app's Resources, so the style applied below resolves
            // against that app's resources and not this one's.
            Resources.Theme appTheme = packageManager
                    .getResourcesForApplication(appPackageName).newTheme();
            Intent intent = packageManager.getLaunchIntentForPackage(appPackageName);
            // Without a launch intent there is no activity whose theme can be applied, so the
            // default is returned.
            if (null == intent) {
                Crashlytics.logException(new IllegalStateException("App " + appPackageName + " is not launchable."));
                return color;
            }
            // Applies the theme of the target app's launch activity. With force set to false,
            // values already in the theme are kept; the theme is empty here.
            appTheme.applyStyle(packageManager.getActivityInfo(intent.getComponent(), 0).theme, false);
            TypedArray ta = appTheme.obtainStyledAttributes(attrs);
            // Each getColor uses the previous result as its fallback, so the last attribute that
            // resolves wins. For example, if only the framework colorAccent resolves, the result
            // is that accent. If the app's colorPrimary also resolves, the primary replaces it.
            for (int i = 0; i < 4; i++) {
                color = ta.getColor(i, color);
            }
            // Returns the TypedArray to the framework pool; it must not be used after this.
            ta.recycle();
        } catch (Exception e) {
            Crashlytics.logException(e);
            return defaultColor;
        }
        return color;
    }

    public static int getColorFromAppIcon(PackageManager packageManager,
                                          String appPackageName,
                                          int defaultColor) {

        timber.log.Timber.d("getColorFromAppIcon " + appPackageName);

        if (!isValidArguments(packageManager, appPackageName)) {
            return defaultColor;
        }

        try {
            Drawable drawable = packageManager.getApplicationIcon(appPackageName);
            // Renders the icon at its intrinsic size into an ARGB bitmap that Palette can sample.
            // An icon with no intrinsic size reports -1, which makes createBitmap throw, and the
            // catch then returns the default.
            Bitmap bitmap = Bitmap.createBitmap
                    (drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            Palette swatch = Palette.from(bitmap).generate();
            // The palette is already generated, so the bitmap can be released straight away.
            bitmap.recycle();
            // A result equal to defaultColor means no vibrant swatch was found. The dark vibrant
            // swatch is then used, which itself falls back to the default. A vibrant color that
            // happens to equal the default also takes this path.
            if (swatch.getVibrantColor(defaultColor) != defaultColor) {
                return swatch.getVibrantColor(defaultColor);
            } else {
                return swatch.getDarkVibrantColor(defaultColor);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            return defaultColor;
        }

    }

    /**
     * Resolves the activity that handles the HOME intent and compares its package name with
     * appPackage. MATCH_DEFAULT_ONLY limits matches to activities in the DEFAULT category.
     */
    public static boolean isDefaultLauncher(PackageManager packageManager, String appPackage) {
        if (!isValidArguments(packageManager, appPackage)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.activityInfo.packageName.equals(appPackage);
    }

    /**
     * Parses text such as "Accent = #FF0000, bar=#00ff00" into lowercase keys mapped to ARGB ints.
     * For example, "accent" maps to 0xFFFF0000.
     */
    public static Map<String, Integer> parseColorMap(String colors) {
        Map<String, Integer> map = new HashMap<>();
        for (String pair : colors.split(",")) {
            final String[] split = pair.split("=");
            // An entry with no '=', such as "a=b=c", or with an empty value, such as "a="
            // (trailing empty parts are dropped), does not give two parts and is skipped.
            if (split.length == 2) {
                try {
                    // Keys are trimmed and lowercased. For a duplicate key, the later entry
                    // replaces the earlier one. An unparsable color is reported and skipped.
                    map.put(split[0].trim().toLowerCase(), Color.parseColor(split[1].trim()));
                } catch (IllegalArgumentException e) {
                    Crashlytics.logException(e);
                }
            } else {
                timber.log.Timber.d("Value has a wrong format: " + pair);
            }
        }
        return map;
    }

    public static Set<String> parseIgnoredApps(String ignoredApps) {
        // A null or empty setting is reported, then replaced by a built-in list of two package
        // names.
        if (TextUtils.isEmpty(ignoredApps)) {
            Crashlytics.logException(new IllegalStateException("List of apps to ignore is empty."));
            ignoredApps = "com.samsung.android.app.cocktailbarservice, com.android.systemui";
        }
        final String[] apps = ignoredApps.split(",");
        Set<String> ignoreSet = new HashSet<>();
        for (String app : apps) {
            // Trimmed and lowercased, so " Com.Example" and "com.example" become one entry. A
            // trailing comma adds an empty string to the set.
            ignoreSet.add(app.toLowerCase().trim());
        }
        return ignoreSet;
    }
}
