/*
 * Sets the device wallpaper from a theme's first background: the image at its hdURL is loaded as a
 * drawable, converted to a bitmap and handed to WallpaperManager; the other injected collaborators
 * are held for use by the base view model's state.
 */
package com.dalmero.themes.preview

import android.app.Application
import android.app.WallpaperManager
import androidx.core.graphics.drawable.toBitmap
import base.BaseViewModel
import com.dalmero.themes.data.ThemeModel
import core.Analytics
import core.loadBitmap
import kotlinx.coroutines.CoroutineDispatcher
import shortcuts.ShortcutsInstaller
import shortcuts.ShortcutsPreferences
import states.PreviewStates
import viewstate.ThemePreviewState

class ThemePreviewViewModel(
    application: Application,
    private val shortcutsInstaller: ShortcutsInstaller,
    private val dispatcher: CoroutineDispatcher,
    private val shortcutsPreferences: ShortcutsPreferences,
    private val analytics: Analytics
) : BaseViewModel<ThemePreviewState>(application, PreviewStates.INITIAL) {

    suspend fun setWallpaper(model: ThemeModel) {
        // first() throws NoSuchElementException when the theme has no backgrounds, so callers must
        // pass a model with at least one.
        val image = model.backgrounds.first().hdURL
        // If the image cannot be loaded, the function returns without changing the wallpaper and
        // without signalling failure.
        val drawable = getApplication<Application>().loadBitmap(image) ?: return
        WallpaperManager.getInstance(getApplication<Application>()).setBitmap(drawable.toBitmap())
    }
}
