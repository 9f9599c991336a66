/*
 * Dagger factory that builds a new RemoteStyleSource on every get call. Each source combines the
 * module's URL template with the preferences and schedulers that their providers return at that
 * moment, so no instance is cached here.
 */
package com.dalmero.stylebar.widgetStyle.di;

import com.dalmero.stylebar.core.AppSchedulers;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.widgetStyle.source.RemoteStyleSource;
import com.dalmero.stylebar.widgetStyle.source.StyleSource;

public final class StyleSourceProvider implements dagger.internal.Factory<StyleSource> {
    private final WidgetStyleModule module;
    private final javax.inject.Provider<AppPreferences> preferencesProvider;
    private final javax.inject.Provider<AppSchedulers> schedulersProvider;

    public StyleSourceProvider(WidgetStyleModule module, javax.inject.Provider<AppPreferences> preferences, javax.inject.Provider<AppSchedulers> schedulers) {
        this.module = module;
        this.preferencesProvider = preferences;
        this.schedulersProvider = schedulers;
    }

    @Override
    public final StyleSource get() {
        // A freshly constructed object is never null, so this check cannot fail. It keeps the
        // factory's rule that get never returns null.
        return dagger.internal.Preconditions.checkNotNull(new RemoteStyleSource(module.url, preferencesProvider.get(), schedulersProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
