/*
 * Base activity that starts tracking after creation, sends open-time user properties on every
 * resume, and stops tracking before destruction; the tracker and UserProperties.configure must be
 * ready first.
 */
package com.taltatix.screens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.taltatix.analytics.AnalyticsApp;
import com.taltatix.analytics.UserProperties;

public abstract class TrackedActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsApp.getTracker().startTracking(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		UserProperties.sendOpenTimeProperties();
	}

	@Override
	protected void onDestroy() {
		AnalyticsApp.getTracker().stopTracking(this);

		super.onDestroy();
	}

}
