/*
 * Runs the battery style screen, where the user picks the battery indicator's type and colour.
 * onCreate shows the saved progress bar colour, sets the title and builds a BatteryTypeView over
 * the type tab's views. It then builds a ColorPickerPanel that calls back into this activity.
 * Those callbacks read and write colours in batterySettings' prefs and apply picks to its progress
 * bar. batterySettings is dereferenced at the start of onCreate, so it must be assigned before
 * onCreate runs. onResume closes the screen when the overlay permission is gone.
 */
package com.dalmero.navbar.battery;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmero.navbar.views.ColorPickerPanel;
import com.dalmero.stylebar.R;

import java.util.Set;

import batteryscreen.BatteryBaseActivity;
import batteryscreen.BatteryComponents;
import batteryscreen.BatteryScreen;
import batterytype.BatteryTypeView;
import core.Utils;
import logging.CrashLogger;

public class BatteryTypeActivity extends BatteryBaseActivity implements BatteryTypeView.Listener, BatteryScreen, ColorPickerPanel.Callback {

    /**
     * Created at the end of onCreate; onPause forwards to it, so it must exist by the time the
     * activity pauses.
     */
    public ColorPickerPanel colorPicker;
    /**
     * Not assigned in this class; it must be set before onCreate, which reads it first through
     * applyBarColor.
     */
    public BatteryComponents batterySettings;

    @Override
    public style.Style createStyle() {
        return new BatteryStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base setup runs before the layout is set, so every findViewById below searches the
        // inflated activity_battery layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);

        /* *** region started code *** */

        applyBarColor();
        // The title comes from the remote value "battery_screen_title_text", with the string
        // resource as fallback.
        if (getSupportActionBar() != null)
            getSupportActionBar().p(config.RemoteValues.getString("battery_screen_title_text", getString(R.string.activity_battery_status_title)));

        /* *** endregion started code *** */

        /* *** region Type tab *** */
        // init Type Tab
        View rootView = findViewById(R.id.batteryTypeRootView);
        // The saved battery type is used, or HORIZONTAL_FULL when none is stored.
        BatteryTypeView batteryType =
                new BatteryTypeView(rootView, batterySettings.settings.getBatteryType(core.BatteryType.HORIZONTAL_FULL));
        batteryType.listener = this;
        // A missing root view is logged rather than thrown, and all text and image binding is
        // skipped, so bind is not called.
        if (rootView == null) {
            CrashLogger.log(new IllegalStateException("Root view is null"));
        } else {
            // apply styles to the battery type texts
            TextView styleTextView = (TextView) rootView.findViewById(R.id.styleTextView);
            // Each label gets its text, colour and size from remote keys; an empty string is
            // passed as the text default.
            config.TextStyler.applyText(styleTextView, "battery_screen_style_text", "");
            config.TextStyler.applyTextColor(styleTextView, "battery_screen_style_text_color");
            config.TextStyler.applyTextSize(styleTextView, "battery_screen_style_text_size");
            TextView positionTextView = (TextView) rootView.findViewById(R.id.positionTextView);
            config.TextStyler.applyText(positionTextView, "battery_screen_position_text", "");
            config.TextStyler.applyTextColor(positionTextView, "battery_screen_position_text_color");
            config.TextStyler.applyTextSize(positionTextView, "battery_screen_position_text_size");
            // The two type labels are looked up in the root view, while the five images below go
            // through the type view's own findView.
            batteryType.barTypeText = (TextView) rootView.findViewById(R.id.barTypeTextView);
            batteryType.circleTypeText = (TextView) rootView.findViewById(R.id.circleTypeTextView);
            batteryType.barTypeImage = (ImageView) batteryType.findView(R.id.barTypeImageView);
            batteryType.circleTypeImage = (ImageView) batteryType.findView(R.id.circleTypeImageView);
            batteryType.centerTypeImage = (ImageView) batteryType.findView(R.id.centerTypeImageView);
            batteryType.bottomTypeImage = (ImageView) batteryType.findView(R.id.bottomTypeImageView);
            batteryType.topTypeImage = (ImageView) batteryType.findView(R.id.topTypeImageView);
            // bind runs only after every text and image field above has been assigned.
            batteryType.bind();
        }
        /* *** endregion Type tab *** */

        // init the color picker
        colorPicker = new ColorPickerPanel(findViewById(R.id.colorPickerRootView));
        // The callback is set before init, so anything init asks of the callback reaches this
        // activity.
        colorPicker.callback = this;
        colorPicker.init();
    }

    @Override
    public void onPause() {
        super.onPause();
        colorPicker.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without overlay permission, feature 2 is switched off before finishing, so the next
        // applyBarColor call re-applies the bar colour.
        if (!overlay.OverlayPermission.canDrawOverlays(this)) {
            batterySettings.settings.setFeatureEnabled(2, false);
            CrashLogger.log(new IllegalStateException("Draw over other apps is disabled!"));
            finish();
        }
    }

    @Override
    public int getShadeColorCount() {
        // Sets how many shade colours the panel shows; the remote value defaults to 10.
        return config.RemoteValues.getInt("battery_screen_count_of_shade_colors", 10);
    }

    @Override
    public boolean isColorEnabled() {
        return true;
    }

    @Override
    public boolean hasColorPref() {
        // Checks the key "progress_bar_color", which is separate from "progress_bar_main_color"
        // written by onMainColorChanged.
        return batterySettings.settings.prefs.contains("progress_bar_color");
    }

    @Override
    public int getSavedColor(int defaultColor) {
        return batterySettings.settings.prefs.getInt("progress_bar_color", defaultColor);
    }

    @Override
    public void applyMainColor(int color) {
        batterySettings.progressBar.setColor(color);
    }

    @Override
    public void onMainColorChanged(int selectedColor) {
        prefs.Prefs.putInt(batterySettings.settings.prefs, "progress_bar_main_color", selectedColor);
    }

    @Override
    public boolean hasMainColor() {
        return batterySettings.settings.prefs.contains("progress_bar_main_color");
    }

    @Override
    public int getSavedMainColor(int defaultColor) {
        return batterySettings.settings.prefs.getInt("progress_bar_main_color", defaultColor);
    }

    @Override
    public void applyColorTitle(TextView colorTextView) {
        // apply a title for the color tab
        colorTextView.setText(R.string.battery_color_title);
        config.TextStyler.applyText(colorTextView, "battery_screen_color_text", "");
        config.TextStyler.applyTextColor(colorTextView, "battery_screen_color_text_color");
        config.TextStyler.applyTextSize(colorTextView, "battery_screen_color_text_size");
    }

    @Override
    public void applyShadeTitle(TextView shadeTextView) {
        // apply a title for the shade tab
        shadeTextView.setText(R.string.battery_shade_title);
        config.TextStyler.applyText(shadeTextView, "battery_screen_shade_text", "");
        config.TextStyler.applyTextColor(shadeTextView, "battery_screen_shade_text_color");
        config.TextStyler.applyTextSize(shadeTextView, "battery_screen_shade_text_size");
    }

    /**
     * Acts only while feature 2 is off. It resets progress to 0, applies the saved colour or the
     * resource default, then turns the feature on. Later calls do nothing until onResume turns it
     * off again. For example, on first launch with no saved colour, the bar gets
     * colorDefaultBatteryProgressBar and feature 2 becomes enabled.
     */
    public final void applyBarColor() {
        if (!batterySettings.settings.isFeatureEnabled(2)) {
            batterySettings.progressBar.setProgress(0);
            // apply the saved progress bar color and mark the battery style as enabled
            int progressBarColor =
                    getResources().getColor(R.color.colorDefaultBatteryProgressBar);
            progressBarColor = batterySettings.settings.prefs.getInt("progress_bar_color", progressBarColor);
            batterySettings.progressBar.setColor(progressBarColor);
            batterySettings.settings.setFeatureEnabled(2, true);
        }
    }

    @Override
    public void refreshProgressBar() {
        // Goes through applyBarColor, so it only changes the bar while feature 2 is off.
        this.applyBarColor();
    }

    @Override
    public Set<Integer> getColorPalette() {
        // The palette is a comma-separated hex list from remote config, with 20 colours built in
        // as the default.
        Set<Integer> colors = Utils.parseColors(
                config.RemoteValues.getString("battery_screen_list_of_colors", "#e51c23,#e91e63,#9c27b0,#673ab7,#3f51b5,#5677fc,#03a9f4,#00bcd4,#009688,#259b24,#8bc34a,#cddc39,#ffeb3b,#ffc107,#ff9800,#ff5722,#795548,#9e9e9e,#607d8b,#ffffff")
        );
        // leave out the navigation bar's last color
        colors.remove(batterySettings.settings.prefs.getInt("navigation_bar_last_color", 0));
        // Without a saved "navigation_bar_last_color", 0 is removed, which only matters if the
        // parsed list contains 0.
        return colors;
    }

    @Override
    public void onColorSelected(int colorNum, int color) {
        // colorNum is not used; any pick from any picker goes straight to the progress bar.
        batterySettings.progressBar.setColor(color);
    }
}
