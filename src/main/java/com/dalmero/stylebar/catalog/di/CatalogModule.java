/*
 * Empty module object that the catalog component's builder requires to be present.
 */
package com.dalmero.stylebar.catalog.di;

public final class CatalogModule {
}
