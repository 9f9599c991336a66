package com.dalmero.stylebar.catalog.di;

import com.dalmero.stylebar.catalog.CatalogModel;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() builds a new CatalogModel from the preferences. Reuse is left to the DoubleCheck
 * wrapper in DaggerCatalogComponent.
 */
public final class CatalogModelFactory implements Factory<CatalogModel> {

    private final CatalogModule catalogModule;
    private final Provider<AppPreferences> moduleProvider;

    public CatalogModelFactory(
        final CatalogModule catalogModule,
        final Provider<AppPreferences> moduleProvider
    ) {
        this.catalogModule = catalogModule;
        this.moduleProvider = moduleProvider;
    }

    @Override public final CatalogModel get() {
        AppPreferences preferences = moduleProvider.get();
        // Keeps Dagger's non-null contract for provided values.
        return Preconditions.checkNotNull(new CatalogModel(preferences),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
