package com.dalmero.stylebar.widgetStyle;

import io.reactivex.functions.Action;

final class ConditionalAction implements Action {
    private final WidgetStyleController presenter;
    private final boolean visible;

    @Override
    public final void run() {
        final WidgetStyleController widgetStyleController = this.presenter;
        if (widgetStyleController.view != null) {
            widgetStyleController.view.applyWidgetStyle();
        }
    }

    ConditionalAction(WidgetStyleController presenter, boolean visible) {
        this.presenter = presenter;
        this.visible = visible;
    }
}
