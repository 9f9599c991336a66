/*
 * Declares the injection call that WallpaperInjectorImpl implements for a ColorsFragment.
 */
package com.dalmero.stylebar.wallpaper;

import com.dalmero.stylebar.backgrounds.ColorsFragment;

public interface WallpaperInjector {
    void inject(ColorsFragment backgroundFragment);
}
