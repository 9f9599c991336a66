/*
 * Declares the injection call that IconsInjectorImpl implements for an IconsFragment.
 */
package com.dalmero.stylebar.icons;

public interface IconsInjector {
    void inject(IconsFragment iconsFragment);
}
