/*
 * Robolectric tests of the weather home-screen widget. Weather comes from a local WeatherHost:
 * before each test its base URL replaces the weather API URL in the remote config defaults, and
 * after each test the host is stopped. widgetAt writes a style JSON and a "lat,lon" location into
 * preferences, creates a widget for the provider, and polls until the temperature text leaves its
 * "--" placeholder. The style is read from the test resource styles/42/widget.json and changed by
 * plain string replacement to test sizes, colours, images and night icons. Further tests cover the
 * city search, the weather cache rules, and committing a pinned widget's staged style.
 */
package com.dalmero.stylebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmero.stylebar.modules.WeatherRepository;
import com.dalmero.stylebar.modules.preferences.AppPreferences;
import com.dalmero.stylebar.network.model.WeatherResponse;
import com.dalmero.stylebar.widget.StylebarWidgetProvider;
import com.dalmero.stylebar.widgetStyle.WidgetStyleActivity;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import hosts.WeatherHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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

    /**
     * Polls up to 200 times. Each round idles the main looper and then sleeps 25 ms, about five
     * seconds of real time in all, so work on other threads can finish and post back. It returns
     * the widget view as soon as tvTemperature no longer reads notText, and otherwise fails with
     * an AssertionError.
     */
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

    private String style() throws Exception {
        // The leading slash resolves the file from the classpath root, and the bytes are decoded
        // as UTF-8.
        return new String(Files.readAllBytes(Paths.get(getClass().getResource("/styles/42/widget.json").toURI())),
                StandardCharsets.UTF_8);
    }

    private View widgetAt(String location, String style) throws InterruptedException {
        // apply() updates the in-memory preferences at once, so the provider reads the new style
        // and place when the widget is created on the next line.
        preferences.prefs.edit().putString("key_current_widget_theme", style)
                .putString("key_place_location", location).apply();
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(StylebarWidgetProvider.class, R.layout.widget_weather);
        // "--" is the text the temperature view holds before weather arrives.
        return waitForWidget(id, "--");
    }

    @Test
    public void theWidgetShowsTheWeatherOfThePlaceInTheCommittedStyle() throws Exception {
        View widget = widgetAt("48.0,2.0", style());

        // The host's response gives "6°". With no city name the city view shows the coordinates to
        // two decimals, so "48.0,2.0" becomes "48.00,2.00". The style's "#ffeb3b" becomes the
        // opaque colour 0xffffeb3b.
        assertEquals("6°", ((TextView) widget.findViewById(R.id.tvTemperature)).getText().toString());
        assertEquals("48.00,2.00", ((TextView) widget.findViewById(R.id.tvCity)).getText().toString());
        assertEquals(0xffffeb3b, ((TextView) widget.findViewById(R.id.tvTemperature)).getCurrentTextColor());
        assertEquals(0x80000000, ((ColorDrawable) widget.findViewById(R.id.llWidgetRoot).getBackground()).getColor());
        assertNotNull(((ImageView) widget.findViewById(R.id.ivWeatherIcon)).getDrawable());
    }

    @Test
    public void aCityFoundByTheSearchIsThePlaceTheWidgetAsksFor() throws Exception {
        WidgetStyleActivity style = Robolectric.buildActivity(WidgetStyleActivity.class,
                WidgetStyleActivity.createIntent(app, "w1", "42", false)).setup().get();
        style.findViewById(R.id.llCity).performClick();
        // The city row starts the place search for a result. The test runs that search itself with
        // the same intent and then hands its result back.
        Intent searchIntent = shadowOf(style).getNextStartedActivityForResult().intent;
        Activity search = Robolectric.buildActivity(PlaceAutocomplete.SearchActivity.class, searchIntent).setup().get();
        // The search form's first child is the query field and its second is the button that
        // submits it.
        ViewGroup form = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("lisb");
        form.getChildAt(1).performClick();
        // Waits up to 200 rounds of 10 ms for the search to finish before reading its result.
        for (int i = 0; i < 200 && !search.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        shadowOf(style).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("Lisbon", preferences.getCurrentWidgetCity());

        // Reuses the location the search stored, so the widget shows the found place's
        // coordinates, "38.72,-9.14".
        View widget = widgetAt(preferences.prefs.getString("key_place_location", ""), style());
        assertEquals("38.72,-9.14", ((TextView) widget.findViewById(R.id.tvCity)).getText().toString());
    }

    @Test
    public void aTextSizeKeepsItsFraction() throws Exception {
        View widget = widgetAt("48.0,2.0", style().replace("32sp", "12.5sp"));
        // At the test's default density the size in pixels equals the sp value, so 12.5 must
        // survive without being rounded.
        assertEquals(12.5f, ((TextView) widget.findViewById(R.id.tvTemperature)).getTextSize(), 0.01f);
    }

    @Test
    public void anImageThatIsNoPictureLeavesTheRestOfTheWidget() throws Exception {
        // Makes the shadow BitmapFactory refuse data that is not an image. The src added below
        // points to the host's weather endpoint, which returns no picture, yet the temperature
        // must still appear.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        View widget = widgetAt("48.0,2.0", style().replace("\"visibility\": \"visible\"",
                "\"visibility\": \"visible\", \"src\": \"" + host.baseUrl() + "weather?lat=1&lon=1\""));
        assertEquals("6°", ((TextView) widget.findViewById(R.id.tvTemperature)).getText().toString());
    }

    @Test
    public void aColourTheBinderRejectsIsReportedAndTheWeatherStillShows() throws Exception {
        // "yellowish" replaces the temperature colour with one that cannot be parsed; an error
        // toast is expected and the weather still shows.
        View widget = widgetAt("48.0,2.0", style().replace("#ffeb3b", "yellowish"));
        assertEquals("Oops! something went wrong, please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("6°", ((TextView) widget.findViewById(R.id.tvTemperature)).getText().toString());
    }

    @Test
    public void whereItIsNightTheWidgetShowsTheStylesNightIcon() throws Exception {
        // the longitude where it is midnight now; latitude 47 has a clear sky, which no other test
        // shows (Glide's disk cache keeps a shown icon re-encoded, a shade off the resource)
        double lon = -15 * (System.currentTimeMillis() / 3600_000.0 % 24);
        View widget = widgetAt("47.0," + (lon < -180 ? lon + 360 : lon), style());
        Bitmap icon = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.ivWeatherIcon)).getDrawable()).getBitmap();
        Bitmap night = BitmapFactory.decodeResource(app.getResources(), R.drawable.night_clear_sky);
        // Compares only the centre pixel of the shown icon with the night clear-sky drawable.
        assertEquals(night.getPixel(night.getWidth() / 2, night.getHeight() / 2), icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }

    @Test
    public void theCacheHoldsForFourHoursForTheSamePlaceAndUnits() {
        WeatherRepository repository = StylebarApplication.getInstance().component.weatherRepository();
        WeatherResponse response = new WeatherResponse();
        // A response for the current coordinates and units; with a four-hour limit it counts as
        // fresh.
        response.coord = repository.getCurrentCoordinates();
        response.source = repository.getUnitsParam();
        assertTrue(repository.isCacheValid(response, 4 * 3600_000L));

        // Ageing it by four hours plus 1 ms makes it stale. Restoring the time but switching to
        // units 1 also makes it invalid, because the units no longer match.
        response.fetchedAt -= 4 * 3600_000L + 1;
        assertFalse(repository.isCacheValid(response, 4 * 3600_000L));
        response.fetchedAt = System.currentTimeMillis();
        preferences.prefs.edit().putInt("key_current_widget_units", 1).apply();
        assertFalse(repository.isCacheValid(response, 4 * 3600_000L));
    }

    @Test
    public void aPinnedWidgetTakesTheStagedStyleAndRefreshesAtTheChosenInterval() {
        // Stages theme 42 for widget w1 as pending. The broadcast with the installed-successfully
        // extra must then make it the current theme.
        preferences.savePendingWidgetTheme("w1", "42", "md5", "{}");
        preferences.prefs.edit().putInt("key_current_widget_auto_refresh_interval", 2).apply();
        new StylebarWidgetProvider().onReceive(app,
                new Intent(app, StylebarWidgetProvider.class).putExtra("extra_widget_installed_successfully", true));
        assertEquals("42", preferences.getCurrentWidgetThemeId());

        // An update with no widget ids still schedules the refresh alarm. A stored interval
        // setting of 2 must give a four-hour repeat.
        new StylebarWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[0]);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(4 * AlarmManager.INTERVAL_HOUR, shadowOf(alarms).getNextScheduledAlarm().interval);
    }
}
