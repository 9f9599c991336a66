/*
 * Builds a catalog model from preferences fetched through the provider on each get call; the
 * component wraps it so the model is built once.
 */
package com.dalmero.stylebar.catalog.di;

import com.dalmero.stylebar.catalog.CatalogModel;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CatalogModelFactory implements Factory<CatalogModel> {

    private final CatalogModule catalogModule;
    private final Provider<AppPreferences> preferencesProvider;

    public CatalogModelFactory(
        final CatalogModule catalogModule,
        final Provider<AppPreferences> preferencesProvider
    ) {
        this.catalogModule = catalogModule;
        this.preferencesProvider = preferencesProvider;
    }

    @Override public final CatalogModel get() {
        // The preferences object is passed in as the model's theme store.
        AppPreferences preferences = preferencesProvider.get();
        // Throws a NullPointerException rather than returning null.
        return Preconditions.checkNotNull(new CatalogModel(preferences),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
