/*
 * Dagger factory for WidgetStyleController. On each get call it takes the current preferences,
 * location helper and style source from their providers and passes them to the module's static
 * provideWidgetStyle. Every call therefore yields a new controller. When the source provider is a
 * StyleSourceProvider, each controller also gets its own RemoteStyleSource.
 */
package com.dalmero.stylebar.widgetStyle.di;

import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.widgetStyle.WidgetStyleController;
import com.dalmero.stylebar.widgetStyle.source.StyleSource;

public final class WidgetStyleProvider implements dagger.internal.Factory<WidgetStyleController> {
    private final WidgetStyleModule module;
    private final javax.inject.Provider<AppPreferences> preferencesProvider;
    private final javax.inject.Provider<LocationHelper> locationHelperProvider;
    private final javax.inject.Provider<StyleSource> sourceProvider;

    public WidgetStyleProvider(WidgetStyleModule module, javax.inject.Provider<AppPreferences> preferences, javax.inject.Provider<LocationHelper> locationHelper, javax.inject.Provider<StyleSource> source) {
        this.module = module;
        this.preferencesProvider = preferences;
        this.locationHelperProvider = locationHelper;
        this.sourceProvider = source;
    }

    @Override
    public final WidgetStyleController get() {
        // The arguments must follow provideWidgetStyle's parameter order, which is store, then
        // helper, then source. The check only enforces the non-null contract.
        return dagger.internal.Preconditions.checkNotNull(WidgetStyleModule.provideWidgetStyle(this.preferencesProvider.get(), this.locationHelperProvider.get(), this.sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
