/*
 * Listener for the rating library that forwards each onEvent call, with its category, action and
 * label unchanged, to EventLogger; no other callback is overridden here.
 */
package com.dalmero.stylebar.modules;

import com.taltatix.rating.listener.ActionListener;
import com.taltatix.rating.listener.EventListener;
import com.taltatix.rating.listener.ServiceListener;
import com.taltatix.rating.listener.ViewListener;
import com.dalmero.stylebar.helpers.EventLogger;

public class LoggingModule implements EventListener, ViewListener, ServiceListener, ActionListener {
    private static final String TAG = "LoggingModule";

    @Override
    public final void onEvent(String category, String action, String label) {
        EventLogger.logEvent(category, action, label);
    }
}
