/*
 * Gives a ColorsFragment a new WallpaperState built from the provider in a WallpaperHolder and the
 * preferences and UI notifier of an AppComponent. The constructor copies both references from the
 * Builder's public fields, so they must be set first. If either is still null, inject throws
 * NullPointerException when it dereferences it.
 */
package com.dalmero.stylebar.wallpaper;

import com.dalmero.stylebar.backgrounds.ColorsFragment;
import com.dalmero.stylebar.di.AppComponent;

import dagger.internal.Preconditions;

public final class WallpaperInjectorImpl implements WallpaperInjector {
    private WallpaperHolder holder;
    private AppComponent appComponent;

    /**
     * The byte argument is ignored; it only forwards to the private constructor.
     */
    public WallpaperInjectorImpl(Builder builder, byte b) {
        this(builder);
    }

    private WallpaperInjectorImpl(Builder builder) {
        this.holder = builder.holder;
        this.appComponent = builder.appComponent;
    }

    @Override
    public final void inject(ColorsFragment colorsFragment) {
        // A null provider, preferences or notifier throws NullPointerException before the presenter
        // is assigned.
        colorsFragment.presenter = new WallpaperState(Preconditions.checkNotNull(this.holder.provider, "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(this.appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.appComponent.uiNotifier(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        public WallpaperHolder holder;
        public AppComponent appComponent;

        public Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
