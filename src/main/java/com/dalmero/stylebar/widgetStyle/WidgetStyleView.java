package com.dalmero.stylebar.widgetStyle;

interface WidgetStyleView {

    void showContent();

    void showLoading();

    void hideLoading();

    void showError();
}
