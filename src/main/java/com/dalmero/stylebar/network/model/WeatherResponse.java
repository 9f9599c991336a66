/*
 * Top-level weather reply that Gson builds from JSON, nesting the other models. fetchedAt records
 * the creation time, and fetchedAt and source carry no annotation, so Gson matches them by field
 * name.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public class WeatherResponse
{

  @SerializedName("coord")
  public Coord coord;
  public long fetchedAt = System.currentTimeMillis();

  @SerializedName("main")
  public WeatherMain main;

  @SerializedName("name")
  public String cityName;
  public String source;

  @SerializedName("sys")
  public SunTimes sys;

  @SerializedName("weather")
  public WeatherCondition[] weather;

  @SerializedName("wind")
  public Wind wind;
}
