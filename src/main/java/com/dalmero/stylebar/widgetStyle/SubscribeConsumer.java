/*
 * Shows the controller view's loading indicator on subscription; when the view is null, nothing
 * happens.
 */
package com.dalmero.stylebar.widgetStyle;

final class SubscribeConsumer implements io.reactivex.functions.Consumer {
    private final WidgetStyleController presenter;

    @Override
    public final void accept(Object t) {
        if (presenter.view != null) {
            presenter.view.showLoading();
        }
    }

    SubscribeConsumer(WidgetStyleController presenter) {
        this.presenter = presenter;
    }
}
