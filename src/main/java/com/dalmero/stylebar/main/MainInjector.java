/*
 * Declares the injection call that MainInjectorImpl implements for a MainActivityFragment.
 */
package com.dalmero.stylebar.main;

import com.dalmero.stylebar.main.MainActivityFragment;

public interface MainInjector {
    void inject(MainActivityFragment fragment);
}
