/*
 * Gson type token for Map<String, String>, which TypeToken reads from this class's generic
 * supertype; the repository is only stored.
 */
package com.dalmero.stylebar.modules;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class WeatherTypeToken extends TypeToken<Map<String, String>> {
    final WeatherRepository repository;

    public WeatherTypeToken(WeatherRepository repository) {
        super();
        this.repository = repository;
    }
}
