/*
 * RxJava error callback that ignores the error value and reports the failure to the controller's
 * view, when a view is attached.
 */
package com.dalmero.stylebar.widgetStyle;

final class ErrorConsumer implements io.reactivex.functions.Consumer {
    private final WidgetStyleController presenter;

    @Override
    public final void accept(Object t) {
        if (presenter.view != null) {
            presenter.view.onWidgetStyleError();
        }
    }

    ErrorConsumer(WidgetStyleController presenter) {
        this.presenter = presenter;
    }
}
