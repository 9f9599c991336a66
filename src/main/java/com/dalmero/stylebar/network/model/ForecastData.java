/*
 * Top-level Gson target for a forecast response: the city, status code, count and message sit
 * beside an array of ListForecast entries, each with its own timestamp. Numeric-looking fields
 * such as cnt stay Strings, and getList returns the stored array, null if "list" is absent.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public class ForecastData {

    @SerializedName(value = "city")
    private City mCity;

    @SerializedName(value = "cod")
    private String mCod;

    @SerializedName(value = "cnt")
    private String mCount;

    @SerializedName(value = "list")
    private ListForecast[] mList;

    @SerializedName(value = "message")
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

    public ListForecast[] getList() {
        return mList;
    }

    public String getMessage() {
        return mMessage;
    }
}
