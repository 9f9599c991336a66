/*
 * Holds the IconsModule.Provider that IconsInjectorImpl reads when it builds an IconsState.
 */
package com.dalmero.stylebar.icons;

public class IconsHolder {

    final IconsModule.Provider provider;

    public IconsHolder(IconsModule.Provider provider) {
        this.provider = provider;
    }
}
