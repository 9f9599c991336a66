/*
 * Holds the theme store the activity reads to put saved themes into the catalog address.
 */
package com.dalmero.stylebar.catalog;

import com.dalmero.stylebar.modules.preferences.WidgetThemeStore;

public final class CatalogModel {

    final WidgetThemeStore themeStore;

    public CatalogModel(final WidgetThemeStore themeStore) {
        this.themeStore = themeStore;
    }
}
