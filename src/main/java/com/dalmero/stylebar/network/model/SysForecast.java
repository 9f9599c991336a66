/*
 * Carries the single "pod" value from a forecast entry's sys object.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public class SysForecast {

    @SerializedName(value = "pod")
    private String mPod;

    public String getPod() {
        return mPod;
    }
}
