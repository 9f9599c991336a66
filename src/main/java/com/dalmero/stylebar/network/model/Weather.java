/*
 * Describes one entry of a JSON weather array. The id is an int, unlike the String ids elsewhere,
 * so a non-numeric id makes Gson's parsing fail, while missing text fields stay null.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public class Weather {

    @SerializedName(value = "id")
    private int mId;

    @SerializedName(value = "main")
    private String mMain;

    @SerializedName(value = "description")
    private String mDescription;

    @SerializedName(value = "icon")
    private String mIcon;

    public String getDescription() {
        return mDescription;
    }

    public String getIcon() {
        return mIcon;
    }

    public int getId() {
        return mId;
    }

    public String getMain() {
        return mMain;
    }
}
