package com.dalmero.stylebar.network.model;

import json.SerializedField;

public class Weather {

    /**
     * This id is an int, while the other model classes keep their ids as text.
     */
    @SerializedField(value = "id")
    private int mId;

    @SerializedField(value = "main")
    private String mMain;

    @SerializedField(value = "description")
    private String mDescription;

    @SerializedField(value = "icon")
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
