package com.dalmero.stylebar.widgetStyle;

final class ResultConsumer implements io.reactivex.functions.Consumer {
    private final WidgetStyleController presenter;

    @Override
    public final void accept(Object t) {
        final WidgetStyleController widgetStyleController = this.presenter;
        if (widgetStyleController.view != null) {
            widgetStyleController.view.showLoading();
        }
    }

    ResultConsumer(WidgetStyleController presenter) {
        this.presenter = presenter;
    }
}
