/*
 * Declares the empty Provider interface carried by MainHolder and MainState.
 */
package com.dalmero.stylebar.main;

public final class MainModule {

    public interface Provider {

    }
}
