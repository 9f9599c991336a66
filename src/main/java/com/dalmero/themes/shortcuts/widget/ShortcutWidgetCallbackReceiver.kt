/*
 * Finishes configuring a shortcut widget once the user has picked an app. It checks the widget id,
 * theme id, icon id and package name from the broadcast, logs an install event, stores the
 * widget-to-package mapping under the widget id as the key, and asks ShortcutWidgetProvider to
 * redraw that one widget. On API 26+ it then asks ShortcutCreator to create shortcuts.
 */
package com.dalmero.themes.shortcuts.widget

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import core.Analytics
import javax.inject.Inject
import shortcuts.ShortcutsPreferences
import timber.log.Timber
import widgets.BaseWidgetReceiver
import widgets.ShortcutCreator

@SuppressLint("UnsafeProtectedBroadcastReceiver")
class ShortcutWidgetCallbackReceiver : BaseWidgetReceiver() {

    @Inject
    lateinit var widgetPreferences: ShortcutsPreferences

    @Inject
    lateinit var shortcutCreator: ShortcutCreator

    @Inject
    lateinit var analytics: Analytics

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
        val themeId = intent.getIntExtra("themeId", -1)
        val iconId = intent.getIntExtra("iconId", -1)
        val packageName = intent.getStringExtra("packageName")

        // Any missing value aborts before the event and the preference write, so an unconfigured
        // widget keeps no mapping and the provider skips it.
        if (appWidgetId == -1 || themeId == -1 || iconId == -1 || packageName == null) {
            Timber.d("ShortcutWidgetCallbackReceiver onReceive error, widgetId: $appWidgetId, packageName: $packageName, themeId: $themeId, iconId: $iconId")
            return
        }

        analytics.install(
            eventName = "theme_shortcut_install_success",
            packageName = packageName,
            themeId = themeId,
            iconId = iconId,
            type = 2
        )

        // The key is the widget id as text, for example widget 42 maps to "42";
        // ShortcutWidgetProvider reads and removes the same key. commit() writes synchronously, so
        // the mapping is stored before the update broadcast below goes out.
        with(widgetPreferences.preferences.edit()) {
            putString("$appWidgetId", packageName)
            commit()
        }

        // Ask the provider to redraw only the widget that was just configured
        val updateIntent = Intent(context, ShortcutWidgetProvider::class.java)
        updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        context.sendBroadcast(updateIntent)

        // The version check guards this call; below API 26 no shortcuts are created.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            shortcutCreator.createShortcuts()
        }
    }
}
