/*
 * Declares the empty Provider interface carried by WallpaperHolder and WallpaperState.
 */
package com.dalmero.stylebar.wallpaper;

public final class WallpaperModule {

    public interface Provider {

    }
}
