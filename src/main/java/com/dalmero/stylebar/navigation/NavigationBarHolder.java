/*
 * Holds the NavigationBarModule.Provider that NavigationBarInjectorImpl reads when it builds a
 * NavigationBarState.
 */
package com.dalmero.stylebar.navigation;

public class NavigationBarHolder {

    final NavigationBarModule.Provider provider;

    public NavigationBarHolder(NavigationBarModule.Provider provider) {
        this.provider = provider;
    }
}
