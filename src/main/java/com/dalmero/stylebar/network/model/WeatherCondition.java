/*
 * One entry of the response's weather array: a condition id, its description and the name of its
 * icon.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public final class WeatherCondition
{

  @SerializedName("description")
  public String description;

  @SerializedName("icon")
  public String iconName;

  @SerializedName("id")
  public int conditionId;
}
