/*
 * Pushes widget UI changes to listeners in the same process: each setter puts one value into an
 * intent with action action_ui_changed and sends it through LocalBroadcastManager. The color,
 * image and battery color setters also save the value to preferences first; the visibility setters
 * do not. Every setter only logs and returns when the context is null.
 */
package com.dalmero.stylebar.modules;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dalmero.stylebar.modules.preferences.AppPreferences;

public class WidgetUiNotifier {
    private static final String TAG = "WidgetUiNotifier";
    public final Context context;
    public final AppPreferences settings;

    public WidgetUiNotifier(Context context, AppPreferences settings) {
        this.context = context;
        this.settings = settings;
    }

    public final void setNavigationBarColor(int color) {
        // context is final, so this check only catches a null passed to the constructor.
        if (context == null) {
            timber.log.Timber.d("setColorNavigationBar, Context is null!");
            return;
        }

        settings.saveInt("navigation_bar_last_color", color);

        Intent intent = new Intent("action_ui_changed");
        // Every setter uses the same action, so receivers tell the changes apart by which extra is
        // present.
        intent.putExtra("color_extra", color);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    public final void setNavigationBarImage(int res) {
        if (context == null) {
            timber.log.Timber.d("setImageNavigationBar, Context is null!");
            return;
        }

        settings.saveInt("navigation_bar_last_img_res", res);

        Intent intent = new Intent("action_ui_changed");
        intent.putExtra("image_res_extra", res);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public final void setBatteryProgressColor(int color) {
        if (context == null) {
            timber.log.Timber.d("changeBatteryProgressBarColor, Context is null!");
            return;
        }

        settings.saveInt("progress_bar_color", color);

        Intent intent = new Intent("action_ui_changed");
        intent.putExtra("battery_progress_color_extra", color);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public final void setNavigationBarVisibility(int visibility) {
        if (context == null) {
            timber.log.Timber.d("changeNavigationBarVisibility, Context is null!");
            return;
        }

        // Visibility is not saved, here or in the two setters below, so a receiver registered
        // after the broadcast never learns it.
        Intent intent = new Intent("action_ui_changed");
        intent.putExtra("change_visibility_navigation_bar_extra", visibility);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public final void setBatteryProgressVisibility(int visibility) {
        if (context == null) {
            timber.log.Timber.d("changeBatteryProgressBarVisibility, Context is null!");
            return;
        }

        Intent intent = new Intent("action_ui_changed");
        intent.putExtra("battery_progress_visibility_extra", visibility);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public final void setIconsVisibility(int visibility) {
        if (context == null) {
            timber.log.Timber.d("changeIconsVisibility, Context is null!");
            return;
        }

        Intent intent = new Intent("action_ui_changed");
        intent.putExtra("change_visibility_icons_extra", visibility);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
