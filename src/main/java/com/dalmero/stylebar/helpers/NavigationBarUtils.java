/*
 * Helpers for drawing and placing the navigation bar overlay and its battery indicator. They read
 * platform dimensions, derive colour shades, parse colour lists, decide whether a rotation should
 * use portrait layout, and build the progress drawables that ProgressBar battery updates fill in.
 * createBatteryProgressDrawable relies on isPortraitLayout, getNavigationBarHeight and
 * isNougatRotation to pick the clip direction and layer insets. Failures are sent to Crashlytics,
 * and the caller gets a fallback value rather than an exception.
 */
package com.dalmero.stylebar.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
import com.taltatix.remoteconfig.RemoteConfigValues;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.service.BatteryProgressType;

import java.util.LinkedHashSet;
import java.util.Set;

import logging.util.Log2;

public class NavigationBarUtils {

    private static final String TAG = "NavigationBarUtils";

    /**
     * Reads the platform "navigation_bar_height" dimen and falls back to the landscape dimen when
     * the first one is 0. Returns 0 without logging when the first identifier is missing. Returns
     * 0 and logs when only the landscape identifier is missing.
     */
    public static int getNavigationBarHeight(Resources resources) {
        @SuppressLint("DiscouragedApi") int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            int r = resources.getDimensionPixelSize(id);
            if (r != 0) return r;

            id = resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
            if (id > 0) {
                return resources.getDimensionPixelSize(id);
            } else {
                Crashlytics.logException(new Resources.NotFoundException("Height of navigation bar wasn't found"));
            }
        }
        return 0;
    }

    /**
     * Produces up to numberOfShades colours with the same hue and value but falling saturation.
     * For 4 shades the saturation is scaled by 4/4, 3/4, 2/4 and 1/4, in that order. The
     * LinkedHashSet keeps that order and drops shades that come out equal, so the set can be
     * smaller than requested. A count of 0 or less yields an empty set.
     */
    public static Set<Integer> generateColorShades(@ColorInt int baseColor, int numberOfShades) {
        Set<Integer> colorShades = new LinkedHashSet<>();
        for (int i = numberOfShades; i > 0; i--) {
            float[] hsv = new float[3];
            try {
                Color.colorToHSV(baseColor, hsv);
                hsv[1] *= (float) i / numberOfShades;
                colorShades.add(Color.HSVToColor(hsv));
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

        return colorShades;
    }

    /**
     * Returns true when relative luminance is below 0.75, so white (1.0) gives false and mid grey
     * gives true.
     */
    public static boolean isLightColor(@ColorInt int color) {
        return ColorUtils.calculateLuminance(color) < 0.75;
    }

    /**
     * Results keep input order, and duplicate colours collapse to one entry.
     */
    @NonNull
    public static Set<Integer> parseColorList(String colorsString) {
        // Each pass starts with a fresh set, so colours parsed before a bad entry are dropped when
        // the loop restarts with the replacement list.
        while (true) {
            Set<Integer> colors = new LinkedHashSet<>();
            boolean error = false;
            for (String color : colorsString.split(",")) {
                try {
                    colors.add(Color.parseColor(color));
                } catch (Exception e) {
                    Crashlytics.logException(new Exception("Color has wrong format: " + color + ", " + e.getMessage()));
                    // Retry once with the default palette; invalid entries in it are skipped
                    if (!colorsString.equals("#e51c23,#e91e63,#9c27b0,#673ab7,#3f51b5,#5677fc,#03a9f4,#00bcd4,#009688,#259b24,#8bc34a,#cddc39,#ffeb3b,#ffc107,#ff9800,#ff5722,#795548,#9e9e9e,#607d8b,#ffffff")) {
                        colorsString = "#e51c23,#e91e63,#9c27b0,#673ab7,#3f51b5,#5677fc,#03a9f4,#00bcd4,#009688,#259b24,#8bc34a,#cddc39,#ffeb3b,#ffc107,#ff9800,#ff5722,#795548,#9e9e9e,#607d8b,#ffffff";
                        error = true;
                        break;
                    }
                }
            }

            if (error) {
                continue;
            }

            return colors;
        }
    }

    /**
     * Scrolls so the view's horizontal centre lands in the middle of the viewport. For left=300,
     * right=500 and width 400, the target is (800-400)/2 = 200, which puts the view's centre (400)
     * at 200+200. Null arguments make the call do nothing.
     */
    public static void scrollToCenter(HorizontalScrollView scrollView, View view) {
        if (view != null && scrollView != null) {
            scrollView.smoothScrollTo((view.getLeft() + view.getRight() - scrollView.getWidth()) / 2, 0);
        }
    }

    /**
     * ROTATION_0 and ROTATION_180 are always portrait. For 90 and 270, the result is still
     * portrait when the smallest width reaches the remote-config tablet threshold (default 600dp),
     * or when the display is taller than it is wide. A 1920x1080 phone at 360dp therefore returns
     * false. Unknown rotations are logged and treated as portrait.
     */
    public static boolean isPortraitLayout(Context context, int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                return true;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                final Resources resources = context.getResources();
                final Configuration configuration = resources.getConfiguration();

                // DisplayMetrics object
                final DisplayMetrics dm = resources.getDisplayMetrics();

                // Get the config value for the minimum tablet screen width
                int minWidthLarge = RemoteConfigValues.getInt(ConfigKey.MIN_TABLET_SCREEN_IN_DP.toString(), 600);
                // A square display never counts as a small screen, so it returns true.
                boolean smallScreen = dm.widthPixels != dm.heightPixels &&
                        configuration.smallestScreenWidthDp < minWidthLarge;

                return !smallScreen || dm.widthPixels < dm.heightPixels;
            default:
                Crashlytics.logException(new IllegalStateException("Unhandled orientation: " + rotation));
                return true;
        }
    }

    /**
     * Ring types return a drawable resource. Horizontal types build a three-layer LayerDrawable
     * whose ids let ProgressBar find its background, secondary and progress layers. Any other type
     * is logged and returns null.
     */
    public static Drawable createBatteryProgressDrawable(Context context,
                                                         int rotation,
                                                         BatteryProgressType batteryProgressType) {
        switch (batteryProgressType) {
            case CIRCLE_BACK:
            case CIRCLE_HOME:
            case CIRCLE_RECENTS:
                return context.getDrawable(R.drawable.battery_progress_bar_ring_drawable);
            case HORIZONTAL_BOTTOM:
            case HORIZONTAL_FULL:
            case HORIZONTAL_TOP:
                boolean portraitLayout = isPortraitLayout(context, rotation);
                Drawable[] drawables = new Drawable[3];
                drawables[0] = new ColorDrawable(Color.TRANSPARENT);//background
                drawables[1] = new ColorDrawable(Color.TRANSPARENT);//secondary progress
                // The progress layer is clipped from the bottom-left. It grows horizontally in
                // portrait layout and vertically otherwise.
                drawables[2] = new ClipDrawable(new ShapeDrawable(),
                        Gravity.BOTTOM | Gravity.LEFT,
                        portraitLayout ? ClipDrawable.HORIZONTAL : ClipDrawable.VERTICAL);

                LayerDrawable ld = new LayerDrawable(drawables);
                ld.setId(0, android.R.id.background);
                ld.setId(1, android.R.id.secondaryProgress);
                ld.setId(2, android.R.id.progress);
                final Resources resources = context.getResources();

                // A non-full bar insets its layer by the navigation bar height minus the line
                // width, leaving only a line-thick strip. With a 48px bar and a 4px line, the
                // inset is 44px.
                int inset = batteryProgressType == BatteryProgressType.HORIZONTAL_FULL ? 0
                        : getNavigationBarHeight(resources) -
                        context.getResources().getDimensionPixelSize(R.dimen.progress_bar_line_width);

                int bInset = batteryProgressType == BatteryProgressType.HORIZONTAL_BOTTOM && !portraitLayout
                        ? inset : 0;
                int LInset = batteryProgressType == BatteryProgressType.HORIZONTAL_TOP && portraitLayout ?
                        inset : 0;
                int tInset = batteryProgressType == BatteryProgressType.HORIZONTAL_BOTTOM && portraitLayout ?
                        inset : 0;
                int RInset = batteryProgressType == BatteryProgressType.HORIZONTAL_TOP && !portraitLayout ?
                        inset : 0;

                // setLayerInset takes left, top, right, bottom. In portrait layout, BOTTOM gets a
                // top inset and TOP gets a bottom inset. Otherwise BOTTOM gets a left inset and
                // TOP a right inset, and the two swap sides when isNougatRotation is true.
                ld.setLayerInset(2, isNougatRotation(rotation) ? RInset : bInset, tInset,
                        isNougatRotation(rotation) ? bInset : RInset, LInset);
                return ld;
            default:
                Crashlytics.logException(new IllegalStateException("Unhandled battery progress"
                        + " type " + batteryProgressType));
                return null;
        }
    }

    /**
     * True only on API 24 and later with ROTATION_270. It is used to swap the left and right
     * insets of the horizontal battery bar.
     */
    @SuppressLint("NewApi")
    public static boolean isNougatRotation(int rotation) {
        return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                && rotation == Surface.ROTATION_270;
    }

    /**
     * Ignores anything but a battery-changed broadcast. Missing extras default to level 0 and
     * scale 100.
     */
    public static void updateBatteryProgress(@Nullable ProgressBar progressBar,
                                             @Nullable Intent intent) {
        if (progressBar == null || intent == null ||
                intent.getAction() == null ||
                !intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            return;
        }

        int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        Log2.log("Battery level = " + currentLevel);
        Log2.log("Battery scale = " + scale);
        // The maximum is set before the progress, so a level above the old maximum isn't clamped.
        progressBar.setMax(scale);
        progressBar.setProgress(currentLevel);
    }

    /**
     * Compares the full display size with the area given to the app. Any shortfall in width or
     * height counts as a visible navigation bar.
     */
    public static boolean hasNavigationBarVisible(Activity activity) {
        Display d = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth > displayWidth) || (realHeight > displayHeight);
    }

    public static int getRequestCode() {
        return 536;
    }

    /**
     * API 26 and later use TYPE_APPLICATION_OVERLAY for system overlays. Older versions use
     * TYPE_PHONE.
     */
    public static int getOverlayWindowType(int currentSdkVersion) {
        return currentSdkVersion >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }
}
