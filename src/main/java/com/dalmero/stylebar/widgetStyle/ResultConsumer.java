package com.dalmero.stylebar.widgetStyle;

final class ResultConsumer implements io.a.d.d_2 {
    private final WidgetStyleController presenter;

    @Override
    public final void a(Object t) {
        final WidgetStyleController widgetStyleController = this.presenter;
        if (widgetStyleController.view != null) {
            widgetStyleController.view.showContent();
        }
    }

    ResultConsumer(WidgetStyleController presenter) {
        this.presenter = presenter;
    }
}
