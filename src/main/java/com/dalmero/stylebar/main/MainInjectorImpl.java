/*
 * Gives a MainActivityFragment a new MainState, stored in its categoryController field. The state
 * is built from the provider in a MainHolder and the preferences and UI notifier of an
 * AppComponent. The constructor copies both references from the Builder's public fields, which
 * must be filled first, and each inject call creates another state.
 */
package com.dalmero.stylebar.main;

import com.dalmero.stylebar.di.AppComponent;
import com.dalmero.stylebar.main.MainActivityFragment;

import dagger.internal.Preconditions;

public final class MainInjectorImpl implements MainInjector {
    private MainHolder holder;
    private AppComponent appComponent;

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    public MainInjectorImpl(Builder builder, byte b) {
        this(builder);
    }

    private MainInjectorImpl(Builder builder) {
        this.holder = builder.holder;
        this.appComponent = builder.appComponent;
    }

    @Override
    public final void inject(MainActivityFragment mainActivityFragment) {
        // A null provider, preferences or notifier throws NullPointerException before the state field
        // is assigned.
        mainActivityFragment.categoryController = new MainState(Preconditions.checkNotNull(this.holder.provider, "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(this.appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.appComponent.uiNotifier(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        public MainHolder holder;
        public AppComponent appComponent;

        public Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
