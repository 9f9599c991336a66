/*
 * Key listener that LoadingDialog attaches to its root view to take over the back key. On back
 * key-down it logs a device-back click through the dialog's analytics event and finishes the host
 * activity, if one is attached.
 */
package com.dalmero.stylebar.views;

import android.view.KeyEvent;
import android.view.View;

import com.dalmero.stylebar.analytics.AnalyticsScreenBase;
import com.dalmero.stylebar.helpers.EventLogger;

final class BackKeyListener implements View.OnKeyListener {

    private final LoadingDialog dialog;

    BackKeyListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (dialog.getActivity() != null) {
                EventLogger.logScreenView(dialog.analytics.createEvent(AnalyticsScreenBase.ScreenEvents.Click_Device_Back.name()));
                dialog.getActivity().finish();
            }
            // Back key-down is consumed even with no activity, so it never reaches default
            // handling; the back key-up and all other keys return false.
            return true;
        }
        return false;
    }

}
