/*
 * Declares the empty Provider interface that HomeHolder stores at construction.
 */
package com.dalmero.stylebar.home;

public final class HomeModule {

    public interface Provider {

    }
}
