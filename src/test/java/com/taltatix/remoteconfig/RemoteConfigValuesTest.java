/*
 * Checks the values RemoteConfigValues gives after initialize. Known keys give their string or
 * parsed int, an unknown key gives an empty string unless a default is passed, and a value that
 * cannot be read as the asked type gives the caller's default.
 */
package com.taltatix.remoteconfig;

import static org.junit.Assert.assertEquals;


import com.dalmero.stylebar.helpers.RatingHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigValuesTest {
    @Before
    public void setUp() {
        RemoteConfigValues.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void defaultsComeFromTheXmlResource() {
        assertEquals("5,10", RemoteConfigValues.getString("rating_app_launch_order"));
        assertEquals(2000, RemoteConfigValues.getInt("splash_screen_show_time_ms", 0));
        assertEquals("", RemoteConfigValues.getString("no_such_key"));
        assertEquals("fallback", RemoteConfigValues.getStringOrDefault("no_such_key", "fallback"));
    }

    @Test
    public void malformedValuesFallBackToTheDefault() {
        // server_base_url holds a value that is neither an int nor a colour, so each read returns
        // the default it is given.
        assertEquals(7, RemoteConfigValues.getInt("server_base_url", 7));
        assertEquals(0x123456, RemoteConfigValues.getColor("server_base_url", 0x123456));
    }

    @Test
    public void launchOrderIsParsedFromTheRemoteValue() {
        Set<?> order = RatingHelper.parseLaunchOrder(RemoteConfigValues.getString("rating_app_launch_order"));
        assertEquals(Set.of(5, 10), order);
        // An empty value still gives {5, 10}, the same set that the configured "5,10" parses to.
        assertEquals(Set.of(5, 10), RatingHelper.parseLaunchOrder(""));
    }
}
