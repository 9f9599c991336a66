/*
 * Applies Remote Config values to views. Each method reads a string by key and changes the view
 * only when the value is non-empty and, for colors and sizes, parsable. A value that fails color
 * parsing is ignored, and the view keeps its current styling.
 */
package com.taltatix.remoteconfig;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ViewStyler {

	private static final String TAG = "ViewStyler";

	public static void setViewBackgroundColor(View view, String colorKey) {
		String bgColor = "";

		bgColor += RemoteConfigValues.getString(colorKey);

		if (!TextUtils.isEmpty(bgColor)) {
			try {
				view.setBackgroundColor(Color.parseColor(bgColor));
			} catch (IllegalArgumentException e) {
				// A malformed color leaves the background as it was.
				e.getMessage();
			}
		}
	}

	public static void setButtonTextColor(Button button, String textColorKey) {
		String textColor = "";

		textColor += RemoteConfigValues.getString(textColorKey);

		if (!TextUtils.isEmpty(textColor)) {
			try {
				button.setTextColor(Color.parseColor(textColor));
			} catch (IllegalArgumentException e) {
				e.getMessage();
			}
		}
	}

	public static void setButtonText(Button button, String textKey, String platform) {
		String buttonText = "";

		// The platform string is appended to the key, so "title" with "_android" reads
		// "title_android".
		buttonText += RemoteConfigValues.getString(textKey + platform);

		if (!TextUtils.isEmpty(buttonText)) {
			button.setText(buttonText);
		}
	}

	public static void setButtonTextSize(Button button, String textSizeKey) {
		String textSize = "";

		textSize += RemoteConfigValues.getString(textSizeKey);

		if (!TextUtils.isEmpty(textSize)) {
			// Only plain digits pass, so "16" sets 16sp while "16.5" or "-2" leaves the size
			// unchanged.
			if (TextUtils.isDigitsOnly(textSize)) {
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.valueOf(textSize));
			}
		}
	}

	public static void setButtonBackgroundTint(Button button, String backgroundTintKey) {
		String bgColor = "";

		bgColor += RemoteConfigValues.getString(backgroundTintKey);

		if (!TextUtils.isEmpty(bgColor)) {
			try {
				// The color filter multiplies the background drawable's pixels by the configured
				// color, tinting the background instead of replacing it.
				button.getBackground().setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.MULTIPLY);
			} catch (IllegalArgumentException e) {
				e.getMessage();
			}
		}
	}

	public static void setTextViewText(TextView textView, String textKey, String platform) {
		String text = "";

		// As with button text, the key is textKey with the platform string appended.
		text += RemoteConfigValues.getString(textKey + platform);

		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
	}

	public static void setTextViewTextSize(TextView textView, String textSizeKey) {
		String textSize = "";

		textSize += RemoteConfigValues.getString(textSizeKey);

		// The emptiness check comes first because TextUtils.isDigitsOnly returns true for an empty
		// string.
		if (!TextUtils.isEmpty(textSize)) {
			if (TextUtils.isDigitsOnly(textSize)) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.valueOf(textSize));
			}
		}
	}

	public static void setTextViewTextColor(TextView textView, String textColorKey) {
		String textColor = "";

		textColor += RemoteConfigValues.getString(textColorKey);

		if (!TextUtils.isEmpty(textColor)) {
			try {
				textView.setTextColor(Color.parseColor(textColor));
			} catch (IllegalArgumentException e) {
				e.getMessage();
			}
		}
	}

}
