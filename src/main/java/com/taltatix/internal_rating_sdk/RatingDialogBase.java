/*
 * Template for both dialogs: show runs the three abstract steps in a fixed order and then displays
 * the dialog.
 */
package com.taltatix.internal_rating_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;

/**
 * Subclass constructors set activity and manager; show relies on both.
 */
abstract class RatingDialogBase {
    Dialog dialog;
    Activity activity;
    HashMap<String, Integer> dialogIds;
    int layoutId;
    View view;
    Button positiveButton;
    Button negativeButton;

    RatingManager manager;

    protected abstract void inflateLayout();

    protected abstract void bindListeners();

    protected abstract void buildDialog();

    /**
     * The order is required: bindListeners uses the views set by inflateLayout, and buildDialog
     * attaches view and assigns dialog, which the click handlers use later.
     */
    protected void show() {
        inflateLayout();
        bindListeners();
        buildDialog();
        dialog.show();
    }
}
