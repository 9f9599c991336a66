package com.dalmero.stylebar.widgetStyle;

import io.reactivex.functions.Action;

final class CompleteAction implements Action {
    private final WidgetStyleController presenter;

    @Override
    public final void run() {
        final WidgetStyleController widgetStyleController = this.presenter;
        if (widgetStyleController.view != null) {
            widgetStyleController.view.hideLoading();
        }
    }

    CompleteAction(WidgetStyleController presenter) {
        this.presenter = presenter;
    }
}
