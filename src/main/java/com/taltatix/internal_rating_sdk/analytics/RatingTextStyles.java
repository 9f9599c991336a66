/*
 * Static helpers that set a view's text, text size and text color through ViewStyler. Each value
 * is read from its own config key, and the text call is given an empty string as its third
 * argument.
 */
package com.taltatix.internal_rating_sdk.analytics;

import android.widget.Button;
import android.widget.TextView;

import com.taltatix.remoteconfig.ViewStyler;

public final class RatingTextStyles {

    public static void applyTextViewStyle(TextView textView, String keyText, String keySize, String keyColor) {
        ViewStyler.setTextViewText(textView, keyText, "");
        ViewStyler.setTextViewTextSize(textView, keySize);
        ViewStyler.setTextViewTextColor(textView, keyColor);
    }

    public static void applyButtonStyle(Button button, String keyText, String keySize, String keyColor) {
        ViewStyler.setButtonText(button, keyText, "");
        ViewStyler.setButtonTextSize(button, keySize);
        ViewStyler.setButtonTextColor(button, keyColor);
    }
}
