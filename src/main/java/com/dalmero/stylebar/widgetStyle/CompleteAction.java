package com.dalmero.stylebar.widgetStyle;

import io.a.d.a_2;

final class CompleteAction implements a_2 {
    private final WidgetStyleController presenter;

    @Override
    public final void a() {
        final WidgetStyleController widgetStyleController = this.presenter;
        if (widgetStyleController.view != null) {
            widgetStyleController.view.hideLoading();
        }
    }

    CompleteAction(WidgetStyleController presenter) {
        this.presenter = presenter;
    }
}
