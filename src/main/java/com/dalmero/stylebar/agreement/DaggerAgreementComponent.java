/*
 * Injects OnboardingAgreementActivity by wrapping the listener held in the builder's
 * ListenerProvider in a new AgreementHolder and storing that as the activity's presenter. The
 * provider is copied from the builder at construction, and the builder's appComponent is never
 * read here.
 */
package com.dalmero.stylebar.agreement;

import com.dalmero.stylebar.activities.OnboardingAgreementActivity;
import com.dalmero.stylebar.di.AppComponent;
import dagger.internal.Preconditions;

public final class DaggerAgreementComponent implements AgreementInjector {
  private ListenerProvider listenerProvider;

  /**
   * The byte argument is ignored; this only delegates to the one-argument constructor.
   */
  public DaggerAgreementComponent(Builder builder, byte unused) {
    this(builder);
  }

  public DaggerAgreementComponent(Builder builder) {
    this.listenerProvider = builder.listenerProvider;
  }

  @Override
  public final void injectMembers(OnboardingAgreementActivity activity) {
    // Preconditions.checkNotNull throws NullPointerException if the provider holds a null
    // listener. A new holder is built on every injection.
    activity.presenter = new AgreementHolder(
        Preconditions.checkNotNull(
            listenerProvider.listener, "Cannot return null from a non-@Nullable @Provides method"));
  }

  public static final class Builder {
    public ListenerProvider listenerProvider;
    public AppComponent appComponent;

    public Builder(byte unused) {
      this();
    }

    public Builder(){}
  }
}
