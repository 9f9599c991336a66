package com.dalmero.stylebar.network.model;

import json.SerializedField;

public class City {

    /**
     * Each field's JSON key is in its annotation, so keep that value when renaming the field.
     */
    @SerializedField(value = "coord")
    private Coord mCoord;

    @SerializedField(value = "country")
    private String mCountry;

    @SerializedField(value = "id")
    private String mId;

    @SerializedField(value = "name")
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
