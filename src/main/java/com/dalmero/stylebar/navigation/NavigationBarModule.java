/*
 * Declares the empty Provider interface carried by NavigationBarHolder and NavigationBarState.
 */
package com.dalmero.stylebar.navigation;

public final class NavigationBarModule {

    public interface Provider {

    }
}
