// Stand-in for Firebase Remote Config (Firebase and its backend are not served here). Values are
// the defaults set per namespace; a fetch has no backend to reach, so it succeeds with no new
// values and activation keeps what is set.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, Map<String, Object>> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public void setDefaults(Map<String, Object> values, String namespace) {
        defaults.put(namespace, new HashMap<>(values));
    }

    public String getString(String key, String namespace) {
        Map<String, Object> values = defaults.get(namespace);
        Object value = values == null ? null : values.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    public boolean activateFetched() {
        return false;
    }
}
