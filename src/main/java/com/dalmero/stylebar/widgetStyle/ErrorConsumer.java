package com.dalmero.stylebar.widgetStyle;

final class ErrorConsumer implements io.reactivex.functions.Consumer {
    private final WidgetStyleController presenter;

    @Override
    public final void accept(Object t) {
        final WidgetStyleController widgetStyleController = this.presenter;
        if (widgetStyleController.view != null) {
            widgetStyleController.view.onWidgetStyleError();
        }
    }

    ErrorConsumer(WidgetStyleController presenter) {
        this.presenter = presenter;
    }
}
