/*
 * Holds the temperature, pressure, humidity and level readings from a JSON "main" object, and is
 * used by both WeatherData and ListForecast. Every field is a String, so values arrive unconverted
 * and callers must parse them before any arithmetic; a key absent from a response, such as
 * sea_level or temp_kf, leaves its getter returning null.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public class Main {

    @SerializedName(value = "temp")
    private String mTemp;

    @SerializedName(value = "temp_min")
    private String mTempMin;

    @SerializedName(value = "temp_max")
    private String mTempMax;

    @SerializedName(value = "pressure")
    private String mPressure;

    @SerializedName(value = "humidity")
    private String mHumidity;

    @SerializedName(value = "sea_level")
    private String mSeaLevel;

    @SerializedName(value = "grnd_level")
    private String mGroundLevel;

    @SerializedName(value = "temp_kf")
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
