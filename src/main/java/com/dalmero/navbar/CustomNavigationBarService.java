/*
 * Draws a custom navigation bar as overlay windows: a background strip, three icon squares
 * (recents, home, back) and a battery progress bar. Each is added separately to the WindowManager
 * as a non-touchable, non-focusable window. onCreate reads NavBarSettings to set the initial
 * background, icons, visibility and battery style, then adds the windows and registers the
 * receivers; onDestroy undoes this. Live changes arrive through the local "action_ui_changed"
 * broadcast and battery level through the system battery broadcast. A layout listener shared by
 * all five views detects rotation and recomputes every window's layout params, which are sized
 * from NavBarUtils.getBarSize and the real display size.
 */
package com.dalmero.navbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalmero.stylebar.R;

import el.a_2;

import overlay.BatteryProgressType;
import overlay.NavBarSettings;
import overlay.NavBarUtils;
import overlay.OverlayService;
import reporting.CrashReporter;

public class CustomNavigationBarService extends OverlayService {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Real display size in pixels, refilled by updateScreenSize before each layout computation
     * because a rotation swaps its x and y.
     */
    public final Point screenSize = new Point();
    public WindowManager windowManager;
    public ImageView backgroundImageView;
    public ImageView backImageView;
    public ImageView homeImageView;
    public ImageView recentsImageView;
    public ProgressBar batteryProgressBar;
    public BatteryProgressType batteryProgressType;
    /**
     * Last rotation the windows were laid out for; the layout listener compares against it, so
     * repeated layout passes at the same rotation do nothing.
     */
    public int currentRotation = 0;
    public NavBarSettings settingsStore;
    /**
     * Registered on all five overlay views, so it runs on any of their layout passes, but it only
     * acts when the display rotation differs from currentRotation.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            a_2.a.a("onGlobalLayout");
            if (windowManager != null) {
                final int rotation = windowManager.getDefaultDisplay().getRotation();
                if (currentRotation != rotation) {
                    // Recorded before the updates, so a layout pass caused by the updates below
                    // sees no change and does not repeat them.
                    currentRotation = rotation;

                    a_2.a.a("Update Views according to rotation: " + rotation);

                    if (windowManager == null) {
                        a_2.a.a("WindowManager is null");
                    } else {
                        try {
                            if (backgroundImageView != null) {
                                windowManager.updateViewLayout(backgroundImageView, getBackgroundLayoutParams(rotation));
                                // The background bitmap is rotated to match the display, so with
                                // setting 10 on it is decoded and rotated again for the new
                                // orientation.
                                if (settingsStore.isEnabled(10)) {
                                    final int opacity = settingsStore.getOpacity();
                                    setBackgroundImage(settingsStore.getBackgroundImageRes(), opacity, windowManager.getDefaultDisplay().getRotation());
                                }
                            } else {
                                a_2.a.a("BackgroundImageView is null");
                            }
                            if (backImageView != null) {
                                // Icon index 2 is the back slot, 0 recents and 1 home, the same
                                // indexes addNavigationViews uses.
                                windowManager.updateViewLayout(backImageView, getIconLayoutParams(rotation, 2));
                            } else {
                                a_2.a.a("ImageViewBack is null");
                            }
                            if (recentsImageView != null) {
                                windowManager.updateViewLayout(recentsImageView, getIconLayoutParams(rotation, 0));
                            } else {
                                a_2.a.a("ImageViewRecents is null");
                            }
                            if (homeImageView != null) {
                                windowManager.updateViewLayout(homeImageView, getIconLayoutParams(rotation, 1));
                            } else {
                                a_2.a.a("ImageViewHome is null");
                            }
                            // Rebuilds the battery drawable as well, since the clip direction and
                            // insets of the bar styles depend on whether the bar is horizontal.
                            updateBatteryProgress(rotation);
                        } catch (Exception e) {
                            CrashReporter.report(e);
                        }
                    }
                }
            }
        }
    };
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // NavBarUtils reads the level from the battery intent into the progress bar.
            NavBarUtils.applyBatteryLevel(batteryProgressBar, intent);
        }
    };
    public final BroadcastReceiver uiChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each extra is handled independently and in the order below, so one intent can change
            // several things at once.
            if (intent != null) {
                a_2.a.a("NavigationBarUIChangedReceiver, Intent = " + intent.getExtras());
                if (intent.hasExtra("color_extra")) {
                    int colorExtra = intent.getIntExtra("color_extra", 0);
                    if (backgroundImageView != null) {
                        backgroundImageView.setBackgroundColor(colorExtra);
                        // Clearing the image to transparent lets the new background color show
                        // through an image set earlier.
                        backgroundImageView.setImageResource(android.R.color.transparent);
                    }
                }
                if (intent.hasExtra("image_res_extra")) {
                    final int opacity = settingsStore.getOpacity();
                    int imageRes = intent.getIntExtra("image_res_extra", R.drawable.im_backgrounds_1);
                    setBackgroundImage(imageRes, opacity, windowManager.getDefaultDisplay().getRotation());
                }
                if (intent.hasExtra("image_opacity_extra")) {
                    int opacity = intent.getIntExtra("image_opacity_extra", 0);
                    if (backgroundImageView != null) {
                        // A black image with partial alpha over the background acts as a dimming
                        // layer: opacity 50 gives (int)(50 * 229.5 / 100) = 114, and 100 gives 229
                        // out of 255.
                        backgroundImageView.setImageResource(android.R.color.black);
                        backgroundImageView.setImageAlpha((int) (opacity * 229.5 / 100.0));
                    }
                }
                if (intent.hasExtra("icons_image_res_extra")) {
                    final int iconsImageRes = intent.getIntExtra("icons_image_res_extra", DEFAULT_VALUE);
                    // One resource is used for all three icons here.
                    setIconImages(iconsImageRes, iconsImageRes, iconsImageRes);
                }
                // Separate icons are applied only when all three extras are present; a partial set
                // is ignored.
                if (intent.hasExtra("icon_home_image_res_extra") && intent.hasExtra("icon_back_image_res_extra") && intent.hasExtra("icon_recents_image_res_extra")) {
                    final int homeImageRes = intent.getIntExtra("icon_home_image_res_extra", DEFAULT_VALUE);
                    final int recentsImageRes = intent.getIntExtra("icon_recents_image_res_extra", DEFAULT_VALUE);
                    final int backImageRes = intent.getIntExtra("icon_back_image_res_extra", DEFAULT_VALUE);
                    setIconImages(homeImageRes, recentsImageRes, backImageRes);
                }
                if (intent.hasExtra("change_visibility_icons_extra")) {
                    final int visibility = intent.getIntExtra("change_visibility_icons_extra", DEFAULT_VALUE);
                    setIconsVisibility(visibility);
                }
                if (intent.hasExtra("change_visibility_navigation_bar_extra")) {
                    final int visibility = intent.getIntExtra("change_visibility_navigation_bar_extra", DEFAULT_VALUE);
                    if (backgroundImageView != null) {
                        backgroundImageView.setVisibility(visibility);
                    }
                }
                if (intent.hasExtra("battery_progress_visibility_extra")) {
                    int batteryVisibility = intent.getIntExtra("battery_progress_visibility_extra", DEFAULT_VALUE);
                    if (batteryProgressBar != null) {
                        batteryProgressBar.setVisibility(batteryVisibility);
                    }
                }

                if (intent.hasExtra("battery_progress_color_extra")) {
                    int batteryColor = intent.getIntExtra("battery_progress_color_extra", intent.getIntExtra("battery_progress_color_extra", DEFAULT_VALUE));
                    if (batteryProgressBar != null) {
                        batteryProgressBar.getProgressDrawable().setTint(batteryColor);
                    }
                }

                if (intent.hasExtra("battery_progress_type_extra")) {
                    batteryProgressType = (BatteryProgressType) intent.getSerializableExtra("battery_progress_type_extra");
                    // Only the drawable and layout params of the existing battery view change; the
                    // view is not removed or re-added.
                    updateBatteryProgress(windowManager.getDefaultDisplay().getRotation());
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any layout params are built, since those call updateScreenSize, which
        // reads the display through windowManager.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        currentRotation = windowManager.getDefaultDisplay().getRotation();
        // HORIZONTAL_FULL is the fallback when no type is stored.
        batteryProgressType = settingsStore.getBatteryProgressType(BatteryProgressType.HORIZONTAL_FULL);
        final int rotation = currentRotation;

        backgroundImageView = new ImageView(this);
        // Setting 10 selects a background image and takes precedence over setting 11, a solid
        // color. With neither, the background window is hidden but still added below.
        final boolean isBackgroundImageEnabled = settingsStore.isEnabled(10);
        if (isBackgroundImageEnabled) {
            setBackgroundVisibility(View.VISIBLE);
            final int opacity = settingsStore.getOpacity();
            setBackgroundImage(settingsStore.getBackgroundImageRes(), opacity, rotation);
        } else if (settingsStore.isEnabled(11)) {
            setBackgroundVisibility(View.VISIBLE);
            int colorExtra = settingsStore.getBackgroundColor(Color.TRANSPARENT);
            if (backgroundImageView != null) {
                backgroundImageView.setBackgroundColor(colorExtra);
                backgroundImageView.setImageResource(android.R.color.transparent);
            }
        } else {
            setBackgroundVisibility(View.GONE);
        }

        // The icon views must exist before setIconImages and setIconsVisibility, which do nothing
        // unless all three are non-null.
        recentsImageView = new ImageView(this);
        homeImageView = new ImageView(this);
        backImageView = new ImageView(this);

        // Last icon resources saved in preferences, 0 when none was saved.
        final int iconHomeRes = settingsStore.preferences.getInt("icon_home_last_image_res", 0);
        final int iconRecentsRes = settingsStore.preferences.getInt("icon_recents_last_image_res", 0);
        final int iconBackRes = settingsStore.preferences.getInt("icon_back_last_image_res", 0);
        setIconImages(iconHomeRes, iconRecentsRes, iconBackRes);
        final boolean isIconsVisible = settingsStore.isEnabled(1);
        final int iconsVisibility = isIconsVisible ? View.VISIBLE : View.GONE;
        setIconsVisibility(iconsVisibility);

        // Horizontal style with indeterminate off, so the bar shows a level; updateBatteryDrawable
        // then replaces its progress drawable.
        batteryProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        batteryProgressBar.setIndeterminate(false);
        updateBatteryDrawable(rotation, batteryProgressType);
        final boolean isBatteryProgressVisible = settingsStore.isEnabled(2);
        final int batteryProgressVisibility = isBatteryProgressVisible ? View.VISIBLE : View.GONE;
        if (batteryProgressBar != null) {
            batteryProgressBar.setVisibility(batteryProgressVisibility);
        }

        int windowManagerRotation = currentRotation;
        try {
            // Windows of the same type added later stack above earlier ones. The background
            // therefore goes first, and isAboveIcons decides whether the battery bar is added
            // after the icons or before them.
            windowManager.addView(backgroundImageView, getBackgroundLayoutParams(windowManagerRotation));
            if (batteryProgressType.isAboveIcons()) {
                addNavigationViews(windowManagerRotation);
                windowManager.addView(batteryProgressBar, getBatteryLayoutParams(windowManagerRotation, batteryProgressType));
            } else {
                windowManager.addView(batteryProgressBar, getBatteryLayoutParams(windowManagerRotation, batteryProgressType));
                addNavigationViews(windowManagerRotation);
            }

        } catch (Exception e) {
            CrashReporter.report(e);
        }

        try {
            Intent batteryBroadcast;
            // ACTION_BATTERY_CHANGED is sticky, so registering returns the last battery intent and
            // the current level shows without waiting for the next broadcast.
            batteryBroadcast = registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            NavBarUtils.applyBatteryLevel(batteryProgressBar, batteryBroadcast);

            LocalBroadcastManager.getInstance(this).registerReceiver(uiChangedReceiver, new IntentFilter("action_ui_changed"));

            // The same listener on every view means a rotation is caught whichever window lays out
            // first.
            backgroundImageView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            homeImageView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            recentsImageView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            backImageView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            batteryProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Receivers are unregistered first, so broadcasts stop reaching the views before they
            // are removed.
            unregisterReceiver(batteryReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(uiChangedReceiver);

            backgroundImageView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            recentsImageView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            homeImageView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            backImageView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            batteryProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        if (windowManager != null) {
            try {
                windowManager.removeView(backgroundImageView);
                windowManager.removeView(homeImageView);
                windowManager.removeView(recentsImageView);
                windowManager.removeView(backImageView);
                windowManager.removeView(batteryProgressBar);
            } catch (Exception e) {
                CrashReporter.report(e);
            }

            // Nulling these turns later calls from the layout listener, receivers and update
            // helpers into no-ops through their null checks.
            windowManager = null;
            backgroundImageView = null;
            backImageView = null;
            homeImageView = null;
            recentsImageView = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    /**
     * Adds recents, home and back in index order 0, 1, 2; onCreate calls this before or after
     * adding the battery bar depending on isAboveIcons.
     */
    public final void addNavigationViews(final int rotation) {
        windowManager.addView(recentsImageView, getIconLayoutParams(rotation, 0));
        windowManager.addView(homeImageView, getIconLayoutParams(rotation, 1));
        windowManager.addView(backImageView, getIconLayoutParams(rotation, 2));
    }

    public final void setIconsVisibility(final int iconsVisibility) {
        if (backImageView != null && homeImageView != null && recentsImageView != null) {
            homeImageView.setVisibility(iconsVisibility);
            recentsImageView.setVisibility(iconsVisibility);
            backImageView.setVisibility(iconsVisibility);
        }
    }

    public final void setBackgroundVisibility(final int backgroundVisibility) {
        if (backgroundImageView != null) {
            backgroundImageView.setVisibility(backgroundVisibility);
        }
    }

    /**
     * Does nothing without a battery bar; once windowManager is null, only the drawable is
     * rebuilt.
     */
    public final void updateBatteryProgress(final int rotation) {
        if (batteryProgressBar != null) {
            updateBatteryDrawable(rotation, batteryProgressType);
            if (windowManager != null) {
                windowManager.updateViewLayout(batteryProgressBar, getBatteryLayoutParams(rotation, batteryProgressType));
            }
        }
    }

    public final void updateScreenSize() {
        if (windowManager != null) {
            // getRealSize includes system decoration areas such as the navigation bar, unlike
            // getSize.
            windowManager.getDefaultDisplay().getRealSize(screenSize);
        }
    }

    public final WindowManager.LayoutParams getBatteryLayoutParams(final int rotation, BatteryProgressType progressType) {
        // Ordinals 0, 1 and 2 place the bar in the home, back and recents icon squares (indexes 1,
        // 2, 0); ordinals 3 to 5 span the whole bar.
        switch (progressType.ordinal()) {
            case 0:
                return getIconLayoutParams(rotation, 1);
            case 1:
                return getIconLayoutParams(rotation, 2);
            case 2:
                return getIconLayoutParams(rotation, 0);
            case 3:
            case 4:
            case 5:
                return getBackgroundLayoutParams(rotation);
        }
        // An unknown type is reported and falls back to full-bar params, so addView still gets
        // valid params.
        CrashReporter.report(new IllegalStateException("Unhandled battery progress type " + progressType));
        return getBackgroundLayoutParams(rotation);
    }

    public final WindowManager.LayoutParams getBackgroundLayoutParams(int rotation) {
        // Horizontal bar: full screen width by one bar size, anchored bottom-left.
        if (NavBarUtils.isHorizontalBar(this, rotation)) {
            updateScreenSize();
            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    screenSize.x,
                    NavBarUtils.getBarSize(getResources()), // Height
                    NavBarUtils.getOverlayWindowType(Build.VERSION.SDK_INT),
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,// Doesn't interact with user inputs
                    PixelFormat.TRANSLUCENT
            );

            lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
            // With bottom gravity, a negative y shifts the window one bar size down from its
            // anchor; FLAG_LAYOUT_NO_LIMITS lets it extend beyond the screen edge.
            lp.y = -NavBarUtils.getBarSize(getResources());
            lp.x = 0;
            return lp;
        } else {
            // Vertical bar: one bar size wide by full screen height, on the left side when rotated
            // left and otherwise on the right.
            updateScreenSize();
            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    NavBarUtils.getBarSize(getResources()), // Width
                    screenSize.y,
                    NavBarUtils.getOverlayWindowType(Build.VERSION.SDK_INT),
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,// Doesn't interact with user inputs
                    PixelFormat.TRANSLUCENT
            );

            lp.gravity = Gravity.BOTTOM;
            if (NavBarUtils.isRotatedLeft(rotation)) {
                lp.gravity |= Gravity.LEFT;
            } else {
                lp.gravity |= Gravity.RIGHT;
            }
            // With left or right gravity, a negative x moves the window one bar size outward past
            // that side.
            lp.x = -NavBarUtils.getBarSize(getResources());
            return lp;
        }
    }

    /**
     * Returns a square window of one bar size for icon index iconRes (0 recents, 1 home, 2 back),
     * placed near a quarter, a half or three quarters along the bar.
     */
    public final WindowManager.LayoutParams getIconLayoutParams(final int rotation, final int iconRes) {
        if (NavBarUtils.isHorizontalBar(this, rotation)) {
            updateScreenSize();

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    NavBarUtils.getBarSize(getResources()), // Width
                    NavBarUtils.getBarSize(getResources()), // Height
                    NavBarUtils.getOverlayWindowType(Build.VERSION.SDK_INT),
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,// Doesn't interact with user inputs
                    PixelFormat.TRANSLUCENT
            );

            lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
            lp.y = -NavBarUtils.getBarSize(getResources());

            switch (iconRes) {
                case 0:
                    // Recents sits near three quarters of the width: with width 1080 and bar size
                    // 144, 1080 / 4 * 3 + 144 / 4 = 846, and 774 after the centering below.
                    lp.x = screenSize.x / 4 * 3 + NavBarUtils.getBarSize(getResources()) / 4;
                    break;
                case 1:
                    // Home is centered: 540, then 468 after subtracting half the bar size.
                    lp.x = screenSize.x / 2;
                    break;
                case 2:
                    // Back sits near one quarter: 270 - 36 = 234, then 198. Since x counts from
                    // the left edge, back is leftmost and recents rightmost.
                    lp.x = screenSize.x / 4 - NavBarUtils.getBarSize(getResources()) / 4;
                    break;
            }

            // Subtracting half the square's side centers each icon on the computed point; an index
            // outside 0 to 2 leaves x at 0 before this.
            lp.x -= NavBarUtils.getBarSize(getResources()) / 2;

            return lp;
        } else {
            updateScreenSize();

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    NavBarUtils.getBarSize(getResources()), // Width
                    NavBarUtils.getBarSize(getResources()), // Height
                    NavBarUtils.getOverlayWindowType(Build.VERSION.SDK_INT),
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,// Doesn't interact with user inputs
                    PixelFormat.TRANSLUCENT
            );

            boolean isRotatedToLeft = NavBarUtils.isRotatedLeft(rotation);

            lp.gravity = Gravity.BOTTOM;
            if (isRotatedToLeft) {
                lp.gravity |= Gravity.LEFT;
            } else {
                lp.gravity |= Gravity.RIGHT;
            }
            lp.x = -NavBarUtils.getBarSize(getResources());

            switch (iconRes) {
                case 0:
                    // Here y counts up from the bottom. With height 1080 and bar size 144, rotated
                    // left gives recents 270 - 36 = 234, then 162, so it is lowest; otherwise it
                    // gets 810 + 36 = 846, then 774.
                    lp.y = screenSize.y / 4 * (isRotatedToLeft ? 1 : 3) + (isRotatedToLeft ? -1 : 1) * NavBarUtils.getBarSize(getResources()) / 4;
                    break;
                case 1:
                    lp.y = screenSize.y / 2;
                    break;
                case 2:
                    // Back mirrors recents: rotated left it gets 810 + 36 = 846, then 774 at the
                    // top; otherwise 270 - 36 = 234, then 162 at the bottom.
                    lp.y = screenSize.y / 4 * (isRotatedToLeft ? 3 : 1) + (isRotatedToLeft ? 1 : -1) * NavBarUtils.getBarSize(getResources()) / 4;
                    break;
            }

            lp.y -= NavBarUtils.getBarSize(getResources()) / 2;

            return lp;
        }
    }

    public final void setBackgroundImage(final int imageRes, final int opacity, final int rotation) {
        if (backgroundImageView != null) {
            // decodeResource returns null when the resource cannot be decoded as a bitmap; that
            // case is reported and the view is left unchanged.
            Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), imageRes);
            if (backgroundBitmap == null) {
                CrashReporter.report(
                        new Exception(
                                "bitmap is null, BackgroundImageResource: " + imageRes + "Opacity: " + opacity + "Rotation: " + rotation));
            } else {
                Matrix matrix = new Matrix();
                // Rotation 0 gives 360 degrees (no net turn), 1 gives 270, 2 gives 180 and 3 gives
                // 90; the rotated copy replaces the decoded bitmap.
                matrix.postRotate((4 - rotation) * 90);
                backgroundBitmap = Bitmap.createBitmap(backgroundBitmap, 0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(),
                        matrix, true);

                // The picture becomes the view's background, and a black image over it, with alpha
                // taken from opacity, dims it; opacity 100 gives alpha 229.
                backgroundImageView.setBackground(new BitmapDrawable(getResources(), backgroundBitmap));
                backgroundImageView.setImageResource(android.R.color.black);
                backgroundImageView.setImageAlpha((int) (opacity * 229.5 / 100.0));
            }
        }
    }

    public final void updateBatteryDrawable(final int rotation, BatteryProgressType progressType) {
        Drawable drawable;
        // Bar styles use a clip layer that fills from the left on a horizontal bar or from the
        // bottom on a vertical one. It sits in a LayerDrawable whose ids let ProgressBar find its
        // background, secondary and progress layers.
        if (progressType == BatteryProgressType.HORIZONTAL_BOTTOM
                || progressType == BatteryProgressType.HORIZONTAL_TOP
                || progressType == BatteryProgressType.HORIZONTAL_FULL) {
            final boolean isLandscape = NavBarUtils.isHorizontalBar(this, rotation);

            ShapeDrawable shape = new ShapeDrawable();
            ClipDrawable clip = new ClipDrawable(shape, Gravity.BOTTOM | Gravity.LEFT,
                    isLandscape ? ClipDrawable.HORIZONTAL : ClipDrawable.VERTICAL);

            drawable = new LayerDrawable(new Drawable[]{
                    new ColorDrawable(Color.TRANSPARENT),
                    new ColorDrawable(Color.TRANSPARENT), clip});

            ((LayerDrawable) drawable).setId(0, android.R.id.background);
            ((LayerDrawable) drawable).setId(1, android.R.id.secondaryProgress);
            ((LayerDrawable) drawable).setId(2, android.R.id.progress);

            // Inset that shrinks the progress layer to one line width; HORIZONTAL_FULL uses 0 and
            // fills the whole bar. With bar size 144 and line width 8, the inset is 136.
            int dimAlpha = progressType == BatteryProgressType.HORIZONTAL_FULL ? 0 :
                    NavBarUtils.getBarSize(getResources()) -
                            getResources().getDimensionPixelSize(R.dimen.progress_bar_line_width);
            // setLayerInset takes left, top, right and bottom, so the value named bottom becomes
            // the top inset and top becomes the bottom inset. On a horizontal bar,
            // HORIZONTAL_BOTTOM gets a top inset of 136 and keeps an 8-pixel strip along the
            // bottom. On a vertical bar, the left and right values swap when rotated left.
            int left = progressType == BatteryProgressType.HORIZONTAL_TOP && !isLandscape ? dimAlpha : 0;
            int right = progressType == BatteryProgressType.HORIZONTAL_BOTTOM && !isLandscape ? dimAlpha : 0;
            int bottom = progressType == BatteryProgressType.HORIZONTAL_BOTTOM && isLandscape ? dimAlpha : 0;
            int top = progressType == BatteryProgressType.HORIZONTAL_TOP && isLandscape ? dimAlpha : 0;
            ((LayerDrawable) drawable).setLayerInset(2, NavBarUtils.isRotatedLeft(rotation) ? left : right, bottom, NavBarUtils.isRotatedLeft(rotation) ? right : left,
                    top);
        } else if (progressType == BatteryProgressType.CIRCLE_BACK
                || progressType == BatteryProgressType.CIRCLE_HOME
                || progressType == BatteryProgressType.CIRCLE_RECENTS) {
            // Circle styles use a ring drawable resource instead.
            drawable = getDrawable(R.drawable.battery_progress_bar_ring_drawable);
        } else {
            CrashReporter.report(new IllegalStateException("Unhandled battery progress type " + progressType));
            drawable = null;
        }

        // With no settingsStore, the new drawable is neither tinted nor applied.
        if (drawable != null && settingsStore != null) {
            final int defaultColor = getResources().getColor(R.color.colorDefaultBatteryProgressBar);
            drawable.setTint(settingsStore.getBatteryProgressColor(defaultColor));

            if (batteryProgressBar != null) {
                batteryProgressBar.setProgressDrawable(drawable);

                // ProgressBar ignores setProgress with its current value, so dropping to 0 first
                // makes it push the level into the new drawable.
                int progress = batteryProgressBar.getProgress();
                // to force to redraw called batteryProgressBar.onDraw
                batteryProgressBar.setProgress(0);
                batteryProgressBar.setProgress(progress);
            }
        }
    }

    public final void setIconImages(final int iconHomeRes, final int iconRecentsRes, final int iconBackRes) {
        // All three icon views must exist; otherwise nothing changes.
        if (backImageView != null && homeImageView != null && recentsImageView != null) {
            homeImageView.setImageResource(iconHomeRes);
            recentsImageView.setImageResource(iconRecentsRes);
            backImageView.setImageResource(iconBackRes);
        }
    }
}
