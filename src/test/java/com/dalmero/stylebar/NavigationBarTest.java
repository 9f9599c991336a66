/*
 * Robolectric tests of the custom navigation bar overlay: onboarding and permission screens, the
 * main switch, the overlay service, the accessibility service that colours the bar after the app
 * in front, the parsing of colour and ignore lists, the category list, and portrait or side
 * placement by screen size. Tests share the app's own AppPreferences instance, so values written
 * here are what the app reads. Permissions are faked through ShadowSettings and secure settings,
 * and effects are read from Robolectric's queues of started activities and services, from local
 * broadcasts on "action_ui_changed" and from the shadow window manager's views.
 */
package com.dalmero.stylebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SwitchCompat;
import android.view.Surface;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmero.stylebar.accessibility.AccessibilityWrapper;
import com.dalmero.stylebar.activities.BatteryTypeActivity;
import com.dalmero.stylebar.helpers.AppColorUtils;
import com.dalmero.stylebar.helpers.NavigationBarUtils;
import com.dalmero.stylebar.icons.IconsActivity;
import com.dalmero.stylebar.main.MainActivity;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.onboarding.OnboardingActivity;
import com.dalmero.stylebar.onboarding.OnboardingType;
import com.dalmero.stylebar.permissions.PermissionHintActivity;
import com.dalmero.stylebar.permissions.PermissionRequestActivity;
import com.dalmero.stylebar.permissions.PermissionType;
import com.dalmero.stylebar.service.CustomNavigationBarService;
import com.taltatix.rating.accessibility.AccessibilityPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NavigationBarTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences object the app uses, taken from the application's component.
     */
    private final AppPreferences preferences = StylebarApplication.getInstance().component.preferences();

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Marks accessibility as on and lists this app's AccessibilityWrapper as an enabled service,
     * written as "package/class name".
     */
    private static void grantAccessibility(Context context) {
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                context.getPackageName() + "/" + AccessibilityWrapper.class.getName());
    }

    @Test
    public void onboardingLeadsThroughThePermissionPopUpToSettingsAndTheHint() {
        Intent onboardingIntent = OnboardingActivity.newIntent(app, OnboardingType.NAVIGATION_BAR);
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, onboardingIntent).setup().get();
        assertEquals(app.getString(R.string.onboarding_navbar_title),
                ((TextView) onboarding.findViewById(R.id.titleTextView)).getText().toString());

        // Get started asks first for the draw-over-other-apps permission, passed as a serializable
        // "permission_type" extra.
        onboarding.findViewById(R.id.getStartedButton).performClick();
        Intent request = next();
        assertEquals(PermissionRequestActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(PermissionType.DRAW_OVER_OTHER_APPS, request.getSerializableExtra("permission_type"));

        PermissionRequestActivity popup = Robolectric.buildActivity(PermissionRequestActivity.class, request).setup().get();
        popup.findViewById(R.id.buttonPermissionRequest).performClick();
        // The system overlay settings screen opens within 400 ms of the tap.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
        // About a second later the hint screen follows, started over the settings screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(PermissionHintActivity.class.getName(), next().getComponent().getClassName());

        // Once both permissions are held, onboarding sends the user straight to the main screen.
        ShadowSettings.setCanDrawOverlays(true);
        grantAccessibility(app);
        Robolectric.buildActivity(OnboardingActivity.class, onboardingIntent).setup();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Builds a new menu, runs create then prepare as the framework would, and returns the enable
     * item's switch. Each call yields a new switch, which is why one is fetched again after the
     * permission changes.
     */
    private SwitchCompat mainSwitch(MainActivity main) {
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        return (SwitchCompat) menu.findItem(R.id.action_enable_stylish).getActionView();
    }

    @Test
    public void theSwitchStartsTheOverlayOrAsksForThePermission() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(false);
        SwitchCompat enable = mainSwitch(main);
        // Unchecking first makes the next setChecked(true) a real change, since the listener fires
        // only on changes.
        enable.setChecked(false);
        assertFalse(preferences.isStylebarEnabled());
        enable.setChecked(true);
        // Without the permission, switching on opens the request screen, leaves the setting off
        // and starts no service.
        assertEquals(PermissionRequestActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(preferences.isStylebarEnabled());
        assertNull(shadowOf(app).getNextStartedService());

        // With the permission, the same action stores the setting and starts the overlay service.
        ShadowSettings.setCanDrawOverlays(true);
        mainSwitch(main).setChecked(true);
        assertTrue(preferences.isStylebarEnabled());
        assertEquals(CustomNavigationBarService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Copies the shadow window manager's views so later changes do not alter the list.
     */
    private List<View> overlayViews() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return new ArrayList<>(((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windowManager)).getViews());
    }

    @Test
    public void theOverlayDrawsTheBarAndFollowsColourAndBattery() {
        // Turns on categories 0, 11 and 2; picking a colour turns on 11 and a battery setting
        // relates to 2 in SettingsScreensTest.
        preferences.setCategoryEnabled(0, true);
        preferences.setCategoryEnabled(11, true);
        preferences.setCategoryEnabled(2, true);
        // Creating the service adds five overlay views, and the first is the bar's background
        // image.
        Robolectric.buildService(CustomNavigationBarService.class).create();
        List<View> views = overlayViews();
        assertEquals(5, views.size());
        ImageView background = (ImageView) views.get(0);
        assertEquals(View.VISIBLE, background.getVisibility());

        // Local broadcasts are delivered through the main looper, so it is idled before the colour
        // is read.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_ui_changed").putExtra("color_extra", Color.RED));
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, ((ColorDrawable) background.getBackground()).getColor());

        // Keeps the last ProgressBar among the overlay views; if there were none, the later reads
        // would throw.
        ProgressBar battery = null;
        for (View view : views) {
            if (view instanceof ProgressBar) {
                battery = (ProgressBar) view;
            }
        }
        // Level 42 out of scale 100 is shown as progress 42 on a visible bar.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowLooper.idleMainLooper();
        assertEquals(42, battery.getProgress());
        assertEquals(View.VISIBLE, battery.getVisibility());
    }

    @Test
    public void theAccessibilityServiceStartsTheOverlayAndColoursTheBarAfterTheAppInFront() {
        // The saved keys turn the overlay and the colour-after-app feature on.
        preferences.saveBoolean("stylebar_enabled", true);
        preferences.setCategoryEnabled(0, true);
        preferences.setCategoryEnabled(11, true);
        preferences.saveBoolean("active_app_color_enabled", true);
        // Set so the service opens the main screen once it connects.
        AccessibilityWrapper.pendingActivityClass = MainActivity.class;
        AccessibilityWrapper service = Robolectric.buildService(AccessibilityWrapper.class).create().get();
        // Called directly, as the system would after the user enables the service.
        service.onServiceConnected();

        // Connecting starts the overlay service, records the connection and opens the pending
        // activity.
        assertEquals(CustomNavigationBarService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(AccessibilityPrefs.isServiceConnected(app));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        final List<Integer> colours = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                colours.add(intent.getIntExtra("color_extra", 0));
            }
        }, new IntentFilter("action_ui_changed"));
        // The system UI package is ignored, so no colour is broadcast.
        service.onAccessibilityEvent(windowOf("com.android.systemui"));
        ShadowLooper.idleMainLooper();
        assertTrue(colours.isEmpty());
        // Any other package gets its colour from the app colour table.
        service.onAccessibilityEvent(windowOf("com.android.vending"));
        ShadowLooper.idleMainLooper();
        assertEquals(Color.parseColor("#0c7e46"), (int) colours.get(0));
    }

    /**
     * Builds a window-state-changed event that names the app in front.
     */
    private static AccessibilityEvent windowOf(String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        return event;
    }

    @Test
    public void theColourTableAndIgnoreListAreParsedLeniently() {
        // Keys are trimmed and lowercased; an entry without "=" and one with an unreadable colour
        // are dropped, leaving one entry.
        Map<String, Integer> colours = AppColorUtils.parseColorMap(" Com.App = #ff0000 ,broken,other=#zz");
        assertEquals(1, colours.size());
        assertEquals(Color.RED, (int) colours.get("com.app"));
        // Items are split on commas and trimmed.
        assertTrue(AppColorUtils.parseIgnoredApps("A.b, c.d").contains("c.d"));
        // Even an empty list keeps the system UI package ignored.
        assertTrue(AppColorUtils.parseIgnoredApps("").contains("com.android.systemui"));
    }

    @Test
    public void aCategoryRowOpensItsScreenAndItsSwitchTellsTheOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        grantAccessibility(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listViewHomeCategory);
        // Lays out the rows so getChildAt finds them.
        shadowOf(list).populateItems();
        assertEquals(app.getResources().getStringArray(R.array.category_title)[1],
                ((TextView) list.getChildAt(1).findViewById(R.id.textCategoryTitle)).getText().toString());

        // Row 1 is the icons category.
        list.getChildAt(1).performClick();
        assertEquals(IconsActivity.class.getName(), next().getComponent().getClassName());

        // Collects the visibility extra of each UI broadcast, -1 when a broadcast lacks it.
        final List<Integer> visibility = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                visibility.add(intent.getIntExtra("change_visibility_icons_extra", -1));
            }
        }, new IntentFilter("action_ui_changed"));
        ((Switch) list.getChildAt(1).findViewById(R.id.switchCategory)).setChecked(true);
        ShadowLooper.idleMainLooper();
        // The switch stores the category and tells the overlay to show the icons.
        assertTrue(preferences.isCategoryEnabled(1));
        assertEquals(Integer.valueOf(View.VISIBLE), visibility.get(visibility.size() - 1));

        // the row of the icons, recycled for the battery
        View recycled = list.getAdapter().getView(2, list.getChildAt(1), list);
        // The reused row now opens the battery screen, and binding it to another position must not
        // switch category 1 off.
        recycled.performClick();
        assertEquals(BatteryTypeActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(preferences.isCategoryEnabled(1));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void aTurnedPhoneMovesTheBarToTheSide() {
        // On a landscape phone the bar counts as portrait only when the screen is not turned.
        assertTrue(NavigationBarUtils.isPortraitLayout(app, Surface.ROTATION_0));
        assertFalse(NavigationBarUtils.isPortraitLayout(app, Surface.ROTATION_90));
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void aTurnedTabletKeepsTheBarAtTheBottom() {
        // A tablet of at least 600dp smallest width keeps the portrait layout even when turned.
        assertTrue(NavigationBarUtils.isPortraitLayout(app, Surface.ROTATION_270));
    }
}
