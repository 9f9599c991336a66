/*
 * RxJava completion callback that hides the loading indicator on the controller's view, and does
 * nothing when no view is attached.
 */
package com.dalmero.stylebar.widgetStyle;

import io.reactivex.functions.Action;

final class CompleteAction implements Action {
    private final WidgetStyleController presenter;

    @Override
    public final void run() {
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
    }

    CompleteAction(WidgetStyleController presenter) {
        this.presenter = presenter;
    }
}
