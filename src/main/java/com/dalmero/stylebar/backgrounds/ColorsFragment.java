/*
 * Lets the user pick a navigation bar colour and shade, or turn on an active-app colour mode, and
 * stores the result through the injected WallpaperState presenter. The constructor injects
 * presenter. onCreateView then builds a ShadePickerController with this fragment as its
 * ShadeCallbacks. The picker reads saved colours, labels and column counts from these callbacks,
 * and it writes colours back through storeMainColor, storeShadeColor and onColorPicked. The
 * checkbox toggles the "active_app_color_enabled" preference: checking it reapplies the last
 * default colour, and unchecking it scrolls to the picker. Checking and every picker selection
 * change both run applyDefaultState first.
 */
package com.dalmero.stylebar.backgrounds;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltatix.remoteconfig.RemoteConfigValues;
import com.taltatix.remoteconfig.ViewStyler;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.analytics.Colors;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.wallpaper.WallpaperHolder;
import com.dalmero.stylebar.wallpaper.WallpaperInjectorImpl;
import com.dalmero.stylebar.wallpaper.WallpaperModule;
import com.dalmero.stylebar.wallpaper.WallpaperState;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.NavigationBarUtils;
import com.dalmero.stylebar.helpers.TextViewBinder;
import com.dalmero.stylebar.views.ShadePickerController;

import java.util.Set;

import dagger.internal.Preconditions;

public final class ColorsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, WallpaperModule.Provider, ShadePickerController.ShadeCallbacks {

    public WallpaperState presenter;

    CheckBox colorCheckBox;

    ScrollView scrollView;

    /**
     * Created in onCreateView; the posted scroll checks it and its rootView for null because that
     * runnable runs later.
     */
    ShadePickerController colorPicker;

    public ColorsFragment() {
        // Builds the injector by hand and injects this fragment's dependencies
        WallpaperInjectorImpl.Builder builder = new WallpaperInjectorImpl.Builder((byte) 0);
        builder.holder = Preconditions.checkNotNull(new WallpaperHolder(this));
        builder.appComponent = Preconditions.checkNotNull(StylebarApplication.getInstance().component);
        if (builder.holder == null) {
            throw new IllegalStateException(WallpaperHolder.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new WallpaperInjectorImpl(builder, (byte) 0).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_colors, container, false);

        // The listener is assigned before bind(), so any callback made while binding reaches this
        // fragment.
        colorPicker = new ShadePickerController(rootView.findViewById(R.id.colorPickerRootView));
        colorPicker.listener = this;
        colorPicker.bind();

        // Assigned before the enable check because scrollToPicker does nothing while scrollView is
        // null.
        scrollView = rootView.findViewById(R.id.rootScrollView);

        // The checkbox starts checked when the preference is on, or when
        // presenter.isCategoryEnabled(11) is false. Only an unchecked start scrolls to the picker.
        boolean enableMode = presenter.preferences.isActiveAppColorEnabled() || ! presenter.isCategoryEnabled(11);
        if (!enableMode) {
            scrollToPicker();
        }
        colorCheckBox = rootView.findViewById(R.id.appColorCheckBox);
        // The initial state is set before the listener is attached, so restoring it does not fire
        // onCheckedChanged, which would log and save the preference.
        colorCheckBox.setChecked(enableMode);
        colorCheckBox.setOnCheckedChangeListener(this);
        // When presenter.isCategoryEnabled(11) is false, the picker is reset instead of showing a
        // previous selection.
        if (!presenter.isCategoryEnabled(11)) {
            colorPicker.reset();
        }
        // Uses the colour resource as a fallback when remote config has no checkbox colour.
        int buttonColor = RemoteConfigValues.getColor(
                ConfigKey.APP_COLORS_CHECKBOX_COLOR.toString(),
                ContextCompat.getColor(getActivity(), R.color.colorTypeSelected));
        colorCheckBox.setButtonTintList(ColorStateList.valueOf(buttonColor));

        //region Initializing TextView elements
        TextView titleTextView = rootView.findViewById(R.id.appColorTextView);
        TextViewBinder.setTextViewContent(
                titleTextView,
                ConfigKey.APP_COLORS_TITLE_TEXT.toString(),
                ConfigKey.APP_COLORS_TITLE_TEXT_SIZE.toString(),
                ConfigKey.APP_COLORS_TITLE_TEXT_COLOR.toString()
        );

        TextView descriptionTextView = rootView.findViewById(R.id.appColorDescriptionTextView);
        TextViewBinder.setTextViewContent(
                descriptionTextView,
                ConfigKey.APP_COLORS_SUB_TITLE_TEXT.toString(),
                ConfigKey.APP_COLORS_SUB_TITLE_TEXT_SIZE.toString(),
                ConfigKey.APP_COLORS_SUB_TITLE_TEXT_COLOR.toString()
        );
        //endregion

        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Lets the picker report its current selection each time the screen is paused.
        colorPicker.reportSelection();
    }

    @Override
    public events.AnalyticsEvent getAnalytics() {
        return new Colors();
    }

    // region Picker callbacks
    @Override
    public boolean isShadeSaved() {
        // Always false, so the picker never treats a shade as already saved through this callback.
        return false;
    }

    @Override
    public boolean hasSelection() {
        // Checks only that the key is present, not its value, so a stored colour of 0 still counts
        // as a selection.
        return presenter.preferences.prefs.contains("navigation_bar_last_main_color");
    }

    @Override
    public int getSavedMainColor(int defaultColor) {
        return presenter.preferences.prefs.getInt("navigation_bar_last_main_color", defaultColor);
    }

    @Override
    public boolean isShadeModeOn() {
        // The key checked here is written by onColorPicked, so shade mode turns on after the first
        // shade is picked.
        return  presenter.preferences.prefs.contains("navigation_bar_last_default_color");
    }

    @Override
    public int getSavedShadeColor(int defaultColor) {
        // Delegates to the presenter, which receives the picker's default for the case where none
        // is stored.
        return presenter.getLastDefaultColor(defaultColor);
    }

    @Override
    public void storeMainColor(int color) {
        // Only saves the main colour; the bar colour changes through storeShadeColor or
        // onColorPicked.
        presenter.preferences.saveInt("navigation_bar_last_main_color", color);
    }

    @Override
    public void onSelectionChanged() {
        applyDefaultState();
    }

    @Override
    public void setColorLabel(TextView label) {
        label.setText(R.string.select_a_color);
        ViewStyler.setTextViewText(label, ConfigKey.COLORS_SCREEN_SELECT_A_COLOR_TEXT.toString(), "");
        ViewStyler.setTextViewTextColor(label, ConfigKey.COLORS_SCREEN_SELECT_A_COLOR_TEXT_COLOR.toString());
        ViewStyler.setTextViewTextSize(label, ConfigKey.COLORS_SCREEN_SELECT_A_COLOR_TEXT_SIZE.toString());
    }

    @Override
    public void setShadeLabel(TextView label) {
        label.setText(getString(R.string.select_a_shade));
        ViewStyler.setTextViewText(label, ConfigKey.COLORS_SCREEN_SELECT_A_SHADE_TEXT.toString(), "");
        ViewStyler.setTextViewTextColor(label, ConfigKey.COLORS_SCREEN_SELECT_A_SHADE_TEXT_COLOR.toString());
        ViewStyler.setTextViewTextSize(label, ConfigKey.COLORS_SCREEN_SELECT_A_SHADE_TEXT_SIZE.toString());
    }

    @Override
    public void storeShadeColor(int color) {
        // Applies the colour without writing "navigation_bar_last_default_color", unlike
        // onColorPicked.
        presenter.setNavigationBarColor(color);
    }

    @Override
    public Set<Integer> getSavedColors() {
        // Used only when remote config has no colour list; both strings are parsed by
        // NavigationBarUtils.parseColorList.
        String defaultColors = "#e51c23,#e91e63,#9c27b0,#673ab7,#3f51b5,#5677fc,#03a9f4,#00bcd4,#009688,#259b24,#8bc34a,#cddc39,#ffeb3b,#ffc107,#ff9800,#ff5722,#795548,#9e9e9e,#607d8b,#ffffff";
        String savedColors = RemoteConfigValues.getStringOrDefault(ConfigKey.COLORS_SCREEN_LIST_OF_COLORS.toString(), defaultColors);
        Set<Integer> colors = NavigationBarUtils.parseColorList(savedColors);
        // Drops the battery bar colour so it is not offered. Because the result is
        // a Set, duplicates in the list collapse to one entry.
        colors.remove(presenter.preferences.getProgressBarColor(0));
        return colors;
    }

    @Override
    public int getShadeColumns() {
        // Number of shade columns from remote config, 10 when the key is missing.
        return RemoteConfigValues.getInt(ConfigKey.COLORS_SCREEN_COUNT_OF_SHADE_COLORS.toString(), 10);
    }

    @Override
    public void onColorPicked(int color) {
        // Applies the colour and then saves it as the default that the checkbox path and
        // getSavedShadeColor read back.
        presenter.setNavigationBarColor(color);
        presenter.preferences.saveInt("navigation_bar_last_default_color", color);
    }
    // endregion

    private void applyDefaultState() {
        // Type 0 is set and saved first, and only when presenter.isCategoryEnabled(0) is false.
        // enableClearingImage(11) always runs after it.
        if (!presenter.isCategoryEnabled(0)) {
            presenter.uiNotifier.setNavigationBarVisibility(0);
            presenter.enableClearingImage(0);
        }
        presenter.enableClearingImage(11);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        EventLogger.logScreenToggle(new Colors().createEvent(Colors.ColorEvents.Active_App_Enabled.name()), checked);
        // Saved before either branch runs, so the stored flag matches the checkbox even when the
        // scroll is deferred.
        presenter.preferences.saveBoolean("active_app_color_enabled", checked);
        if (checked) {
            applyDefaultState();
            // Restores the last default colour, with 0 passed as the fallback when none is saved.
            presenter.setNavigationBarColor(presenter.getLastDefaultColor(0));
        } else {
            scrollToPicker();
        }
    }

    private void scrollToPicker() {
        if (scrollView != null) {
            // Posting runs the scroll after the current pass on the view's message queue, so the
            // picker's top position is read once onCreateView has returned.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (colorPicker != null && colorPicker.rootView != null) {
                        scrollView.smoothScrollTo(0, colorPicker.rootView.getTop());
                    }
                }
            });
        }
    }

    /**
     * Scrolls the held fragment's scroll view back to the top when run. It reads scrollView at run
     * time, so it must run after onCreateView has set that field.
     */
    static final class ScrollToTopRunnable implements Runnable {
        final ColorsFragment fragment;

        ScrollToTopRunnable(ColorsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void run() {
            this.fragment.scrollView.smoothScrollTo(0, 0);
        }
    }
}
