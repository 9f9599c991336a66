package com.dalmero.stylebar.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The weather widget.
 */
public class StylebarWidgetProvider extends AppWidgetProvider {

    private static int[] widgetIds(Context context) {
        return AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, StylebarWidgetProvider.class));
    }

    public static boolean hasInstalledWidgets(Context context) {
        return widgetIds(context).length > 0;
    }

    /**
     * Asks every placed widget to update.
     */
    public static void sendUpdateBroadcast(Context context) {
        Intent intent = new Intent(context, StylebarWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds(context));
        context.sendBroadcast(intent);
    }
}
