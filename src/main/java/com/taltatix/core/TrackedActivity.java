package com.taltatix.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Screen tracking starts in onCreate and stops in onDestroy. Open-time properties are sent on
 * every resume.
 */
public abstract class TrackedActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsApp.getTracker().startTracking(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		UserProperties.sendOpenTimeProperties();
	}

	@Override
	public void onDestroy() {
		AnalyticsApp.getTracker().stopTracking(this);

		super.onDestroy();
	}

}
