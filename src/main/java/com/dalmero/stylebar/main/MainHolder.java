/*
 * Holds the MainModule.Provider that MainInjectorImpl reads when it builds a MainState.
 */
package com.dalmero.stylebar.main;

public class MainHolder {

    final MainModule.Provider provider;

    public MainHolder(MainModule.Provider provider) {
        this.provider = provider;
    }
}
