/*
 * One entry of ForecastData's list. Gson maps the nested clouds, main, sys, weather and wind
 * objects onto Clouds, Main, SysForecast, a Weather array and Wind, and leaves any absent key
 * null.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public class ListForecast {

    @SerializedName(value = "clouds")
    private Clouds mClouds;

    /**
     * dt is kept as a String here, while WeatherData reads the same key as a long.
     */
    @SerializedName(value = "dt")
    private String mDateTime;

    @SerializedName(value = "main")
    private Main mMain;

    @SerializedName(value = "sys")
    private SysForecast mSystem;

    @SerializedName(value = "dt_txt")
    private String mDateTimeText;

    @SerializedName(value = "weather")
    private Weather[] mWeather;

    @SerializedName(value = "wind")
    private Wind mWind;

    public Clouds getClouds() {
        return mClouds;
    }

    public String getDateTime() {
        return mDateTime;
    }

    public String getDateTimeText() {
        return mDateTimeText;
    }

    public Main getMain() {
        return mMain;
    }

    public SysForecast getSystem() {
        return mSystem;
    }

    public Weather[] getWeather() {
        return mWeather;
    }

    public Wind getWind() {
        return mWind;
    }
}
