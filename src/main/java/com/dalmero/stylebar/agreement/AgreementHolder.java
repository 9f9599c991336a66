package com.dalmero.stylebar.agreement;

/** Holds the injected agreement listener */
public final class AgreementHolder {
  public AgreementCallbacks.Listener listener;

  /**
   * Stores the listener as given; null is not rejected here.
   */
  public AgreementHolder(AgreementCallbacks.Listener listener) {
    this.listener = listener;
  }
}
