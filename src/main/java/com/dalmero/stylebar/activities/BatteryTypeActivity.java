/*
 * Settings screen for the battery progress bar: the user picks a bar type in BarTypeSelector and a
 * color and shade in ShadePickerController. The activity is the callback target for both. Type
 * changes are saved and broadcast, and color reads and writes go through the injected presenter
 * and its preferences. The presenter is injected in the constructor. ensureDefaultColor runs on
 * create and after every picker selection, turning the battery bar on with a color whenever its
 * category is not enabled. Each resume without overlay permission disables the battery bar and
 * closes the screen.
 */
package com.dalmero.stylebar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.taltatix.remoteconfig.RemoteConfigValues;
import com.taltatix.remoteconfig.ViewStyler;
import com.dalmero.stylebar.R;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.analytics.BatteryStatus;
import com.dalmero.stylebar.base.BaseActivity;
import com.dalmero.stylebar.batterytype.BatteryTypeHolder;
import com.dalmero.stylebar.batterytype.BatteryTypeInjectorImpl;
import com.dalmero.stylebar.batterytype.BatteryTypeModule;
import com.dalmero.stylebar.batterytype.BatteryTypeState;
import com.dalmero.stylebar.config.ConfigKey;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.helpers.NavigationBarUtils;
import com.dalmero.stylebar.helpers.PermissionUtils;
import com.dalmero.stylebar.modules.WidgetUiNotifier;
import com.dalmero.stylebar.service.BatteryProgressType;
import com.dalmero.stylebar.views.BarTypeSelector;
import com.dalmero.stylebar.views.ShadePickerController;

import java.util.Set;

import dagger.internal.Preconditions;
import events.AnalyticsEvent;
import logging.util.Log2;

public class BatteryTypeActivity extends BaseActivity implements
        BatteryTypeModule.Provider,
        BarTypeSelector.TypeChangeListener,
        ShadePickerController.ShadeCallbacks {

    /**
     * Filled by inject in the constructor; its preferences and uiNotifier back every callback
     * below.
     */
    public BatteryTypeState presenter;

    private BarTypeSelector batteryTypeView;
    private ShadePickerController colorPickerView;

    /**
     * Injection runs in the constructor, so presenter is set before onCreate and before any
     * callback. The application instance must already exist. Each missing dependency throws
     * IllegalStateException naming it.
     */
    public BatteryTypeActivity() {
        final BatteryTypeInjectorImpl.Builder builder = new BatteryTypeInjectorImpl.Builder((byte) 0);
        builder.holder = Preconditions.checkNotNull(new BatteryTypeHolder(this));
        builder.appComponent = Preconditions.checkNotNull(StylebarApplication.getInstance().component);
        if (builder.holder == null) {
            throw new IllegalStateException(BatteryTypeHolder.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        // This sets presenter, which onCreate and all callbacks need.
        new BatteryTypeInjectorImpl(builder, (byte) 0).inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);

        // This runs before the picker is bound at the end of onCreate, so the picker reads any
        // color it stores.
        ensureDefaultColor();
        if (getSupportActionBar() != null) {
            // The title comes from remote config, falling back to the resource string.
            getSupportActionBar().setTitle(RemoteConfigValues.getStringOrDefault(ConfigKey.BATTERY_SCREEN_TITLE_TEXT.toString(), getString(R.string.activity_battery_status_title)));
        }

        // The selector starts on the stored type, or HORIZONTAL_FULL when none is stored.
        batteryTypeView = new BarTypeSelector(findViewById(R.id.batteryTypeRootView),
                presenter.preferences.getProgressBarType(BatteryProgressType.HORIZONTAL_FULL));
        batteryTypeView.typeListener = this;

        // Style the selector's labels and bind its views
        final BarTypeSelector selector = batteryTypeView;
        // A missing root view is reported, and the labels and type views stay unbound, but the
        // screen still opens.
        if (selector.rootView == null) {
            Crashlytics.logException(new IllegalStateException("Root view is null"));
        } else {
            final TextView styleText = selector.rootView.findViewById(R.id.styleTextView);
            ViewStyler.setTextViewText(styleText, ConfigKey.BATTERY_SCREEN_STYLE_TEXT.toString(), "");
            ViewStyler.setTextViewTextColor(styleText, ConfigKey.BATTERY_SCREEN_STYLE_TEXT_COLOR.toString());
            ViewStyler.setTextViewTextSize(styleText, ConfigKey.BATTERY_SCREEN_STYLE_TEXT_SIZE.toString());
            final TextView positionText = selector.rootView.findViewById(R.id.positionTextView);
            ViewStyler.setTextViewText(positionText, ConfigKey.BATTERY_SCREEN_POSITION_TEXT.toString(), "");
            ViewStyler.setTextViewTextColor(positionText, ConfigKey.BATTERY_SCREEN_POSITION_TEXT_COLOR.toString());
            ViewStyler.setTextViewTextSize(positionText, ConfigKey.BATTERY_SCREEN_POSITION_TEXT_SIZE.toString());
            // All labels and type views must be assigned before updateTypeViews, which runs last.
            selector.horizontalLabel = selector.rootView.findViewById(R.id.barTypeTextView);
            selector.circleLabel = selector.rootView.findViewById(R.id.circleTypeTextView);
            selector.barTypeView = (ImageView) selector.findTypeView(R.id.barTypeImageView);
            selector.circleTypeView = (ImageView) selector.findTypeView(R.id.circleTypeImageView);
            selector.centerTypeView = (ImageView) selector.findTypeView(R.id.centerTypeImageView);
            selector.bottomTypeView = (ImageView) selector.findTypeView(R.id.bottomTypeImageView);
            selector.topTypeView = (ImageView) selector.findTypeView(R.id.topTypeImageView);
            selector.updateTypeViews();
        }

        colorPickerView = new ShadePickerController(findViewById(R.id.colorPickerRootView));
        // The listener is assigned before bind so the picker callbacks below have a target.
        colorPickerView.listener = this;
        colorPickerView.bind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, including a return from system settings. Without the
        // permission, the battery bar is disabled, the error is reported and the screen closes.
        if (!PermissionUtils.isOverlayPermissionGranted(this)) {
            presenter.setBatteryEnabled(false);
            Crashlytics.logException(new IllegalStateException("Draw over other apps is disabled!"));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The picker reports its selection each time the screen leaves the foreground.
        colorPickerView.reportSelection();
    }

    /**Get application analytics*/
    @Override
    public final AnalyticsEvent getAnalytics() {
        // Each call builds a new BatteryStatus, so every back click logs through a fresh instance.
        return new BatteryStatus();
    }

    /**True if a main color has been stored*/
    @Override
    public boolean hasSelection() {
        // Only the presence of the main color key matters, not its value.
        return presenter.preferences.prefs.contains("progress_bar_main_color");
    }

    @Override
    public int getSavedMainColor(int mainColor) {
        return presenter.preferences.prefs.getInt("progress_bar_main_color", mainColor);
    }

    @Override
    public boolean isShadeModeOn() {
        // Shade mode depends on a different key from the main color, the same key presenter uses
        // for the battery color.
        return presenter.preferences.prefs.contains("progress_bar_color");
    }

    /**Get shade of current selection*/
    @Override
    public int getSavedShadeColor(int selectionColor) {
        // The shade is the stored battery color, falling back to the given selection color.
        return presenter.getBatteryColor(selectionColor);
    }

    @Override
    public void storeMainColor(int mainColor) {
        presenter.preferences.saveInt("progress_bar_main_color", mainColor);
    }

    @Override
    public void onSelectionChanged() {
        // Re-running this after each selection re-enables the bar if its category has been turned
        // off meanwhile.
        ensureDefaultColor();
    }

    @Override
    public void setColorLabel(TextView label) {
        label.setText(R.string.battery_color_title);
        ViewStyler.setTextViewText(label, ConfigKey.BATTERY_SCREEN_COLOR_TEXT.toString(), "");
        ViewStyler.setTextViewTextColor(label, ConfigKey.BATTERY_SCREEN_COLOR_TEXT_COLOR.toString());
        ViewStyler.setTextViewTextSize(label, ConfigKey.BATTERY_SCREEN_COLOR_TEXT_SIZE.toString());
    }

    @Override
    public void setShadeLabel(TextView label) {
        label.setText(R.string.battery_shade_title);
        ViewStyler.setTextViewText(label, ConfigKey.BATTERY_SCREEN_SHADE_TEXT.toString(), "");
        ViewStyler.setTextViewTextColor(label, ConfigKey.BATTERY_SCREEN_SHADE_TEXT_COLOR.toString());
        ViewStyler.setTextViewTextSize(label, ConfigKey.BATTERY_SCREEN_SHADE_TEXT_SIZE.toString());
    }

    @Override
    public void storeShadeColor(int shadeColor) {
        presenter.setBatteryColor(shadeColor);
    }

    @Override
    public Set<Integer> getSavedColors() {
        // The palette is a comma-separated color list from remote config, with a built-in list as
        // the default. parseColorList turns it into a set.
        Set<Integer> savedColors = NavigationBarUtils.parseColorList(RemoteConfigValues.getStringOrDefault(
                ConfigKey.BATTERY_SCREEN_LIST_OF_COLORS.toString(),
                "#e51c23,#e91e63,#9c27b0,#673ab7,#3f51b5,#5677fc,#03a9f4,#00bcd4,#009688,#259b24,#8bc34a,#cddc39,#ffeb3b,#ffc107,#ff9800,#ff5722,#795548,#9e9e9e,#607d8b,#ffffff")
        );
        // The navigation bar's last color, not the battery color, is removed from the palette.
        savedColors.remove(presenter.preferences.getNavigationBarLastColor());
        return savedColors;
    }

    @Override
    public int getShadeColumns() {
        // Column count from remote config, defaulting to 10.
        return RemoteConfigValues.getInt(ConfigKey.BATTERY_SCREEN_COUNT_OF_SHADE_COLORS.toString(), 10);
    }

    @Override
    public boolean isShadeSaved() {
        return true;
    }

    @Override
    public void onColorPicked(int selectionColor) {
        // A picked color is saved as the battery color at once, the same write storeShadeColor
        // makes.
        presenter.setBatteryColor(selectionColor);
    }

    @Override
    public void onTypeChanged(BatteryProgressType type) {
        // The type is logged even when the notifier has no context and nothing is saved.
        EventLogger.logScreen(new BatteryStatus().createEvent(BatteryStatus.Event.Type_Selected.name()), type.toString());
        final WidgetUiNotifier notifier = presenter.uiNotifier;
        if (notifier.context == null) {
            Log2.log("changeBatteryProgressBarColor, Context is null!");
            return;
        }
        // The type is saved as its string form, then a local broadcast carries the enum value for
        // in-process receivers.
        notifier.settings.saveString("progress_bar_type", type.toString());
        final Intent intent = new Intent("action_ui_changed");
        intent.putExtra("battery_progress_type_extra", type);
        LocalBroadcastManager.getInstance(notifier.context).sendBroadcast(intent);
    }

    /**
     * Use the default battery color while the battery category is not enabled
     */
    private void ensureDefaultColor() {
        // When the category is not enabled, the bar is made visible, its color is set to the
        // stored battery color (or the default resource color if none is stored), and the battery
        // bar is then enabled.
        if (!presenter.preferences.isCategoryEnabled(2)) {
            presenter.uiNotifier.setBatteryProgressVisibility(View.VISIBLE);
            presenter.setBatteryColor(
                    presenter.getBatteryColor(getResources().getColor(R.color.colorDefaultBatteryProgressBar)));
            presenter.setBatteryEnabled(true);
        }
    }

}
