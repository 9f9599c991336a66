package com.dalmero.stylebar.widgetStyle.di;

import com.dalmero.stylebar.rx.AppSchedulers;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.widgetStyle.WidgetStyleActivity;
import com.dalmero.stylebar.widgetStyle.WidgetStyleController;
import com.dalmero.stylebar.widgetStyle.source.StyleSource;

public final class WidgetStyleComponent implements ActivityInjector {
    private ModulesProvider modulesProvider;
    private StorageProvider storageProvider;
    private SchedulersProvider schedulersProvider;
    private javax.a.a_2<StyleSource> styleSourceProvider;
    private javax.a.a_2<WidgetStyleController> presenterProvider;

    private WidgetStyleComponent(Builder builder) {
        this.storageProvider = new StorageProvider(builder.appComponent);
        this.modulesProvider = new ModulesProvider(builder.appComponent);
        this.schedulersProvider = new SchedulersProvider(builder.appComponent);
        this.styleSourceProvider = a.a.a_2
                .a(new StyleSourceProvider(builder.module, this.storageProvider, this.schedulersProvider));
        this.presenterProvider = a.a.a_2
                .a(new WidgetStyleProvider(builder.module, this.storageProvider, this.modulesProvider, this.styleSourceProvider));
    }

    @Override
    public final void inject(WidgetStyleActivity widgetStyleActivity) {
        widgetStyleActivity.controller = this.presenterProvider.a();
    }

    public WidgetStyleComponent(Builder builder, byte b) {
        this(builder);
    }

    private static final class StorageProvider implements javax.a.a_2 {
        private final AppComponent appComponent;

        StorageProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final Object a() {
            return (AppPreferences) a.a.c_2.a(this.appComponent.preferences(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class ModulesProvider implements javax.a.a_2 {
        private final AppComponent appComponent;

        ModulesProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final Object a() {
            return (LocationHelper) a.a.c_2.a(this.appComponent.location(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class SchedulersProvider implements javax.a.a_2 {
        private final AppComponent appComponent;

        SchedulersProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final Object a() {
            return (AppSchedulers) a.a.c_2.a(this.appComponent.scheduler(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        public AppComponent appComponent;
        public WidgetStyleModule module;

        public Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
