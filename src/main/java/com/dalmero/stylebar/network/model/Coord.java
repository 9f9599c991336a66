/*
 * Gson maps the JSON fields lat and lon onto latitude and longitude; the two-argument constructor
 * takes longitude first.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public final class Coord
{

  @SerializedName("lat")
  public double latitude;

  @SerializedName("lon")
  public double longitude;

  public Coord()
  {
  }

  public Coord(double longitude, double latitude)
  {
    this.longitude = longitude;
    this.latitude = latitude;
  }
}
