/*
 * DialogFragment that inflates the loading layout over a transparent window and turns off the
 * dialog's own cancellation. When cancelable is true, the focused root view gets a
 * BackKeyListener, which finishes the host activity on back.
 */
package com.dalmero.stylebar.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalmero.stylebar.R;

/**
 * Displays the loading dialog
 */
public class LoadingDialog extends DialogFragment {

    /**
     * Must be set before back is pressed, because BackKeyListener builds its event from it.
     */
    public events.AnalyticsEvent analytics;
    private boolean cancelable = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_loading, container, false);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Turning off the dialog's own back and outside-touch dismissal leaves the back key to the
        // key listener alone.
        setCancelable(false);

        // The root view needs focus to receive the back key events its OnKeyListener handles.
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        if (cancelable) {
            v.setOnKeyListener(new BackKeyListener(this));
        }

        return v;
    }

}
