package com.dalmero.stylebar.network.model;

import json.SerializedField;

/**
 * Unlike SysForecast, which holds only one key.
 */
public class SysWeather {

    @SerializedField(value = "type")
    private String mType;

    @SerializedField(value = "id")
    private String mId;

    @SerializedField(value = "message")
    private String mMessage;

    @SerializedField(value = "country")
    private String mCountry;

    /**
     * Sunrise and sunset are text, unlike WeatherData's long dt, so convert them before comparing.
     */
    @SerializedField(value = "sunrise")
    private String mSunrise;

    @SerializedField(value = "sunset")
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
