/*
 * Mirrors the "sys" object of a current-weather response and is the WeatherData counterpart of
 * SysForecast. All six fields are Strings, sunrise and sunset included, so any time conversion
 * happens in callers, and fields absent from the JSON read as null.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public class SysWeather {

    @SerializedName(value = "type")
    private String mType;

    @SerializedName(value = "id")
    private String mId;

    @SerializedName(value = "message")
    private String mMessage;

    @SerializedName(value = "country")
    private String mCountry;

    @SerializedName(value = "sunrise")
    private String mSunrise;

    @SerializedName(value = "sunset")
    private String mSunset;

    public String getCountry() {
        return mCountry;
    }

    public String getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getSunrise() {
        return mSunrise;
    }

    public String getSunset() {
        return mSunset;
    }

    public String getType() {
        return mType;
    }
}
