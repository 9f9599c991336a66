/*
 * Draws a custom navigation bar as overlay windows: a background strip, three icon views and a
 * battery progress bar, placed along the bottom edge in portrait layout and along a side edge
 * otherwise. onCreate reads the stored settings, configures each view, adds them to the
 * WindowManager and then registers for battery broadcasts and local "action_ui_changed"
 * broadcasts. One layout listener, shared by every view, rebuilds all layout params when the
 * display rotation changes. The layout builders share the rotation and screenSize fields, and
 * batteryProgressType can be replaced by a broadcast at any time. onDestroy undoes the
 * registrations and removes the windows.
 */
package com.dalmero.stylebar.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.helpers.NavigationBarUtils;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

public class CustomNavigationBarService extends Service {
    private static final String TAG = "CustomNavigationBarService";
    private WindowManager windowManager;
    /**
     * Shared scratch point: every layout builder calls updateDisplaySize first, which overwrites
     * it with the size for the current orientation.
     */
    private Point screenSize = new Point();
    private ImageView homeView, recentsView, backView, backgroundView;
    private ProgressBar batteryProgressBar;
    /**
     * Last rotation the views were laid out for; the layout listener compares the display's
     * rotation against it to detect a change.
     */
    private int rotation = Surface.ROTATION_0;
    private AppPreferences settings;
    /**
     * Chosen at creation from settings, falling back to HORIZONTAL_FULL, and replaced by the UI
     * broadcast; it selects both the progress drawable and which layout params the bar uses.
     */
    private BatteryProgressType batteryProgressType;
    /**
     * The same instance is attached to all five overlay views, each in its own window, so it fires
     * on every layout pass of any of them; the rotation comparison lets only the first callback
     * after a rotation change relayout anything.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    timber.log.Timber.d("onGlobalLayout");
                    if (windowManager == null) return;
                    int rotation = windowManager.getDefaultDisplay().getRotation();
                    if (CustomNavigationBarService.this.rotation == rotation) return;
                    CustomNavigationBarService.this.rotation = rotation;
                    timber.log.Timber.d("Update Views according to rotation: " + rotation);
                    if (windowManager == null) {
                        timber.log.Timber.d("WindowManager is null");
                        return;
                    }
                    try {
                        if (backgroundView != null) {
                            windowManager.updateViewLayout(backgroundView, createBackgroundLayoutParams(rotation));
                            // category 10: background image
                            if (settings.isCategoryEnabled(10)) {
                                // The background bitmap is rotated for one specific rotation, so
                                // it has to be rebuilt, not just relaid out, when the rotation
                                // changes.
                                int opacity = settings.getNavigationBarLastImageOpacity();
                                setBackgroundImage(
                                        settings.getNavigationBarLastImageRes(),
                                        opacity,
                                        windowManager.getDefaultDisplay().getRotation());
                            }
                        } else {
                            timber.log.Timber.d("BackgroundImageView is null");
                        }
                        if (backView != null) {
                            windowManager.updateViewLayout(
                                    backView, createIconLayoutParams(rotation, BACK));
                        } else {
                            timber.log.Timber.d("ImageViewBack is null");
                        }
                        if (recentsView != null) {
                            windowManager.updateViewLayout(
                                    recentsView, createIconLayoutParams(rotation, RECENTS));
                        } else {
                            timber.log.Timber.d("ImageViewRecents is null");
                        }
                        if (homeView != null) {
                            windowManager.updateViewLayout(
                                    homeView, createIconLayoutParams(rotation, HOME));
                        } else {
                            timber.log.Timber.d("ImageViewHome is null");
                        }
                        // Recreates the progress drawable for the new rotation as well as moving
                        // the bar.
                        updateBatteryProgress(rotation);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();
        timber.log.Timber.d("onCreate");
        // Must come before the initialize calls, which read category flags and stored resources
        // from these settings.
        settings = StylebarApplication.getInstance().component.preferences();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Captured before initialization because initializeBackgroundView rotates the background
        // image by this value.
        rotation = windowManager.getDefaultDisplay().getRotation();
        batteryProgressType = settings.getProgressBarType(BatteryProgressType.HORIZONTAL_FULL);
        initializeBackgroundView();
        initializeRecentsView();
        initializeHomeView();
        // Back is initialized last because it sets images and visibility for all three icons, and
        // setIconResources and setIconsVisibility do nothing while any of them is still null.
        initializeBackView();
        // Relies on batteryProgressType already being read, because the drawable depends on it.
        initializeBatteryProgressBar(rotation);
        try {
            windowManager.addView(
                    backgroundView,
                    createBackgroundLayoutParams(rotation));
            // Circle types reuse one icon's layout params, so the bar is added after the icons it
            // shares a position with; horizontal types reuse the background's params and are added
            // before the icons.
            if (batteryProgressType.isCircle()) {
                addIconViews(rotation);
                windowManager.addView(
                        batteryProgressBar,
                        createBatteryProgressLayoutParams(rotation, batteryProgressType));
            } else {
                windowManager.addView(
                        batteryProgressBar,
                        createBatteryProgressLayoutParams(rotation, batteryProgressType));
                addIconViews(rotation);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        try {
            // ACTION_BATTERY_CHANGED is sticky, so registering returns the last battery intent and
            // the bar shows the current level straight away instead of waiting for the next
            // change.
            Intent batteryStatus = registerReceiver(batteryReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            updateBatteryProgress(batteryStatus);
            LocalBroadcastManager.getInstance(this).registerReceiver(uiChangedReceiver,
                    new IntentFilter("action_ui_changed"));
            // Listeners are attached only after the views have been added, so layout callbacks
            // start once the windows exist.
            backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            homeView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            recentsView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            backView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            batteryProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Uses the horizontal progress style with determinate progress; its drawable is then replaced
     * by the rotation- and type-specific one, and category 2 decides whether it starts visible.
     */
    private void initializeBatteryProgressBar(int rotation) {
        batteryProgressBar =
                new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        batteryProgressBar.setIndeterminate(false);
        setBatteryProgressDrawable(rotation, batteryProgressType);
        // category 2: battery progress
        setBatteryProgressVisibility(settings.isCategoryEnabled(2) ? View.VISIBLE : View.GONE);
    }

    /**
     * Besides creating the back view, this loads images for all three icons (home through its
     * getter, recents and back from raw preference keys defaulting to 0) and applies the category
     * 1 visibility to all of them.
     */
    private void initializeBackView() {
        backView = new ImageView(this);
        setIconResources(
                settings.getIconHomeLastImageRes(),
                settings.prefs.getInt("icon_recents_last_image_res", 0),
                settings.prefs.getInt("icon_back_last_image_res", 0));
        // category 1: icons
        setIconsVisibility(settings.isCategoryEnabled(1) ? View.VISIBLE : View.GONE);
    }

    private void initializeHomeView() {
        homeView = new ImageView(this);
    }

    private void initializeRecentsView() {
        recentsView = new ImageView(this);
    }

    /**
     * Category 10 (image) takes priority over category 11 (color); with neither enabled the
     * background window is added but hidden.
     */
    private void initializeBackgroundView() {
        backgroundView = new ImageView(this);
        // category 10: background image, category 11: background color
        if (settings.isCategoryEnabled(10)) {
            setBackgroundVisibility(View.VISIBLE);
            int opacity = settings.getNavigationBarLastImageOpacity();
            setBackgroundImage(settings.getNavigationBarLastImageRes(), opacity,
                    rotation);
        } else {
            if (settings.isCategoryEnabled(11)) {
                setBackgroundVisibility(View.VISIBLE);
                setBackgroundColor(settings.getNavigationBarLastColor());
            } else {
                setBackgroundVisibility(View.GONE);
            }
        }
    }

    /**
     * All three views must exist; otherwise nothing is changed, so partial updates never happen.
     */
    private void setIconResources(final int homeRes, final int recentsRes, final int backRes) {
        if (backView == null || homeView == null || recentsView == null) return;
        homeView.setImageResource(homeRes);
        recentsView.setImageResource(recentsRes);
        backView.setImageResource(backRes);
    }

    private void setBackgroundColor(int color) {
        if (backgroundView == null) return;
        backgroundView.setBackgroundColor(color);
        // Clears the dark image layer a previous background image may have set, so the plain color
        // shows through.
        backgroundView.setImageResource(android.R.color.transparent);
    }

    /**
     * Draws the chosen image as the view's background, rotated to match the display, and lays a
     * black image layer over it whose alpha grows with opacity.
     */
    private void setBackgroundImage(final int res, final int opacity, final int rotation) {
        if (backgroundView == null) return;
        Bitmap srcImg = BitmapFactory.decodeResource(getResources(), res);
        Matrix matrix = new Matrix();
        // With rotation 0 this turns 360 degrees, leaving the bitmap upright; with rotation 1 it
        // turns 270 degrees.
        matrix.postRotate(90 * (4 - rotation));
        Bitmap rotatedBitmap =
                Bitmap.createBitmap(srcImg, 0, 0, srcImg.getWidth(), srcImg.getHeight(), matrix, true);
        Drawable newBackground = new BitmapDrawable(getResources(), rotatedBitmap);
        backgroundView.setBackground(newBackground);
        backgroundView.setImageResource(android.R.color.black);
        // Worked values: opacity 100 gives (int) 229.5 = 229 and opacity 50 gives (int) 114.75 =
        // 114, so a higher opacity gives a darker overlay.
        backgroundView.setImageAlpha((int) (229.5 * opacity / 100.0));
    }

    private void setIconsVisibility(final int visibility) {
        if (backView == null || homeView == null || recentsView == null) return;
        homeView.setVisibility(visibility);
        recentsView.setVisibility(visibility);
        backView.setVisibility(visibility);
    }

    private void setBackgroundVisibility(final int visibility) {
        if (backgroundView == null) return;
        backgroundView.setVisibility(visibility);
    }

    private void setBatteryProgressVisibility(final int visibility) {
        if (batteryProgressBar == null) return;
        batteryProgressBar.setVisibility(visibility);
    }

    /**
     * Called after a rotation change or a type change; rebuilds the drawable and moves the bar,
     * and is skipped before the bar exists.
     */
    private void updateBatteryProgress(int rotation) {
        if (batteryProgressBar == null) {
            return;
        }
        setBatteryProgressDrawable(rotation, batteryProgressType);
        if (windowManager != null) {
            windowManager.updateViewLayout(
                    batteryProgressBar, createBatteryProgressLayoutParams(rotation, batteryProgressType));
        }
    }

    /**
     * Fetches a drawable shaped for the rotation and type, tints it with the stored bar color
     * (falling back to the default color resource) and installs it; if no drawable is returned the
     * bar keeps its current one.
     */
    private void setBatteryProgressDrawable(final int rotation,
            final BatteryProgressType batteryProgressType) {
        Drawable progGradient = NavigationBarUtils.createBatteryProgressDrawable(this, rotation,
                batteryProgressType);
        if (progGradient != null && settings != null) {
            progGradient.setTint(settings.getProgressBarColor(
                    getResources().getColor(R.color.colorDefaultBatteryProgressBar)));
            if (batteryProgressBar != null) {
                batteryProgressBar.setProgressDrawable(progGradient);
                int progress = batteryProgressBar.getProgress();
                // Passing through 0 before restoring the old level makes the new drawable redraw
                // at that level, since setting the same value again would not change the progress.
                batteryProgressBar.setProgress(0);
                batteryProgressBar.setProgress(progress);
            }
        }
    }

    /**
     * Level updates come from a battery intent and are delegated to the shared helper, the same
     * one the battery receiver uses.
     */
    private void updateBatteryProgress(android.content.Intent batteryChangedIntent) {
        NavigationBarUtils.updateBatteryProgress(batteryProgressBar, batteryChangedIntent);
    }

    /**
     * Each icon gets its own window, sized and positioned by createIconLayoutParams.
     */
    private void addIconViews(final int rotation) {
        windowManager.addView(recentsView, createIconLayoutParams(rotation, RECENTS));
        windowManager.addView(homeView, createIconLayoutParams(rotation, HOME));
        windowManager.addView(backView, createIconLayoutParams(rotation, BACK));
    }

    /**
     * Position keys for createIconLayoutParams; they also let a circle progress bar reuse an
     * icon's position.
     */
    private static final int RECENTS = 0;
    private static final int HOME = 1;
    private static final int BACK = 2;

    /**
     * Every icon is a square with the navigation bar height as its side. In portrait layout the
     * icons sit in a row along the bottom; otherwise they sit in a column along the left or right
     * edge.
     */
    private WindowManager.LayoutParams createIconLayoutParams(final int rotation, final int type) {
        if (NavigationBarUtils.isPortraitLayout(this, rotation)) {
            updateDisplaySize();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    NavigationBarUtils.getNavigationBarHeight(getResources()),
                    NavigationBarUtils.getNavigationBarHeight(getResources()),
                    NavigationBarUtils.getOverlayWindowType(
                            android.os.Build.VERSION.SDK_INT),
                    NavigationBarUtils.getRequestCode(),
                    PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            lp.y = -NavigationBarUtils.getNavigationBarHeight(getResources());
            // Example with width 1080 and bar height 144: the quarter is 270, so recents gets 810
            // + 36 = 846, home gets 540 and back gets 270 - 36 = 234, before the centering step
            // below.
            int screenQuarter = screenSize.x / 4;
            switch (type) {
                case RECENTS:
                    lp.x = screenQuarter * 3 + (NavigationBarUtils.getNavigationBarHeight(getResources()) / 4);
                    break;
                case HOME:
                    lp.x = screenSize.x / 2;
                    break;
                case BACK:
                    lp.x = screenQuarter * 1 - (NavigationBarUtils.getNavigationBarHeight(getResources()) / 4);
                    break;
            }
            // Subtracting half the view width centers each icon on its computed point, so those
            // examples end at 774, 468 and 162.
            lp.x -= NavigationBarUtils.getNavigationBarHeight(getResources()) / 2;
            return lp;
        }
        updateDisplaySize();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                NavigationBarUtils.getNavigationBarHeight(getResources()),
                NavigationBarUtils.getNavigationBarHeight(getResources()),
                NavigationBarUtils.getOverlayWindowType(android.os.Build.VERSION.SDK_INT),
                NavigationBarUtils.getRequestCode(),
                PixelFormat.TRANSLUCENT);
        // Example with height 1080 and bar height 144: when isNougatRotation is true, recents ends
        // at 270 - 36 - 72 = 162 and back at 810 + 36 - 72 = 774; when it is false the two swap
        // ends; home stays at 540 - 72 = 468.
        boolean isNougat = NavigationBarUtils.isNougatRotation(rotation);
        lp.gravity = Gravity.BOTTOM | (isNougat ? Gravity.LEFT : Gravity.RIGHT);
        lp.x = -NavigationBarUtils.getNavigationBarHeight(getResources());
        int screenQuarter = screenSize.y / 4;
        switch (type) {
            case RECENTS:
                lp.y = screenQuarter * (isNougat ? 1 : 3) +
                        (NavigationBarUtils.getNavigationBarHeight(getResources()) / 4) * (isNougat ? -1 : 1);
                break;
            case HOME:
                lp.y = screenSize.y / 2;
                break;
            case BACK:
                lp.y = screenQuarter * (isNougat ? 3 : 1) +
                        (NavigationBarUtils.getNavigationBarHeight(getResources()) / 4) * (isNougat ? 1 : -1);
                break;
        }
        // Centers each icon vertically on its computed point, matching the horizontal centering
        // used in portrait.
        lp.y -= NavigationBarUtils.getNavigationBarHeight(getResources()) / 2;
        return lp;
    }

    /**
     * The background is a strip one bar-height thick that spans the screen width in portrait and
     * the screen height otherwise. The horizontal battery types reuse these params to cover the
     * same area.
     */
    private WindowManager.LayoutParams createBackgroundLayoutParams(final int rotation) {
        if (NavigationBarUtils.isPortraitLayout(this, rotation)) {
            updateDisplaySize();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    screenSize.x,
                    NavigationBarUtils.getNavigationBarHeight(getResources()),
                    NavigationBarUtils.getOverlayWindowType(
                            android.os.Build.VERSION.SDK_INT),
                    NavigationBarUtils.getRequestCode(),
                    PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            lp.y = -NavigationBarUtils.getNavigationBarHeight(getResources());
            lp.x = 0;
            return lp;
        } else {
            updateDisplaySize();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    NavigationBarUtils.getNavigationBarHeight(getResources()),
                    screenSize.y,
                    NavigationBarUtils.getOverlayWindowType(
                            android.os.Build.VERSION.SDK_INT),
                    NavigationBarUtils.getRequestCode(),
                    PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.BOTTOM;
            // The edge is chosen by the same test the icon layout uses, so the background and the
            // icons always end up on the same side.
            if (NavigationBarUtils.isNougatRotation(rotation)) {
                lp.gravity |= Gravity.LEFT;
            } else {
                lp.gravity |= Gravity.RIGHT;
            }
            lp.x = -NavigationBarUtils.getNavigationBarHeight(getResources());
            return lp;
        }
    }

    /**
     * Circle types take the matching icon's params so the circle lies over that icon; horizontal
     * types take the full background strip.
     */
    private WindowManager.LayoutParams createBatteryProgressLayoutParams(final int rotation,
            final BatteryProgressType batteryProgressType) {
        switch (batteryProgressType) {
            case CIRCLE_BACK:
                return createIconLayoutParams(rotation, BACK);
            case CIRCLE_RECENTS:
                return createIconLayoutParams(rotation, RECENTS);
            case CIRCLE_HOME:
                return createIconLayoutParams(rotation, HOME);
            case HORIZONTAL_BOTTOM:
            case HORIZONTAL_TOP:
            case HORIZONTAL_FULL:
                return createBackgroundLayoutParams(rotation);
        }
        // Reached only for a constant without a case; it is logged, and the bar falls back to the
        // background strip.
        Crashlytics.logException(new IllegalStateException(
                "Unhandled battery progress type " + batteryProgressType));
        return createBackgroundLayoutParams(rotation);
    }

    /**
     * getRealSize fills screenSize with the full display size in the current orientation, so width
     * and height swap between portrait and landscape.
     */
    private void updateDisplaySize() {
        if (windowManager == null) return;
        windowManager.getDefaultDisplay().getRealSize(screenSize);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registered in onCreate for ACTION_BATTERY_CHANGED; it keeps the bar's level in step with
     * each battery broadcast.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent batteryChangedIntent) {
            NavigationBarUtils.updateBatteryProgress(batteryProgressBar, batteryChangedIntent);
        }
    };

    /**
     * Undoes onCreate. The two try blocks are separate, so a failure while unregistering does not
     * stop the windows from being removed.
     */
    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(batteryReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(uiChangedReceiver);
            backgroundView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            recentsView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            homeView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            backView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            batteryProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        if (windowManager != null) {
            try {
                windowManager.removeView(backgroundView);
                windowManager.removeView(homeView);
                windowManager.removeView(recentsView);
                windowManager.removeView(backView);
                windowManager.removeView(batteryProgressBar);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            // Clearing these makes later calls to the layout listener, setters and layout helpers
            // return early instead of touching detached views.
            windowManager = null;
            backgroundView = null;
            backView = null;
            homeView = null;
            recentsView = null;
        }
        super.onDestroy();
    }

    /**
     * Applies live changes sent by other parts of the app. Every extra is handled on its own and
     * in this order, so when several arrive together a later one can override an earlier one.
     */
    private BroadcastReceiver uiChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            timber.log.Timber.d("NavigationBarUIChangedReceiver, Intent = " + intent.getExtras());
            if (intent.hasExtra("color_extra")) {
                // When color and image both arrive, the image step below replaces this background.
                setBackgroundColor(intent.getIntExtra("color_extra", 0));
            }
            if (intent.hasExtra("image_res_extra")) {
                // A new image keeps the stored opacity and uses the display's current rotation;
                // im_backgrounds_1 is used if the extra has no value.
                int opacity = settings.getNavigationBarLastImageOpacity();
                setBackgroundImage(intent.getIntExtra("image_res_extra", R.drawable.im_backgrounds_1),
                        opacity,
                        windowManager.getDefaultDisplay().getRotation());
            }
            // Changes only the alpha of the black layer; the background bitmap is left as it is.
            if (intent.hasExtra("image_opacity_extra")) {
                int opacity = intent.getIntExtra("image_opacity_extra", 0);
                if (backgroundView != null) {
                    backgroundView.setImageResource(android.R.color.black);
                    backgroundView.setImageAlpha((int) (229.5 * opacity / 100.0));
                }
            }
            // One resource is applied to all three icons at once.
            if (intent.hasExtra("icons_image_res_extra")) {
                setIconResources(intent.getIntExtra("icons_image_res_extra", 0),
                        intent.getIntExtra("icons_image_res_extra", 0),
                        intent.getIntExtra("icons_image_res_extra", 0));
            }
            // Per-icon images apply only when all three extras are present, and because they run
            // after the single-resource step they win over it.
            if (intent.hasExtra("icon_home_image_res_extra") &&
                    intent.hasExtra("icon_back_image_res_extra") &&
                    intent.hasExtra("icon_recents_image_res_extra")) {
                setIconResources(intent.getIntExtra("icon_home_image_res_extra", 0),
                        intent.getIntExtra("icon_recents_image_res_extra", 0),
                        intent.getIntExtra("icon_back_image_res_extra", 0));
            }
            // Values are View visibility constants; the default 0 equals View.VISIBLE.
            if (intent.hasExtra("change_visibility_icons_extra")) {
                setIconsVisibility(intent.getIntExtra("change_visibility_icons_extra", 0));
            }
            if (intent.hasExtra("change_visibility_navigation_bar_extra")) {
                setBackgroundVisibility(intent.getIntExtra("change_visibility_navigation_bar_extra", 0));
            }
            if (intent.hasExtra("battery_progress_visibility_extra")) {
                setBatteryProgressVisibility(intent.getIntExtra("battery_progress_visibility_extra", 0));
            }
            if (intent.hasExtra("battery_progress_color_extra")) {
                int color = intent.getIntExtra("battery_progress_color_extra",
                        intent.getIntExtra("battery_progress_color_extra", 0));
                if (batteryProgressBar != null) {
                    // This tints only the current drawable; on the next rotation or type change
                    // the drawable is rebuilt with the stored settings color.
                    batteryProgressBar.getProgressDrawable().setTint(color);
                }
            }
            if (intent.hasExtra("battery_progress_type_extra")) {
                batteryProgressType = (BatteryProgressType) intent.getSerializableExtra("battery_progress_type_extra");
                // Rebuilds the drawable and layout params for the new type at the current
                // rotation, moving the bar onto an icon or onto the full strip.
                updateBatteryProgress(windowManager.getDefaultDisplay().getRotation());
            }
        }
    };
}
