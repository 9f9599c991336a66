/*
 * Builds a BatteryTypeState for a BatteryTypeActivity from two sources: the provider held in a
 * BatteryTypeHolder, and the preferences and UI notifier exposed by an AppComponent. The caller
 * fills the Builder's public fields and passes the Builder to the constructor, which copies both
 * references. The caller then calls inject once per activity, and each call creates a fresh state
 * object.
 */
package com.dalmero.stylebar.batterytype;

import com.dalmero.stylebar.activities.BatteryTypeActivity;
import com.dalmero.stylebar.di.AppComponent;

import dagger.internal.Preconditions;

public final class BatteryTypeInjectorImpl implements BatteryTypeInjector {
    private BatteryTypeHolder holder;
    private AppComponent appComponent;

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    public BatteryTypeInjectorImpl(Builder builder, byte b) {
        this(builder);
    }

    private BatteryTypeInjectorImpl(Builder builder) {
        this.holder = builder.holder;
        this.appComponent = builder.appComponent;
    }

    @Override
    public final void inject(BatteryTypeActivity batteryTypeActivity) {
        // A null provider, preferences or notifier throws NullPointerException before the presenter
        // field is assigned.
        batteryTypeActivity.presenter = new BatteryTypeState(Preconditions.checkNotNull(this.holder.provider, "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(this.appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.appComponent.uiNotifier(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        public BatteryTypeHolder holder;
        public AppComponent appComponent;

        public Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
