package com.dalmero.stylebar.widget.weather;

/**
 * One render of the widget: it carries the builder that makes the style binder.
 */
final class WeatherViewBuilder$1 {
    final WeatherViewBuilder val$binderFactory;

    WeatherViewBuilder$1(WeatherViewBuilder binderFactory) {
        this.val$binderFactory = binderFactory;
    }
}
