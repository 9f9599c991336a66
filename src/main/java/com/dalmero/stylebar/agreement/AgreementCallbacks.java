/*
 * Declares the callback interface that signals an agreement was accepted.
 */
package com.dalmero.stylebar.agreement;

public final class AgreementCallbacks {
  public interface Listener {
    void onAccepted();
  }
}
