/*
 * Retrofit interface whose two GET calls send app id, latitude, longitude and units as query
 * parameters to paths relative to the base URL. Each call returns an RxJava Observable that
 * performs the request when subscribed, and the forecast body is typed only as Object.
 */
package com.dalmero.stylebar.network.service;

import com.dalmero.stylebar.network.model.WeatherResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IOpenWeatherMapService
{
  @GET("forecast")
  Observable<Object> getForecast(@Query("appid") String appId, @Query("lat") String lat, @Query("lon") String lon, @Query("units") String units);

  @GET("weather")
  Observable<WeatherResponse> getWeather(@Query("appid") String appId, @Query("lat") String lat, @Query("lon") String lon, @Query("units") String units);
}
