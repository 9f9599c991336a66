package com.dalmero.stylebar.network.model;

import json.SerializedField;

/**
 * Every reading here is text and must be parsed before any arithmetic or comparison. This class
 * records no units; WeatherData carries a units string alongside it.
 */
public class Main {

    @SerializedField(value = "temp")
    private String mTemp;

    @SerializedField(value = "temp_min")
    private String mTempMin;

    @SerializedField(value = "temp_max")
    private String mTempMax;

    @SerializedField(value = "pressure")
    private String mPressure;

    @SerializedField(value = "humidity")
    private String mHumidity;

    @SerializedField(value = "sea_level")
    private String mSeaLevel;

    @SerializedField(value = "grnd_level")
    private String mGroundLevel;

    @SerializedField(value = "temp_kf")
    private String mTempKF;

    public String getTemp() {
        return mTemp;
    }

    public String getTempMin() {
        return mTempMin;
    }

    public String getTempMax() {
        return mTempMax;
    }

    public String getPressure() {
        return mPressure;
    }

    public String getHumidity() {
        return mHumidity;
    }

    public String getSeaLevel() {
        return mSeaLevel;
    }

    public String getGroundLevel() {
        return mGroundLevel;
    }

    public String getTempKF() {
        return mTempKF;
    }
}
