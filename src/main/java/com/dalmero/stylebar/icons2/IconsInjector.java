package com.dalmero.stylebar.icons2;

import com.dalmero.stylebar.icons.IconsFragment;

/**
 * Fills an IconsFragment's presenter field with a new IconsState.
 */
public interface IconsInjector {
    void inject(IconsFragment iconsFragment);
}
