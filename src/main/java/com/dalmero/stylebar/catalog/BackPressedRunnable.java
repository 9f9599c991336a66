/*
 * Runnable that calls the catalog activity's back handling, for posting onto the UI thread.
 */
package com.dalmero.stylebar.catalog;

final class BackPressedRunnable implements Runnable {

    private final CatalogActivity activity;

    @Override public final void run() {
        activity.onBackPressed();
    }

    BackPressedRunnable(final CatalogActivity activity) {
        this.activity = activity;
    }
}
