/*
 * Holds the sunrise and sunset values from the JSON sys object as unparsed strings.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public final class SunTimes
{

  @SerializedName("sunrise")
  public String sunriseTime;

  @SerializedName("sunset")
  public String sunsetTime;
}
