/*
 * Gives a BackgroundsFragment a new NavigationBarState built from the provider in a
 * NavigationBarHolder and the preferences and UI notifier of an AppComponent. The Builder's public
 * fields must be set before the constructor copies them. Arguments are evaluated left to right, so
 * a null provider fails before the AppComponent's preferences or notifier are requested.
 */
package com.dalmero.stylebar.navigation;

import com.dalmero.stylebar.backgrounds.BackgroundsFragment;
import com.dalmero.stylebar.di.AppComponent;

import dagger.internal.Preconditions;

public final class NavigationBarInjectorImpl implements NavigationBarInjector {
    private NavigationBarHolder holder;
    private AppComponent appComponent;

    /**
     * The byte argument is ignored; it only forwards to the private constructor.
     */
    public NavigationBarInjectorImpl(Builder builder, byte b) {
        this(builder);
    }

    private NavigationBarInjectorImpl(Builder builder) {
        this.holder = builder.holder;
        this.appComponent = builder.appComponent;
    }

    @Override
    public final void inject(BackgroundsFragment backgroundsFragment) {
        // A null provider, preferences or notifier throws NullPointerException before the presenter
        // is assigned, so the fragment keeps its old value.
        backgroundsFragment.presenter = new NavigationBarState(Preconditions.checkNotNull(this.holder.provider, "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(this.appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.appComponent.uiNotifier(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        public NavigationBarHolder holder;
        public AppComponent appComponent;

        public Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
