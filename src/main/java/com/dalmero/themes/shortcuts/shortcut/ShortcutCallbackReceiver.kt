/*
 * Records a successful home-screen shortcut pin. createPendingIntent builds the callback broadcast
 * handed to the pin request, addressed to this receiver and carrying the package name, theme id
 * and icon id. When the launcher fires it, onReceive reads those extras back under the same keys
 * and logs an install event, so the key names in both methods must stay in step.
 */
package com.dalmero.themes.shortcuts.shortcut

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.pm.ShortcutInfoCompat
import core.Analytics
import javax.inject.Inject
import receivers.BaseReceiver
import shortcuts.ShortcutInfo
import timber.log.Timber

@SuppressLint("NewApi")
class ShortcutCallbackReceiver : BaseReceiver() {

    @Inject
    lateinit var analytics: Analytics

    /**
     * BaseReceiver's onReceive runs first; the lateinit analytics field is read only after it.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val packageName = intent.getStringExtra("packageName")
        val themeId = intent.getIntExtra("themeId", -1)
        val iconId = intent.getIntExtra("iconId", -1)

        // -1 is the missing-extra sentinel for both ids, so a genuine id of -1 is treated as
        // absent and no event is logged.
        if (themeId == -1 || iconId == -1 || packageName == null) {
            Timber.d("ShortcutCallbackReceiver onReceive error, packageName: $packageName, themeId: $themeId, iconId: $iconId")
            return
        }

        // type 1 marks a pinned shortcut; the widget path reports type 2 under the same event
        // name.
        analytics.install(
            eventName = "theme_shortcut_install_success",
            packageName = packageName,
            themeId = themeId,
            iconId = iconId,
            type = 1
        )
    }

    companion object {
        fun createPendingIntent(
            context: Context,
            shortcutInfo: ShortcutInfoCompat,
            info: ShortcutInfo
        ): PendingIntent {
            // On API 26+ the ShortcutManager supplies the result intent; on older versions, or
            // when it returns null, a blank Intent is used instead.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getSystemService(ShortcutManager::class.java)
                    .createShortcutResultIntent(shortcutInfo.toShortcutInfo())
            } else {
                null
            } ?: Intent()

            // addToIntent puts the shortcut's own extras on the intent before it is readdressed to
            // this receiver and the theme extras are added.
            shortcutInfo.addToIntent(intent)
            intent.setClass(context, ShortcutCallbackReceiver::class.java)

            val bundle = Bundle()
            bundle.putString("packageName", info.packageName)
            bundle.putInt("themeId", info.themeId)
            bundle.putInt("iconId", info.iconId)
            intent.putExtras(bundle)


            // Each shortcut id gets its own request code, so a second pin request does not
            // replace the extras of one still waiting; FLAG_UPDATE_CURRENT refreshes only its own.
            return PendingIntent.getBroadcast(context,
                shortcutInfo.id.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }
}
