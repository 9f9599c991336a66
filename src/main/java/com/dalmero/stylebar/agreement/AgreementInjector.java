package com.dalmero.stylebar.agreement;

import com.dalmero.stylebar.activities.OnboardingAgreementActivity;

/** This component injects dependencies to {@link OnboardingAgreementActivity}. */
public interface AgreementInjector {
  /** Injects dependencies to the supplied activity. */
  void injectMembers(OnboardingAgreementActivity activity);
}
