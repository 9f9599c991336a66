/*
 * Dialog listener that stores the chosen unit, updates the unit label and asks the widget to
 * update.
 */
package com.dalmero.stylebar.widgetStyle;

import android.content.DialogInterface;

import com.dalmero.stylebar.widget.StylebarWidgetProvider;

final class UnitClickListener implements DialogInterface.OnClickListener {

    private final WidgetStyleActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is stored as a raw index, and getUnitText reads the unit resource array at that
        // index.
        activity.controller.prefs.prefs.edit().putInt("key_current_widget_units", which).apply();
        activity.unitView.setText(activity.getUnitText());
        StylebarWidgetProvider.sendUpdateBroadcast(activity);
        dialog.dismiss();
    }

    UnitClickListener(WidgetStyleActivity activity) {
        this.activity = activity;
    }
}
