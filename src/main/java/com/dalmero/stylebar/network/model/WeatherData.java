/*
 * Top-level Gson target for a current-weather response that combines coordinates, Main readings,
 * SysWeather, conditions and wind. Two fields sit outside the JSON mapping: units, which a caller
 * records through setUnits after parsing, and a creation timestamp. setCoordinates lets a caller
 * replace the parsed coord.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public class WeatherData {

    @SerializedName(value = "base")
    private String mBase;

    @SerializedName(value = "clouds")
    private Clouds mClouds;

    @SerializedName(value = "cod")
    private String mCod;

    @SerializedName(value = "coord")
    private Coord mCoordinates;

    @SerializedName(value = "dt")
    private long mDateTime;

    @SerializedName(value = "id")
    private String mId;

    @SerializedName(value = "main")
    private Main mMain;

    @SerializedName(value = "name")
    private String mName;

    @SerializedName(value = "sys")
    private SysWeather mSystem;

    @SerializedName(value = "visibility")
    private String mVisibility;

    @SerializedName(value = "weather")
    private Weather[] mWeather;

    @SerializedName(value = "wind")
    private Wind mWind;

    private String mUnits;

    /**
     * Set at construction. Gson calls the implicit no-arg constructor, so this records the local
     * parse time in epoch milliseconds, independent of the server's dt.
     */
    private final long mLocalTimeUpdated = System.currentTimeMillis();

    public String getBase() {
        return mBase;
    }

    public Clouds getClouds() {
        return mClouds;
    }

    public String getCod() {
        return mCod;
    }

    public Coord getCoordinates() {
        return mCoordinates;
    }

    public long getDateTime() {
        return mDateTime;
    }

    public String getId() {
        return mId;
    }

    public long getLocalTimeUpdated() {
        return mLocalTimeUpdated;
    }

    public Main getMain() {
        return mMain;
    }

    public String getName() {
        return mName;
    }

    public SysWeather getSystem() {
        return mSystem;
    }

    public String getUnits() {
        return mUnits;
    }

    public String getVisibility() {
        return mVisibility;
    }

    public Weather[] getWeather() {
        return mWeather;
    }

    public Wind getWind() {
        return mWind;
    }

    public void setCoordinates(Coord coordinates) {
        mCoordinates = coordinates;
    }

    public void setUnits(String units) {
        mUnits = units;
    }
}
