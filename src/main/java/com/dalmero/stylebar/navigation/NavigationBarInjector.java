/*
 * Declares the injection call that NavigationBarInjectorImpl implements for a BackgroundsFragment.
 */
package com.dalmero.stylebar.navigation;

import com.dalmero.stylebar.backgrounds.BackgroundsFragment;

public interface NavigationBarInjector {
    void inject(BackgroundsFragment fragment);
}
