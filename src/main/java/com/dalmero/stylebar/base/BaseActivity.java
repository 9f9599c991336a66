/*
 * Common base for the app's screens. It refreshes the server URL on create, logs device-back and
 * action-bar-back clicks with the event the subclass returns from getAnalytics, stops the rating
 * hint view on every resume, and shows or hides a loading dialog that it finds by tag.
 */
package com.dalmero.stylebar.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.taltatix.internal_rating_sdk.RatingManager;
import com.taltatix.internal_rating_sdk.services.RateHintViewService;
import com.dalmero.stylebar.StylebarApplication;
import com.dalmero.stylebar.analytics.AnalyticsScreenBase;
import com.dalmero.stylebar.helpers.EventLogger;
import com.dalmero.stylebar.views.LoadingDialog;

import events.AnalyticsEvent;

/**
 * Base class for the app's activities built on {@link com.taltatix.screens.TrackedActivity}
 */
public abstract class BaseActivity extends com.taltatix.screens.TrackedActivity {

    /**
     * Get application analytics
     */
    protected abstract AnalyticsEvent getAnalytics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StylebarApplication.getInstance().refreshServerUrl();
    }

    @Override
    public void onBackPressed() {
        // Subclasses may return null from getAnalytics; the back click is then not logged.
        if (getAnalytics()!=null) {
            EventLogger.logScreenView(getAnalytics().createEvent(AnalyticsScreenBase.ScreenEvents.Click_Device_Back.name()));
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (getAnalytics()!=null) {
            EventLogger.logScreenView(getAnalytics().createEvent(AnalyticsScreenBase.ScreenEvents.Click_Back_ActionBar.name()));
        }
        // Calling super.onBackPressed skips this class's onBackPressed, so up navigation logs only
        // the action bar event, not the device-back one as well. Returning true marks the up
        // action handled.
        super.onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        RateHintViewService.stop(RatingManager.getInstance().context);
    }

    /**
     * Show loading dialog
     */
    public void showLoading() {
        final LoadingDialog dialog = new LoadingDialog();
        // The dialog gets the screen's analytics. It is tagged with its class's simple name so
        // hideLoading can find it.
        dialog.analytics = getAnalytics();
        dialog.show(getSupportFragmentManager(), LoadingDialog.class.getSimpleName());
    }

    /**
     * Hide loading dialog
     */
    public void hideLoading() {
        final DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getSimpleName());
        // Nothing happens if no dialog is showing. commitAllowingStateLoss lets hiding proceed
        // after the activity state has been saved.
        if (dialog != null) {
            getSupportFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
        }
    }
}
