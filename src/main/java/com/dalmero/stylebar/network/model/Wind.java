/*
 * Holds the wind speed from the JSON wind object as a string.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public final class Wind
{

  @SerializedName("speed")
  public String windSpeed;
}
