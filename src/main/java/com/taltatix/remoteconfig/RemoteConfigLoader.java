/*
 * Gets the Firebase Remote Config singleton, turns developer mode off, and seeds it with defaults
 * read from an XML resource of entry elements, each holding a key element and a value element. The
 * parsed pairs are set as defaults in the "configns:firebase" namespace, the same one
 * RemoteConfigValues reads. The config is returned even when parsing fails.
 */
package com.taltatix.remoteconfig;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads XML defaults into config.
 */
public final class RemoteConfigLoader {

    /** Config */
    public FirebaseRemoteConfig config;

    /**
     * Load config from defaults xml resource.
     *
     * @param defaultsXmlResourceId XML value resource id
     */
    public FirebaseRemoteConfig loadDefaults(int defaultsXmlResourceId) {
        // Get instance
        config = FirebaseRemoteConfig.getInstance();

        // Apply config settings
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        config.setConfigSettings(configSettings);

        Map<String, Object> map = new HashMap<>();
        XmlResourceParser parser = null;
        try {
            Resources resources = FirebaseApp.getInstance().getApplicationContext().getResources();
            parser = resources.getXml(defaultsXmlResourceId);
            int eventType;
            // currentTag tracks the open element so that only text directly inside key or value is
            // captured; it is cleared at every end tag, so text between elements is ignored.
            String currentTag = null;
            String textValue = null;
            String keyValue = null;
            while ((eventType = parser.getEventType())
                    != XmlResourceParser.END_DOCUMENT) {
                if (eventType == XmlResourceParser.START_TAG) {
                    currentTag = parser.getName();
                } else if (eventType == XmlResourceParser.END_TAG) {
                    // An entry is stored only when both its key and its value were seen; a
                    // repeated key overwrites the earlier value.
                    if ("entry".equals(parser.getName()) && keyValue != null
                            && textValue != null) {
                        map.put(keyValue, textValue);
                        keyValue = null;
                        textValue = null;
                    }
                    currentTag = null;
                } else if (eventType == XmlResourceParser.TEXT) {
                    if ("key".equals(currentTag)) {
                        keyValue = parser.getText();
                    } else if ("value".equals(currentTag)) {
                        textValue = parser.getText();
                    }
                }
                // The event type is read before advancing, so the first event examined is the
                // document start, which matches no branch.
                parser.next();
            }
            config.setDefaults(map, "configns:firebase");
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig",
                    "Caught exception while parsing XML resource. Skipping setDefaults.", e);
        } finally {
            if (parser != null) parser.close();
        }

        // Return config
        return config;
    }
}
