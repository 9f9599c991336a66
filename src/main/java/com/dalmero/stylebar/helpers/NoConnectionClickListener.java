/*
 * Click handler for the no-connection screen's action button: logs the click, then either restores
 * the content and notifies the listener, or leaves via back navigation.
 */
package com.dalmero.stylebar.helpers;

import android.app.Activity;
import android.view.View;

import com.dalmero.stylebar.analytics.NoConnection;

final class NoConnectionClickListener implements View.OnClickListener {
    private final NoConnectionView noConnectionView;
    private final Activity activity;

    @Override
    public final void onClick(View v) {
        EventLogger.logScreenView((new NoConnection()).createEvent(NoConnection.Action.CLICK_ACTION.name()));

        // When connected again, passing true shows the content view and hides the no-connection
        // view before onConnected runs.
        if (ConnectivityUtils.isConnected(activity)) {
            noConnectionView.setNoConnectionVisible(true);
            noConnectionView.callback.onConnected();
        } else {
            activity.onBackPressed();
        }

    }

    NoConnectionClickListener(NoConnectionView noConnectionView, Activity activity) {
        this.noConnectionView = noConnectionView;
        this.activity = activity;
    }
}
