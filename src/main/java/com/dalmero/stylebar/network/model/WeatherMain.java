/*
 * Gson fills humidity and temp from the JSON main object and keeps them as strings, not numbers.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public final class WeatherMain
{

  @SerializedName("humidity")
  public String humidity;

  @SerializedName("temp")
  public String temperature;
}
