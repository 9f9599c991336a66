/*
 * Holds the RemoteViews being filled and the id and name of the view now being bound, and applies
 * pixel and text settings to that view. The binder sets viewId and viewName first; the methods
 * read them instead of taking a view argument.
 */
package com.taltatix.json.widget.remoteviews

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.widget.RemoteViews
import android.widget.Toast
import com.taltatix.json.widget.util.parseDimension
import com.taltatix.json.widget.util.parseDimensionSafe
import java.util.Locale

class RemoteViewsBuilder(
    internal val context: Context,
    internal val remoteViews: RemoteViews,
    internal val idMap: Map<String, Int>,
    internal val configVersion: String,
    internal val errorHandler: ErrorHandler
) {

    /**
     * Passed to loadBitmap as inSampleSize; null keeps full resolution, 4 decodes at a quarter of
     * width and height.
     */
    var sampleSize: Int? = null
    internal var viewId: Int = 0
    internal var viewName: String = ""

    /**
     * Null means an absent side and yields 0; otherwise dip becomes whole pixels, and a failed
     * parse reports through a new ToastErrorHandler, not errorHandler, and yields 0.
     */
    internal fun parsePixels(any: Any?): Int {
        any?.let {
            return parseDimensionSafe(it as String, context, ToastErrorHandler())
                .toInt()
        }
        return 0
    }

    internal fun applyTextAttributes(itemData: Map<String, Any>, textValues: Map<String, Any>) {
        var isUnderline = false
        var textStyle = 0

        // Words are ORed into the style, e.g. "Bold Italic" gives BOLD or ITALIC = 3; "underline"
        // sets a flag, and unknown words are ignored.
        itemData["textStyle"]?.let { al ->
            (al as String)
                .lowercase(Locale.getDefault())
                .split(' ')
                .forEach {
                    when (it) {
                        "bold" -> textStyle = textStyle or Typeface.BOLD
                        "italic" -> textStyle = textStyle or Typeface.ITALIC
                        "underline" -> isUnderline = true
                    }
                }
        }

        val fontFamily = (itemData["fontFamily"] as String?)?.lowercase(Locale.getDefault())

        // Text is only set when textValues has an entry under viewName; every span covers the
        // whole string.
        textValues[viewName]?.let { text ->
            var value = text as String
            val spannableString = SpannableStringBuilder(value)
            if (isUnderline) {
                spannableString.setSpan(
                    UnderlineSpan(),
                    0,
                    value.length,
                    0
                )
            }
            spannableString.setSpan(
                StyleSpan(textStyle),
                0,
                value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (!fontFamily.isNullOrEmpty()) {
                spannableString.setSpan(
                    TypefaceSpan(fontFamily),
                    0,
                    value.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            remoteViews.setTextViewText(
                viewId,
                spannableString
            )
        }
        // Sizes are in sp, e.g. "14sp" gives 14; a value with no digits throws, is reported, and
        // the size is skipped.
        itemData["textSize"]?.let { size ->
            try {
                remoteViews.setTextViewTextSize(
                    viewId, TypedValue.COMPLEX_UNIT_SP, parseDimension(
                        (size as String).lowercase(Locale.getDefault())
                    )
                )
            } catch (e: NumberFormatException) {
                errorHandler.onError(context)
            }
        }
        // Catching any exception covers unknown color names and a non-string value.
        itemData["textColor"]?.let { color ->
            try {
                remoteViews.setTextColor(
                    viewId,
                    Color.parseColor((color as String).lowercase(Locale.getDefault()))
                )
            } catch (e: Exception) {
                errorHandler.onError(context)
            }
        }
    }

    /**
     * Shows a long toast with a fixed message on the application context.
     */
    class ToastErrorHandler : ErrorHandler {
        override fun onError(context: Context) {
            Toast.makeText(
                context.applicationContext,
                "Oops! something went wrong, please try again.",
                Toast.LENGTH_LONG
            )
                .show()
        }
    }
}
