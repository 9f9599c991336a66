package com.dalmero.stylebar.network.model;

import json.SerializedField;

public class ListForecast {

    @SerializedField(value = "clouds")
    private Clouds mClouds;

    /**
     * The same dt key is a long in WeatherData but text here, so convert before comparing the two.
     */
    @SerializedField(value = "dt")
    private String mDateTime;

    @SerializedField(value = "main")
    private Main mMain;

    @SerializedField(value = "sys")
    private SysForecast mSystem;

    @SerializedField(value = "dt_txt")
    private String mDateTimeText;

    @SerializedField(value = "weather")
    private Weather[] mWeather;

    @SerializedField(value = "wind")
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

    /**
     * Returns the stored array itself, not a copy.
     */
    public Weather[] getWeather() {
        return mWeather;
    }

    public Wind getWind() {
        return mWind;
    }
}
