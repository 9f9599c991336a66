/*
 * Converts dimension strings such as "16dp" to numbers; parseDimensionSafe also scales them as dip
 * to pixels and yields 0 after reporting an unparsable value.
 */
package com.taltatix.json.widget.util

import android.content.Context
import android.util.TypedValue
import com.taltatix.json.widget.remoteviews.ErrorHandler

fun parseDimension(value: String): Float = value.onlyDigits().toFloat()

fun parseDimensionSafe(value: String, context: Context, errorHandler: ErrorHandler): Float =
    try {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.onlyDigits().toFloat(),
            context.resources.displayMetrics
        )
    } catch (e: NumberFormatException) {
        errorHandler.onError(context)
        0f
    }

/**
 * Keeps only digits and dots, so "-2.5sp" becomes "2.5", dropping unit and sign.
 */
private fun String.onlyDigits(): String = replace("[^0-9.]".toRegex(), "")
