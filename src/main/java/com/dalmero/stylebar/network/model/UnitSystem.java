/*
 * Names the two unit systems, metric and imperial.
 */
package com.dalmero.stylebar.network.model;

public enum UnitSystem
{
  METRIC,
  IMPERIAL
}
