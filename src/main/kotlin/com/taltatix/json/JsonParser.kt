/*
 * Parses a JSON object string into a string-keyed map using Gson with its default settings.
 */
package com.taltatix.json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class JsonParser {

    private val gson = Gson()

    fun parse(json: String): Map<String, Any> {
        val type = object : TypeToken<Map<String, Any>>(){}.type
        return gson.fromJson<Map<String, Any>>(json, type)
    }
}
