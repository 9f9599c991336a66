/*
 * Draws and handles home-screen widgets that each launch one installed app. The package for each
 * widget is stored in ShortcutsPreferences under the widget id; onUpdate reads it, loads the app's
 * icon and name, and builds RemoteViews whose icon click sends an ON_SHORTCUT_CLICK_ACTION
 * broadcast back to this provider. onReceive turns that broadcast into a launch of the app, and
 * onDeleted drops the stored mapping. sendUpdateBroadcast lets other code redraw every placed
 * instance.
 */
package com.dalmero.themes.shortcuts.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.RemoteViews
import com.dalmero.stylebar.R
import core.ImageRepository
import core.loadIcon
import crash.CrashReporter
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shortcuts.InstalledAppsProvider
import shortcuts.ShortcutsPreferences
import timber.log.Timber
import widgets.BaseWidgetProvider

class ShortcutWidgetProvider : BaseWidgetProvider() {

    @Inject
    lateinit var widgetPreferences: ShortcutsPreferences

    @Inject
    lateinit var installedAppsProvider: InstalledAppsProvider

    @Inject
    lateinit var imageRepo: ImageRepository

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        // Removing the key keeps deleted widget ids from leaving stale packages in the shared
        // preferences; apply() writes asynchronously.
        appWidgetIds.forEach { appWidgetId ->
            with(widgetPreferences.preferences.edit()) {
                remove("$appWidgetId")
                apply()
            }
        }
    }

    /**
     * Handles the click broadcast built in onUpdate; every other action, including the widget
     * update broadcasts, is left to the super call.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)

        try {
            when (intent.action) {
                "ON_SHORTCUT_CLICK_ACTION" -> {
                    // A click intent without PACKAGE_NAME is only logged.
                    intent.getStringExtra("PACKAGE_NAME")?.let { packageName ->
                        try {
                            // Any exception from the launch besides NameNotFoundException reaches
                            // the outer catch and is recorded there instead of crashing the
                            // receiver.
                            context.startActivity(
                                context.packageManager.getLaunchIntentForPackage(
                                    packageName
                                )
                            )

                        } catch (e: PackageManager.NameNotFoundException) {
                            CrashReporter.record(e)
                        }

                    } ?: kotlin.run {
                        Timber.d("packageName in null")
                    }
                }
                else -> {
                    // Ignore
                }
            }
        } catch (e: Exception) {
            CrashReporter.record(e)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Each widget gets its own GlobalScope coroutine, so updates run independently and can
        // finish after onUpdate has returned.
        appWidgetIds.forEach { appWidgetId ->
            GlobalScope.launch {
                // No stored package means the widget has not been configured yet, so it is left as
                // it is.
                val packageName =
                    widgetPreferences.preferences.getString("$appWidgetId", null)

                if (packageName == null) {
                    Timber.d("packageName is null")
                    return@launch
                }

                // The icon is loaded on the repository's own dispatcher; a null icon stops the
                // update for this widget only.
                val icon = withContext(imageRepo.dispatcher) {
                    imageRepo.loadIcon(packageName)
                }

                if (icon == null) {
                    Timber.d("icon is null")
                    return@launch
                }

                val appName = installedAppsProvider.getAppName(packageName)

                // Without an app name, for example when the stored package is no longer installed,
                // the widget is not redrawn.
                if (appName != null) {

                    val views = RemoteViews(context.packageName, R.layout.shortcut_widget)
                    views.setTextViewText(R.id.app_name, appName)
                    views.setImageViewBitmap(R.id.app_icon, icon)

                    val onClickIntent = Intent(context, ShortcutWidgetProvider::class.java).apply {
                        action =
                            "ON_SHORTCUT_CLICK_ACTION"
                        putExtra("PACKAGE_NAME", packageName)
                    }

                    // The request code comes from the package name, so widgets for the same app
                    // share one PendingIntent, while FLAG_UPDATE_CURRENT keeps its PACKAGE_NAME
                    // extra current.
                    val pendingIntent = PendingIntent.getBroadcast(
                        context,
                        packageName.hashCode(),
                        onClickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    views.setOnClickPendingIntent(R.id.app_icon, pendingIntent)
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                } else {
                    Timber.d("appName is null")
                }
            }
        }
    }

    companion object {
        /**
         * Looks up every placed widget of this provider and sends them all in one update
         * broadcast, so each one is redrawn from its stored package.
         */
        fun sendUpdateBroadcast(context: Context) {
            val appWidgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, ShortcutWidgetProvider::class.java))

            val updateIntent = Intent(context, ShortcutWidgetProvider::class.java)
            updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            context.sendBroadcast(updateIntent)
        }
    }
}
