package com.dalmero.stylebar.widgetStyle;

interface WidgetStyleView {

    void showContent();

    void applyWidgetStyle();

    void hideLoading();

    void onWidgetStyleError();
}
