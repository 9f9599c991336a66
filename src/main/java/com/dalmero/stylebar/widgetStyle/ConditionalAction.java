package com.dalmero.stylebar.widgetStyle;

import io.a.d.a_2;

final class ConditionalAction implements a_2 {
    private final WidgetStyleController presenter;
    private final boolean visible;

    @Override
    public final void a() {
        final WidgetStyleController widgetStyleController = this.presenter;
        if (widgetStyleController.view != null) {
            widgetStyleController.view.showLoading();
        }
    }

    ConditionalAction(WidgetStyleController presenter, boolean visible) {
        this.presenter = presenter;
        this.visible = visible;
    }
}
