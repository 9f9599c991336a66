/*
 * Extends AppGlideModule without overriding anything, so Glide's default settings stay in place.
 */
package com.dalmero.stylebar.modules;

public class StylebarGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
