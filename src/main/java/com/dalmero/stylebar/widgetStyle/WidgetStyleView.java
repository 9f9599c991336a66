/*
 * Methods a screen implements to show loading, apply a style, hide loading and report errors.
 */
package com.dalmero.stylebar.widgetStyle;

interface WidgetStyleView {

    void showLoading();

    void applyWidgetStyle();

    void hideLoading();

    void onWidgetStyleError();
}
