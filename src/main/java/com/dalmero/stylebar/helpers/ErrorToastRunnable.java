/*
 * Shows a short toast reporting a corrupted widget style. The text comes from
 * TextViewBinder.getTextOrDefault, given the string resource and the config key's text.
 * WidgetErrorReporter posts this runnable to the main looper.
 */
package com.dalmero.stylebar.helpers;

import android.content.Context;
import android.widget.Toast;

import com.dalmero.stylebar.R;
import com.dalmero.stylebar.config.ConfigKey;

final class ErrorToastRunnable implements Runnable {
    private final Context context;

    ErrorToastRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast.makeText(context, TextViewBinder.getTextOrDefault(
                context.getString(R.string.widget_style_corrupted_json_error_message),
                ConfigKey.WIDGET_STYLE_CORRUPTED_JSON_MESSAGE.toString()), Toast.LENGTH_SHORT)
                .show();
    }
}
