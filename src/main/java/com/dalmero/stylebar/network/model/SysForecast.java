package com.dalmero.stylebar.network.model;

import json.SerializedField;

public class SysForecast {

    /**
     * Plain text, and nothing here limits which strings it may hold.
     */
    @SerializedField(value = "pod")
    private String mPod;

    public String getPod() {
        return mPod;
    }
}
