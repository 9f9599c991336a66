/*
 * Observer that stamps each emitted weather response with the current units and the requested
 * coordinates, then saves it as the weather cache; errors and completion are ignored.
 */
package com.dalmero.stylebar.modules;

import com.dalmero.stylebar.network.model.Coord;
import com.dalmero.stylebar.network.model.WeatherResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class WeatherCacheCallback implements Observer {
    final WeatherRepository repository;
    final Coord coord;

    public WeatherCacheCallback(WeatherRepository repository, Coord coord) {
        this.repository = repository;
        this.coord = coord;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object data) {
        // Each item must be a WeatherResponse, or this cast throws.
        WeatherResponse weatherResponse = (WeatherResponse) data;

        // isCacheValid later compares both fields, using exact double equality on the coordinates,
        // so they must match what the repository computes.
        weatherResponse.source = repository.getUnitsParam();
        weatherResponse.coord = coord;

        WeatherRepository.saveWeatherCache(repository, weatherResponse);
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onComplete() {
    }
}
