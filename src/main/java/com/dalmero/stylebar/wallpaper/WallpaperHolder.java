/*
 * Holds the WallpaperModule.Provider that WallpaperInjectorImpl reads when it builds a
 * WallpaperState.
 */
package com.dalmero.stylebar.wallpaper;

public class WallpaperHolder {

    final WallpaperModule.Provider provider;

    public WallpaperHolder(WallpaperModule.Provider provider) {
        this.provider = provider;
    }
}
