/*
 * Contract for filling the catalog activity's injected model field.
 */
package com.dalmero.stylebar.catalog.di;

import com.dalmero.stylebar.catalog.CatalogActivity;

public interface CatalogInjector {

    void inject(CatalogActivity activity);
}
