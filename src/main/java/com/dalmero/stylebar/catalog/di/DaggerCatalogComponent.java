/*
 * Dependency-injection component for the catalog screen. The builder carries the module and the
 * application component. Initialize wires a preferences provider into a model factory, and inject
 * assigns the model to the activity. The model provider is double-checked, so each component
 * instance creates at most one model however many times inject runs.
 */
package com.dalmero.stylebar.catalog.di;

import com.dalmero.stylebar.catalog.CatalogActivity;
import com.dalmero.stylebar.catalog.CatalogModel;
import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.modules.preferences.AppPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerCatalogComponent implements CatalogInjector {

    private PreferencesProvider preferencesProvider;
    private Provider<CatalogModel> modelProvider;

    public static final class Builder {

        public CatalogModule catalogModule;
        public AppComponent appComponent;

        /**
         * The byte argument is ignored; it only marks this public entry to the private
         * constructor.
         */
        public Builder(byte unused) {
            this();
        }

        private Builder() {
        }
    }

    public DaggerCatalogComponent(Builder builder, byte unused) {
        this(builder);
    }

    private DaggerCatalogComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Runs once from the constructor and reads the builder fields here, so later changes to the
     * builder have no effect.
     */
    private void initialize(final Builder builder) {
        this.preferencesProvider =
            new PreferencesProvider(builder.appComponent);
        this.modelProvider =
            DoubleCheck.provider(
                new CatalogModelFactory(
                    builder.catalogModule,
                    preferencesProvider
                )
            );
    }

    @Override public final void inject(CatalogActivity activity) {
        activity.model = modelProvider.get();
    }

    private static final class PreferencesProvider
        implements Provider<AppPreferences> {

        private final AppComponent appComponent;

        PreferencesProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override public AppPreferences get() {
            // Asks the application component each time; a null result throws instead of being
            // returned.
            return Preconditions.checkNotNull(appComponent.preferences(),
                "Cannot return null from a non-@Nullable component method");
        }
    }
}
