/*
 * Gives an IconsFragment a fresh IconsState built from the provider in an IconsHolder and the
 * preferences and UI notifier of an AppComponent. Both sources are read from the Builder's public
 * fields once, in the constructor, so they must be set before construction. Later changes to the
 * Builder have no effect on an injector already built.
 */
package com.dalmero.stylebar.icons;

import com.dalmero.stylebar.di.AppComponent;

import dagger.internal.Preconditions;

public final class IconsInjectorImpl implements IconsInjector {
    private IconsHolder holder;
    private AppComponent appComponent;

    /**
     * The byte argument is ignored; it only gives callers outside the class a route to the private
     * constructor.
     */
    public IconsInjectorImpl(Builder builder, byte b) {
        this(builder);
    }

    private IconsInjectorImpl(Builder builder) {
        this.holder = builder.holder;
        this.appComponent = builder.appComponent;
    }

    @Override
    public final void inject(IconsFragment iconsFragment) {
        // A null provider, preferences or notifier throws NullPointerException before the presenter
        // is assigned.
        iconsFragment.presenter = new IconsState(Preconditions.checkNotNull(this.holder.provider, "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(this.appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.appComponent.uiNotifier(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        public IconsHolder holder;
        public AppComponent appComponent;

        public Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
