package com.dalmero.stylebar.agreement;

/** This module is responsible for providing {@link AgreementCallbacks.Listener} */
public class ListenerProvider {
  final AgreementCallbacks.Listener listener;

  /**
   * Null is accepted here; AgreementComponent rejects it at injection time.
   */
  public ListenerProvider(final AgreementCallbacks.Listener listener) {
    this.listener = listener;
  }
}
