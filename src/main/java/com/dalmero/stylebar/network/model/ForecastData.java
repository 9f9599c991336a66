package com.dalmero.stylebar.network.model;

import json.SerializedField;

public class ForecastData {

    @SerializedField(value = "city")
    private City mCity;

    @SerializedField(value = "cod")
    private String mCod;

    @SerializedField(value = "cnt")
    private String mCount;

    @SerializedField(value = "list")
    private ListForecast[] mList;

    @SerializedField(value = "message")
    private String mMessage;

    public City getCity() {
        return mCity;
    }

    public String getCod() {
        return mCod;
    }

    public String getCount() {
        return mCount;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that writes to it changes this
     * object's list.
     */
    public ListForecast[] getList() {
        return mList;
    }

    public String getMessage() {
        return mMessage;
    }
}
