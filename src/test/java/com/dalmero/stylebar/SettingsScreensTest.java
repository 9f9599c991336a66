/*
 * Robolectric tests of the settings screens for icon sets, background images and colours, and
 * battery display types. Each picks an item on a real screen, then checks both the value stored in
 * AppPreferences and the extras of the latest "action_ui_changed" local broadcast the overlay
 * receives. Before each test the overlay and accessibility permissions are granted and a receiver
 * starts recording every broadcast's extras; lastSent then finds the newest one carrying a given
 * key. Remote config defaults stand in for server-set orders of the icon and background lists.
 */
package com.dalmero.stylebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dalmero.stylebar.accessibility.AccessibilityWrapper;
import com.dalmero.stylebar.activities.BatteryTypeActivity;
import com.dalmero.stylebar.backgrounds.BackgroundsActivity;
import com.dalmero.stylebar.helpers.NavigationBarUtils;
import com.dalmero.stylebar.icons.IconsActivity;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.service.BatteryProgressType;
import com.dalmero.stylebar.service.CustomNavigationBarService;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences preferences = StylebarApplication.getInstance().component.preferences();
    /**
     * Extras of every UI broadcast, oldest first.
     */
    private final List<Bundle> sent = new ArrayList<>();

    /**
     * Runs before each test, so every screen sees both permissions held and every broadcast is
     * recorded.
     */
    @Before
    public void grantAndListen() {
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + AccessibilityWrapper.class.getName());
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getExtras());
            }
        }, new IntentFilter("action_ui_changed"));
    }

    /**
     * Idles the main looper first, since local broadcasts arrive through it, then searches newest
     * first; throws if no broadcast carried the key.
     */
    private Bundle lastSent(String key) {
        ShadowLooper.idleMainLooper();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).containsKey(key)) {
                return sent.get(i);
            }
        }
        throw new AssertionError("nothing sent with " + key);
    }

    /**
     * Looks up a drawable id by name; getIdentifier returns 0 when no resource has that name.
     */
    private int drawable(String name) {
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    @Test
    public void pickingAnIconSetStoresItAndSendsItsImages() {
        IconsActivity icons = Robolectric.buildActivity(IconsActivity.class).setup().get();
        ListView list = icons.findViewById(R.id.listIconSet);
        shadowOf(list).populateItems();
        // Row 2 is the third set, whose images are named im_icon_3_*.
        list.getChildAt(2).performClick();

        assertEquals(drawable("im_icon_3_home"), preferences.getIconHomeLastImageRes());
        // One broadcast carries all three images of the set.
        Bundle extras = lastSent("icon_home_image_res_extra");
        assertEquals(drawable("im_icon_3_back"), extras.getInt("icon_back_image_res_extra"));
        assertEquals(drawable("im_icon_3_recents"), extras.getInt("icon_recents_image_res_extra"));
    }

    @Test
    public void underTheRemoteOrderThePickedSetsRowStaysHighlighted() {
        // Order "4,0" puts set index 4, im_icon_5, in row 0.
        FirebaseRemoteConfig.getInstance().setDefaults(
                Collections.singletonMap("icon_set_order", "4,0"), "configns:firebase");
        ListView list = Robolectric.buildActivity(IconsActivity.class).setup().get().findViewById(R.id.listIconSet);
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        assertEquals(drawable("im_icon_5_home"), preferences.getIconHomeLastImageRes());

        list = Robolectric.buildActivity(IconsActivity.class).setup().get().findViewById(R.id.listIconSet);
        shadowOf(list).populateItems();
        // In a new screen under the same order the stored set's row, row 0, is highlighted.
        assertEquals(R.drawable.icons_selected_background,
                shadowOf(list.getChildAt(0).findViewById(R.id.rootView).getBackground()).getCreatedFromResId());
    }

    @Test
    public void pickingAnImageAndItsOpacityStoresThemAndSendsThem() {
        // The overlay is created so its dark layer, its first view, can be checked.
        Robolectric.buildService(CustomNavigationBarService.class).create();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ImageView darkLayer = (ImageView) ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().get(0);
        BackgroundsActivity backgrounds = Robolectric.buildActivity(BackgroundsActivity.class).setup().get();
        ListView list = backgrounds.findViewById(R.id.listBackgrounds);
        shadowOf(list).populateItems();
        // Row 3 is image im_backgrounds_4; its position 3 is stored and category 10 is turned on.
        list.getChildAt(3).performClick();

        assertEquals(drawable("im_backgrounds_4"), lastSent("image_res_extra").getInt("image_res_extra"));
        assertEquals(3, preferences.prefs.getInt("navigation_bar_last_img_position", -1));
        assertTrue(preferences.isCategoryEnabled(10));

        SeekBar opacity = list.getChildAt(3).findViewById(R.id.seekBarOpacity);
        opacity.setProgress(opacity.getMax());
        // setProgress does not call onStopTrackingTouch, so the test calls it itself to save and
        // send the value.
        shadowOf(opacity).getOnSeekBarChangeListener().onStopTrackingTouch(opacity);
        assertEquals(100, lastSent("image_opacity_extra").getInt("image_opacity_extra"));
        assertEquals(100, preferences.getNavigationBarLastImageOpacity());
        // At opacity 100 the overlay's dark layer has alpha 229.
        assertEquals(229, darkLayer.getImageAlpha());
    }

    @Test
    public void pickingAColourAndAShadeSendsTheShadeToTheBar() {
        BackgroundsActivity backgrounds = Robolectric.buildActivity(BackgroundsActivity.class).setup().get();
        ((ViewPager) backgrounds.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Idling lets the colour page of the pager lay out before its swatches are clicked.
        ShadowLooper.idleMainLooper();
        ViewGroup colours = backgrounds.findViewById(R.id.colorPicker);
        // The first swatch is #e51c23; it is sent, stored and turns on category 11.
        colours.getChildAt(0).performClick();

        int red = Color.parseColor("#e51c23");
        assertEquals(red, lastSent("color_extra").getInt("color_extra"));
        assertEquals(red, preferences.prefs.getInt("navigation_bar_last_main_color", 0));
        assertTrue(preferences.isCategoryEnabled(11));

        // All 20 swatches fit inside the picker's width.
        assertEquals(20, colours.getChildCount());
        for (int i = 0; i < colours.getChildCount(); i++) {
            assertTrue(colours.getChildAt(i).getRight() <= colours.getWidth());
        }

        ViewGroup shades = backgrounds.findViewById(R.id.colorShadePicker);
        shades.getChildAt(4).performClick();
        // Copying the set into a list keeps its iteration order, so index 4 must match the fifth
        // shade row.
        int shade = new ArrayList<>(NavigationBarUtils.generateColorShades(red, 10)).get(4);
        assertEquals(shade, lastSent("color_extra").getInt("color_extra"));
    }

    @Test
    public void choosingABatteryTypeStoresItAndSendsIt() {
        BatteryTypeActivity battery = Robolectric.buildActivity(BatteryTypeActivity.class).setup().get();
        // After both taps the stored and last sent type is CIRCLE_RECENTS; HORIZONTAL_FULL is only
        // the fallback when nothing is stored.
        battery.findViewById(R.id.circleTypeImageView).performClick();
        battery.findViewById(R.id.topTypeImageView).performClick();

        assertEquals(BatteryProgressType.CIRCLE_RECENTS, preferences.getProgressBarType(BatteryProgressType.HORIZONTAL_FULL));
        assertEquals(BatteryProgressType.CIRCLE_RECENTS, lastSent("battery_progress_type_extra").getSerializable("battery_progress_type_extra"));
    }

    @Test
    public void withoutTheOverlayPermissionTheBatteryScreenTurnsItsCategoryOffAndCloses() {
        // Without the overlay permission the screen finishes during setup and turns category 2
        // off.
        preferences.setCategoryEnabled(2, true);
        ShadowSettings.setCanDrawOverlays(false);
        BatteryTypeActivity battery = Robolectric.buildActivity(BatteryTypeActivity.class).setup().get();
        assertTrue(battery.isFinishing());
        assertFalse(preferences.isCategoryEnabled(2));
    }

    @Test
    public void shadesFadeFromTheColourToGreyWithoutRepeats() {
        // Ten shades, starting with the colour itself.
        List<Integer> shades = new ArrayList<>(NavigationBarUtils.generateColorShades(Color.RED, 10));
        assertEquals(10, shades.size());
        assertEquals(Color.RED, (int) shades.get(0));
        // A set drops repeats, so grey yields a single shade.
        Set<Integer> grey = NavigationBarUtils.generateColorShades(Color.GRAY, 10);
        assertEquals(1, grey.size());
    }

    @Test
    public void theRemoteOrderRearrangesTheBackgroundImages() {
        // With the order "2,x,0", row 0 shows im_backgrounds_3 and row 1 shows im_backgrounds_2.
        FirebaseRemoteConfig.getInstance().setDefaults(
                Collections.singletonMap("backgrounds_order", "2,x,0"), "configns:firebase");
        BackgroundsActivity backgrounds = Robolectric.buildActivity(BackgroundsActivity.class).setup().get();
        ListView list = backgrounds.findViewById(R.id.listBackgrounds);
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        assertEquals(drawable("im_backgrounds_3"), lastSent("image_res_extra").getInt("image_res_extra"));
        list.getChildAt(1).performClick();
        assertEquals(drawable("im_backgrounds_2"), lastSent("image_res_extra").getInt("image_res_extra"));
    }
}
