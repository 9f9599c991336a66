/*
 * Wraps a HomeModule.Provider, stored once at construction in a private final field.
 */
package com.dalmero.stylebar.home;

public final class HomeHolder {

    private final HomeModule.Provider provider;

    public HomeHolder(HomeModule.Provider provider) {
        this.provider = provider;
    }
}
