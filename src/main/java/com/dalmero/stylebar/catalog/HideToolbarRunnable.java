/*
 * Runnable that removes the catalog toolbar from the layout, posted to the UI thread once the page
 * has loaded.
 */
package com.dalmero.stylebar.catalog;

import android.view.View;

final class HideToolbarRunnable implements Runnable {

    private final CatalogActivity activity;

    @Override public final void run() {
        activity.toolbar.setVisibility(View.GONE);
    }

    HideToolbarRunnable(final CatalogActivity activity) {
        this.activity = activity;
    }
}
