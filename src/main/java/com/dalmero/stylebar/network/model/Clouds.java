package com.dalmero.stylebar.network.model;

import json.SerializedField;

public class Clouds {

    /**
     * Held as text, so callers must parse it if they need a number.
     */
    @SerializedField(value = "all")
    private String mAll;

    public String getAll() {
        return mAll;
    }
}
