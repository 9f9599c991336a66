/*
 * Holds a city record that Gson fills from JSON, matching each field to the key in its
 * @SerializedName. There are no setters, so callers only read what deserialization stored, and a
 * key missing from the JSON leaves its getter returning null.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName(value = "coord")
    private Coord mCoord;

    @SerializedName(value = "country")
    private String mCountry;

    @SerializedName(value = "id")
    private String mId;

    @SerializedName(value = "name")
    private String mName;

    public Coord getCoord() {
        return mCoord;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
