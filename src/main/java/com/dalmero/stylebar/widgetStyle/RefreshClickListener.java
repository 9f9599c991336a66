/*
 * Dialog listener that stores the chosen auto refresh choice, updates its label on the screen and
 * asks the widget to update.
 */
package com.dalmero.stylebar.widgetStyle;

import android.content.DialogInterface;

import com.dalmero.stylebar.widget.StylebarWidgetProvider;

final class RefreshClickListener implements DialogInterface.OnClickListener {

    private final WidgetStyleActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the index of the chosen item and is stored unchanged. getRefreshText later
        // reads the same resource array at this index.
        activity.controller.prefs.prefs.edit().putInt("key_current_widget_auto_refresh_interval", which).apply();
        activity.autoRefreshView.setText(activity.getRefreshText());
        // Sent after the preference write, so the update broadcast goes out after the new value
        // has been applied.
        StylebarWidgetProvider.sendUpdateBroadcast(activity);
        dialog.dismiss();
    }

    RefreshClickListener(WidgetStyleActivity activity) {
        this.activity = activity;
    }
}
