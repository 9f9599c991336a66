/*
 * Gives static, lazily loaded access to Remote Config values. initialize sets up Firebase and
 * loads the XML defaults, and fetch refreshes server values and activates them. The getters parse
 * strings into ints or colors and fall back to the caller's default on empty or unparsable values.
 */
package com.taltatix.remoteconfig;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.dalmero.stylebar.R;

public class RemoteConfigValues {
	private static final String TAG = "RemoteConfigValues";
	private static RemoteConfigLoader remoteConfig;
	/**
	 * A negative value makes fetch use a 43200-second, twelve-hour cache expiration.
	 */
	private static long cacheExpiration = -1;
	private static int defaultsResId;
	
	public static void initialize(Context context) {
		
		FirebaseApp.initializeApp(context);
		
		defaultsResId = R.xml.defaults;
		
		applyDefaults(defaultsResId);
		
	}
	
	private static void applyDefaults(int xmlResId) {
		remoteConfig = new RemoteConfigLoader();
		remoteConfig.loadDefaults(xmlResId);
	}
	
	public static void fetch(final FetchCallback callback) {
		
		if (null == remoteConfig) {
			// Before initialize, defaultsResId is still 0, so this reload cannot read XML
			// defaults; the loader logs and skips them.
			applyDefaults(defaultsResId);
		}
		
		// Capturing the loader lets the listener activate the same config even if remoteConfig is
		// replaced before the fetch completes.
		final RemoteConfigLoader loader = remoteConfig;

		long cacheExpiration = RemoteConfigValues.cacheExpiration;
		Task<Void> fetchTask = cacheExpiration >= 0
				? loader.config.fetch(cacheExpiration)
				: loader.config.fetch(43200L);


		fetchTask.addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				// loader.config.activateFetched() is called only when task.isSuccessful() holds. The callback runs either
				// way, and a null callback is allowed.
				if (task.isSuccessful()) {
					loader.config.activateFetched();
				}

				if (callback != null) {
					callback.onComplete(task);
				}
			}
		});
	}

	public static String getString(String key) {
		if (null == remoteConfig) {
			applyDefaults(defaultsResId);
		}
		return remoteConfig.config.getString(key, "configns:firebase");
	}

	public static String getStringOrDefault(String key, String defaultValue) {
		String value = getString(key);

		if (TextUtils.isEmpty(value)) {
			return defaultValue;
		}

		return value;
	}

	public static int getInt(String key, int defaultValue) {
		String value = getString(key);
		if (TextUtils.isEmpty(value)) {
			return defaultValue;
		}
		try {
			// "12" gives 12, while "12px" throws and returns the default.
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static int getColor(String key, int defaultValue) {
		String value = getString(key);
		if (TextUtils.isEmpty(value)) {
			return defaultValue;
		}
		try {
			// Accepts forms such as "#FF0000"; any value Color.parseColor rejects returns the
			// default.
			return Color.parseColor(value);
		} catch (IllegalArgumentException e) {
			return defaultValue;
		}
	}
}
