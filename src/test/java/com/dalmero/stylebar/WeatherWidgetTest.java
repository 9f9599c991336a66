package com.dalmero.stylebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.appwidget.AppWidgetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmero.stylebar.modules.WeatherRepository;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.network.model.WeatherResponse;
import com.dalmero.stylebar.widget.StylebarWidgetProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import hosts.WeatherHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences preferences = StylebarApplication.getInstance().component.preferences();
    private WeatherHost host;

    @Before
    public void startTheWeatherHost() throws Exception {
        host = new WeatherHost();
        FirebaseRemoteConfig.getInstance().setDefaults(
                Collections.singletonMap("api_weather_base_url", host.baseUrl()), "configns:firebase");
    }

    @After
    public void stopTheWeatherHost() {
        host.stop();
    }

    private View waitForWidget(int id, String notText) throws InterruptedException {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            View view = shadowOf(manager).getViewFor(id);
            if (!notText.equals(((TextView) view.findViewById(R.id.tvTemperature)).getText().toString())) {
                return view;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("the widget was not updated");
    }

    @Test
    public void theWidgetShowsTheWeatherOfThePlaceInTheCommittedStyle() throws Exception {
        String style = new String(Files.readAllBytes(Paths.get(getClass().getResource("/styles/42/widget.json").toURI())),
                StandardCharsets.UTF_8);
        preferences.prefs.edit().putString("key_current_widget_theme", style)
                .putString("key_place_location", "48.0,2.0").apply();

        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(StylebarWidgetProvider.class, R.layout.widget_weather);
        View widget = waitForWidget(id, "--");

        assertEquals("6°", ((TextView) widget.findViewById(R.id.tvTemperature)).getText().toString());
        assertEquals("48.00,2.00", ((TextView) widget.findViewById(R.id.tvCity)).getText().toString());
        assertEquals(0xffffeb3b, ((TextView) widget.findViewById(R.id.tvTemperature)).getCurrentTextColor());
        assertEquals(0x80000000, ((ColorDrawable) widget.findViewById(R.id.llWidgetRoot).getBackground()).getColor());
        assertNotNull(((ImageView) widget.findViewById(R.id.ivWeatherIcon)).getDrawable());

        WeatherResponse cached = StylebarApplication.getInstance().component.stylebarModel().getCachedWeather();
        assertEquals("metric", cached.source);
    }

    @Test
    public void theCacheHoldsForFourHoursForTheSamePlaceAndUnits() {
        WeatherRepository repository = StylebarApplication.getInstance().component.stylebarModel();
        WeatherResponse response = new WeatherResponse();
        response.coord = repository.getCurrentCoordinates();
        response.source = repository.getUnitsParam();
        assertTrue(repository.isCacheValid(response, 4 * 3600_000L));

        response.fetchedAt -= 4 * 3600_000L + 1;
        assertFalse(repository.isCacheValid(response, 4 * 3600_000L));
        response.fetchedAt = System.currentTimeMillis();
        preferences.prefs.edit().putInt("key_current_widget_units", 1).apply();
        assertFalse(repository.isCacheValid(response, 4 * 3600_000L));
    }

    @Test
    public void aPinnedWidgetTakesTheStagedStyleAndRefreshesAtTheChosenInterval() {
        preferences.savePendingWidgetTheme("w1", "42", "md5", "{}");
        preferences.prefs.edit().putInt("key_current_widget_auto_refresh_interval", 2).apply();
        new StylebarWidgetProvider().onReceive(app,
                new Intent(app, StylebarWidgetProvider.class).putExtra("extra_widget_installed_successfully", true));
        assertEquals("42", preferences.getCurrentWidgetThemeId());

        new StylebarWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[0]);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(4 * AlarmManager.INTERVAL_HOUR, shadowOf(alarms).getNextScheduledAlarm().interval);
    }
}
