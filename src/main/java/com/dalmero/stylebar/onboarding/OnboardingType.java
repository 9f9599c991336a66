/*
 * Lists the two onboarding screens: navigation bar and widget.
 */
package com.dalmero.stylebar.onboarding;

public enum OnboardingType
{
  NAVIGATION_BAR,
  WIDGET
}
