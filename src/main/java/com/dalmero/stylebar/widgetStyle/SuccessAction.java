/*
 * Completion action that asks the controller's view to apply the widget style.
 */
package com.dalmero.stylebar.widgetStyle;

import io.reactivex.functions.Action;

final class SuccessAction implements Action {
    private final WidgetStyleController presenter;
    private final boolean reset;

    @Override
    public final void run() {
        // Checked on each run because the view may be null when the stream completes.
        if (presenter.view != null) {
            presenter.view.applyWidgetStyle();
        }
    }

    SuccessAction(WidgetStyleController presenter, boolean reset) {
        this.presenter = presenter;
        this.reset = reset;
    }
}
