package com.taltatix.remoteconfig;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.c.mz;
import com.google.firebase.b.a_2;
import com.google.firebase.b.e_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads XML defaults into config. Loading is skipped when the "configns:firebase" cache entry
 * already holds the same resource id and the same frc.c.b value.
 */
public final class RemoteConfigLoader {

    /** Config */
    public a_2 config;

    /**
     * Load config from defaults xml resource.
     * If defaults were already loaded from the same resource with the same version, loading is skipped
     * and the config instance is returned as it is.
     *
     * @param defaultsXmlResourceId XML value resource id
     */
    public a_2 loadDefaults(int defaultsXmlResourceId) {
        // Get instance
        config = a_2.a();

        // Apply config settings
        e_2.a_2 settingsBuilder = new e_2.a_2();
        settingsBuilder.a = false;
        e_2 configSettings = new e_2(settingsBuilder, (byte) 0);

        a_2 frc = config;
        // The flag is switched under the write lock, and frc.c() runs only when its value actually
        // changed.
        frc.e.writeLock().lock();
        try {
            boolean previousDeveloperMode = frc.c.d;
            frc.c.d = configSettings.a;
            if (previousDeveloperMode != frc.c.d) {
                frc.c();
            }
        } finally {
            frc.e.writeLock().unlock();
        }

        // Cache config metadata & compare to passed metadadta.
        a_2 frc2 = config;

        boolean needUpdate = true;

        frc2.e.readLock().lock();
        try {
            mz remoteConfigCacheItem;
            // If any link in this chain is missing, defaults are treated as not loaded.
            if (frc2.c == null || frc2.c.c == null || (remoteConfigCacheItem =
                    frc2.c.c.get("configns:firebase")) == null) {
                needUpdate = true;
            } else if (defaultsXmlResourceId != remoteConfigCacheItem.a
                    || frc2.c.b != remoteConfigCacheItem.b) {
                needUpdate = true;
            } else {
                // Do nothing
                if (Log.isLoggable("FirebaseRemoteConfig", 3)) {
                }
                needUpdate = false;
            }
        } finally {
            frc2.e.readLock().unlock();
        }

        if (!needUpdate) {
            return config;
        }

        a_2 frc3 = config;

        Map<String, Object> map = new HashMap<>();
        try {
            Resources resources = frc3.d.getResources();
            XmlResourceParser parser = resources.getXml(defaultsXmlResourceId);
            int eventType;
            String currentTag = null;
            String textValue = null;
            String keyValue = null;
            // A pair is stored only when an "entry" end tag arrives after both key and value text.
            // Both are then cleared, so a half-filled entry never spills into the next one. A
            // repeated key overwrites the earlier value.
            while ((eventType = parser.getEventType())
                    != XmlResourceParser.END_DOCUMENT) {
                if (eventType == XmlResourceParser.START_TAG) {
                    currentTag = parser.getName();
                } else if (eventType == XmlResourceParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && keyValue != null
                            && textValue != null) {
                        map.put(keyValue, textValue);
                        keyValue = null;
                        textValue = null;
                    }
                    // Cleared on every end tag, so whitespace text after a closing key tag is not
                    // taken as the key.
                    currentTag = null;
                } else if (eventType == XmlResourceParser.TEXT) {
                    if ("key".equals(currentTag)) {
                        keyValue = parser.getText();
                    } else if ("value".equals(currentTag)) {
                        textValue = parser.getText();
                    }
                }
                parser.next();
            }
            // The cache marker is written only after the whole document has parsed. A parse
            // failure leaves it unset, so the next call tries again.
            mz remoteConfigCacheItem =
                    new mz(defaultsXmlResourceId, frc3.c.b);
            frc3.c.c.put("configns:firebase", remoteConfigCacheItem);
            frc3.a(map, "configns:firebase");
        } catch (Exception e) {
            // Errors are logged and swallowed; config is returned with whatever defaults it
            // already had.
            Log.e("FirebaseRemoteConfig",
                    "Caught exception while parsing XML resource. Skipping setDefaults.", e);
        }

        // Return config
        return config;
    }
}
