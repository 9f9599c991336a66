package com.dalmero.stylebar.widgetStyle.di;

import com.dalmero.stylebar.rx.AppSchedulers;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.widgetStyle.source.RemoteStyleSource;
import com.dalmero.stylebar.widgetStyle.source.StyleSource;

public final class StyleSourceProvider implements a.a.b_2<StyleSource> {
    private final WidgetStyleModule module;
    private final javax.a.a_2<AppPreferences> storeProvider;
    private final javax.a.a_2<AppSchedulers> schedulersProvider;

    public StyleSourceProvider(WidgetStyleModule module, javax.a.a_2<AppPreferences> store, javax.a.a_2<AppSchedulers> schedulers) {
        this.module = module;
        this.storeProvider = store;
        this.schedulersProvider = schedulers;
    }

    @Override
    public final Object a() {
        WidgetStyleModule widgetStyleModule = this.module;
        AppPreferences appPreferences = this.storeProvider.a();
        AppSchedulers appSchedulers = this.schedulersProvider.a();
        return (StyleSource) a.a.c_2.a(new RemoteStyleSource(widgetStyleModule.url, appPreferences, appSchedulers),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
