/*
 * Injects a HomeActivity with the AppPreferences obtained from an AppComponent, which is copied
 * from the Builder when the component is constructed.
 */
package com.dalmero.stylebar.home;

import com.dalmero.stylebar.activities.HomeActivity;
import com.dalmero.stylebar.di.AppComponent;

import dagger.internal.Preconditions;

public final class DaggerHomeComponent implements HomeInjector {
    private AppComponent appComponent;

    /**
     * The byte argument is ignored.
     */
    public DaggerHomeComponent(Builder builder, byte b) {
        this(builder);
    }

    public DaggerHomeComponent(Builder builder) {
        this.appComponent = builder.appComponent;
    }

    @Override
    public final void inject(HomeActivity homeActivity) {
        // A null preferences result makes checkNotNull throw NullPointerException, leaving the
        // activity's field unchanged.
        homeActivity.appPreferences = Preconditions.checkNotNull(this.appComponent.preferences(), "Cannot return null from a non-@Nullable component method");
    }

    public static final class Builder {
        public AppComponent appComponent;

        public Builder(byte b) {
            this();
        }

        public Builder() {
        }
    }
}
