/*
 * Applies remote-config text, text size, colour and optional tint to text views and buttons, given
 * the config keys for each property.
 */
package com.dalmero.stylebar.helpers;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.taltatix.remoteconfig.RemoteConfigValues;
import com.taltatix.remoteconfig.ViewStyler;

public final class TextViewBinder {

    /**
     * A key with no remote value gives empty text.
     */
    public static void setTextViewContent(TextView view, String textConfigKey, String textSizeConfigKey, String textColorConfigKey) {
        ViewStyler.setTextViewText(view, textConfigKey, "");
        ViewStyler.setTextViewTextSize(view, textSizeConfigKey);
        ViewStyler.setTextViewTextColor(view, textColorConfigKey);
    }

    /**
     * The tint is applied only when its key is non-null, so passing null leaves the button
     * background as it is.
     */
    public static void setButtonContent(Button button, String textConfigKey, String textSizeConfigKey, String textColorConfigKey, String tintColorConfigKey) {
        ViewStyler.setButtonText(button, textConfigKey, "");
        ViewStyler.setButtonTextSize(button, textSizeConfigKey);
        ViewStyler.setButtonTextColor(button, textColorConfigKey);
        if (tintColorConfigKey != null) {
            ViewStyler.setButtonBackgroundTint(button, tintColorConfigKey);
        }

    }

    /**
     * Returns the remote value unless it is null or empty, in which case defaultText is returned.
     */
    public static String getTextOrDefault(String defaultText, String key) {
        String text = RemoteConfigValues.getString(key);
        return !TextUtils.isEmpty(text) ? text : defaultText;
    }
}
