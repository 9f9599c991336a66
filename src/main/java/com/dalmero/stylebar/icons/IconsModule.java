/*
 * Declares the empty Provider interface carried by IconsHolder and IconsState.
 */
package com.dalmero.stylebar.icons;

public final class IconsModule {


    public interface Provider {

    }
}
