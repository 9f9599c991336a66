/*
 * Dagger component that builds WidgetStyleController for WidgetStyleActivity. Preferences, the
 * location helper and the schedulers come from the app component through three small providers
 * that fetch on every get and reject nulls. StyleSource and the controller are wrapped in
 * DoubleCheck, so each is made once per component, and the controller shares that single
 * StyleSource. Build it through builder(), setting the app component and module before build(),
 * because the constructor copies both into the providers at once.
 */
package com.dalmero.stylebar.widgetStyle.di;

import com.dalmero.stylebar.core.AppSchedulers;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.modules.LocationHelper;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.widgetStyle.WidgetStyleActivity;
import com.dalmero.stylebar.widgetStyle.WidgetStyleController;
import com.dalmero.stylebar.widgetStyle.source.StyleSource;

public final class DaggerWidgetStyleComponent implements ActivityInjector {
    /**
     * These three fetch from the app component on every get, without caching.
     */
    private LocationHelperProvider locationHelperProvider;
    private PreferencesProvider preferencesProvider;
    private SchedulersProvider schedulersProvider;
    /**
     * Memoized in the constructor, as is presenterProvider.
     */
    private javax.inject.Provider<StyleSource> styleSourceProvider;
    private javax.inject.Provider<WidgetStyleController> presenterProvider;

    private DaggerWidgetStyleComponent(Builder builder) {
        this.preferencesProvider = new PreferencesProvider(builder.appComponent);
        this.locationHelperProvider = new LocationHelperProvider(builder.appComponent);
        this.schedulersProvider = new SchedulersProvider(builder.appComponent);
        // DoubleCheck keeps the first result, so every later get from this component returns the
        // same StyleSource.
        this.styleSourceProvider = dagger.internal.DoubleCheck
                .provider(new StyleSourceProvider(builder.module, this.preferencesProvider, this.schedulersProvider));
        // Must come after styleSourceProvider is assigned, since that provider is passed in here.
        this.presenterProvider = dagger.internal.DoubleCheck
                .provider(new WidgetStyleProvider(builder.module, this.preferencesProvider, this.locationHelperProvider, this.styleSourceProvider));
    }

    @Override
    public final void inject(WidgetStyleActivity widgetStyleActivity) {
        // Repeated injections from one component instance get the same controller.
        widgetStyleActivity.controller = this.presenterProvider.get();
    }

    /**
     * The byte is ignored and only selects this public overload.
     */
    public DaggerWidgetStyleComponent(Builder builder, byte b) {
        this(builder);
    }

    private static final class PreferencesProvider implements javax.inject.Provider<AppPreferences> {
        private final AppComponent appComponent;

        PreferencesProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final AppPreferences get() {
            // The app component is asked again on every get; a null result throws
            // NullPointerException with this message.
            return dagger.internal.Preconditions.checkNotNull(this.appComponent.preferences(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class LocationHelperProvider implements javax.inject.Provider<LocationHelper> {
        private final AppComponent appComponent;

        LocationHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final LocationHelper get() {
            return dagger.internal.Preconditions.checkNotNull(this.appComponent.location(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static final class SchedulersProvider implements javax.inject.Provider<AppSchedulers> {
        private final AppComponent appComponent;

        SchedulersProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public final AppSchedulers get() {
            return dagger.internal.Preconditions.checkNotNull(this.appComponent.scheduler(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        public AppComponent appComponent;
        public WidgetStyleModule module;

        public Builder(byte b) {
            this();
        }

        /**
         * Outside code creates builders through builder() or the byte overload.
         */
        private Builder() {
        }

        public Builder widgetStyleModule(WidgetStyleModule module) {
            this.module = module;
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        /**
         * Neither field is checked here; a null app component surfaces only as a
         * NullPointerException when a provider's get first runs.
         */
        public DaggerWidgetStyleComponent build() {
            return new DaggerWidgetStyleComponent(this, (byte) 0);
        }
    }

    /**
     * Entry point for building the component; chain appComponent and widgetStyleModule, then
     * build.
     */
    public static Builder builder() {
        return new Builder((byte) 0);
    }
}
