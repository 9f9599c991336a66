/*
 * Wraps the single "all" JSON value, kept as a String as read.
 */
package com.dalmero.stylebar.network.model;

import com.google.gson.annotations.SerializedName;

public class Clouds {

    @SerializedName(value = "all")
    private String mAll;

    public String getAll() {
        return mAll;
    }
}
