/*
 * Picks a weather icon URL for a widget and loads it as a bitmap into remote views. run() maps the
 * condition id of the first weather entry to an icon group, indexes that group by
 * WeatherRepository.isNight(response), and looks the resulting key up in jsonValues. When there
 * are no values or no key matches, it builds an image URL from the response's icon name instead.
 * Glide then loads the bitmap at the configured icon size into an IconTarget bound to the
 * "ivWeatherIcon" view, which also receives the callback.
 */
package com.dalmero.stylebar.widget.weather;

import android.content.Context;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalmero.stylebar.modules.GlideRequestManager;
import com.dalmero.stylebar.modules.WeatherRepository;
import com.dalmero.stylebar.network.model.WeatherResponse;

import java.util.Map;

final class IconLoader implements Runnable {

    private final WeatherViewBuilder builder;
    /**
     * May be null, and then no style lookup happens and the fallback URL is always used.
     */
    private final Map jsonValues;
    private final WeatherResponse response;
    private final Context context;
    private final RemoteViews views;
    private final ViewsCallback callback;

    IconLoader(WeatherViewBuilder builder, Map jsonValues, WeatherResponse response, Context context, RemoteViews views, ViewsCallback callback) {
        this.builder = builder;
        this.jsonValues = jsonValues;
        this.response = response;
        this.context = context;
        this.views = views;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Icon URL from the style's values, picked by the weather condition code
        String iconUrl = null;
        if (jsonValues != null) {
            // Only the first weather entry decides the icon.
            int code = response.weather[0].conditionId;
            if (code >= 200 && code < 300) {
                iconUrl = (String) jsonValues.get(WeatherRepository.thunderstormIcons[WeatherRepository.isNight(response)]);
            } else if (code >= 300 && code < 400) {
                iconUrl = (String) jsonValues.get(WeatherRepository.showerRainIcons[WeatherRepository.isNight(response)]);
            } else if (code >= 500 && code < 520 && code != 511) {
                iconUrl = (String) jsonValues.get(WeatherRepository.rainIcons[WeatherRepository.isNight(response)]);
            } else if (code == 511) {
                iconUrl = (String) jsonValues.get(WeatherRepository.snowIcons[WeatherRepository.isNight(response)]);
            } else if (code >= 520 && code < 600) {
                iconUrl = (String) jsonValues.get(WeatherRepository.showerRainIcons[WeatherRepository.isNight(response)]);
            } else if (code >= 600 && code < 700) {
                iconUrl = (String) jsonValues.get(WeatherRepository.snowIcons[WeatherRepository.isNight(response)]);
            } else if (code >= 700 && code < 800) {
                iconUrl = (String) jsonValues.get(WeatherRepository.mistIcons[WeatherRepository.isNight(response)]);
            } else if (code == 800) {
                iconUrl = (String) jsonValues.get(WeatherRepository.clearSkyIcons[WeatherRepository.isNight(response)]);
            } else if (code == 801) {
                iconUrl = (String) jsonValues.get(WeatherRepository.fewCloudsIcons[WeatherRepository.isNight(response)]);
            } else if (code == 802) {
                iconUrl = (String) jsonValues.get(WeatherRepository.scatteredCloudsIcons[WeatherRepository.isNight(response)]);
            } else if (code > 800 && code < 900) {
                iconUrl = (String) jsonValues.get(WeatherRepository.brokenCloudsIcons[WeatherRepository.isNight(response)]);
            }
        }
        // Falls back to the OpenWeatherMap icon
        String url = iconUrl == null ? "http://openweathermap.org/img/w/" + response.weather[0].iconName + ".png" : iconUrl;
        ((GlideRequestManager) Glide.with(context)).asBitmap().load(url).apply(RequestOptions.overrideOf(builder.config.getIconSize()))
                .into(new IconTarget(builder, views, "ivWeatherIcon", callback));
    }

}
