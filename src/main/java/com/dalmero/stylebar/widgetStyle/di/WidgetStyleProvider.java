package com.dalmero.stylebar.widgetStyle.di;

import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.widgetStyle.WidgetStyleController;
import com.dalmero.stylebar.widgetStyle.source.StyleSource;

public final class WidgetStyleProvider implements a.a.b_2<WidgetStyleController> {
    private final WidgetStyleModule module;
    private final javax.a.a_2<AppPreferences> storeProvider;
    private final javax.a.a_2<LocationHelper> modulesProvider;
    private final javax.a.a_2<StyleSource> sourceProvider;

    public WidgetStyleProvider(WidgetStyleModule module, javax.a.a_2<AppPreferences> store, javax.a.a_2<LocationHelper> modules, javax.a.a_2<StyleSource> source) {
        this.module = module;
        this.storeProvider = store;
        this.modulesProvider = modules;
        this.sourceProvider = source;
    }

    @Override
    public final Object a() {
        return (WidgetStyleController) a.a.c_2.a(WidgetStyleModule.provideWidgetStyle(this.storeProvider.a(), this.modulesProvider.a(), this.sourceProvider.a()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
