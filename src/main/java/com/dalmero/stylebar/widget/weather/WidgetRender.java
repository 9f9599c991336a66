package com.dalmero.stylebar.widget.weather;

/**
 * One render of the widget: it carries the builder that makes the style binder.
 */
final class WidgetRender {
    final WeatherViewBuilder binderFactory;

    WidgetRender(WeatherViewBuilder binderFactory) {
        this.binderFactory = binderFactory;
    }
}
