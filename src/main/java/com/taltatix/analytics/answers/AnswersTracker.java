/*
 * Reports to Fabric Answers: init registers the Answers kit, and each started activity is logged
 * as a content view named by its simple class name. Events become custom events named by category,
 * carrying one attribute keyed by action with the label as value. Stopping does nothing.
 */
package com.taltatix.analytics.answers;

import android.app.Activity;
import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.taltatix.analytics.base.AnalyticsTracker;

import io.fabric.sdk.android.Fabric;

public final class AnswersTracker extends AnalyticsTracker {

	/**
	 * Singleton
	 */
	public static AnswersTracker instance;

	@Override
	public void init(Context context) {
		Fabric.with(context, new Answers());
	}

	@Override
	public void startTracking(Activity activity) {
		Answers.getInstance().logContentView(new ContentViewEvent()
				.putContentName(activity.getClass().getSimpleName())
				.putContentType("Activity")
				.putContentId(activity.getClass().getSimpleName()));
	}

	@Override
	public void stopTracking(Activity activity) {

	}

	@Override
	public void sendEvent(String category, String action, String label) {
		Answers.getInstance().logCustom(new CustomEvent(category)
				.putCustomAttribute(action, label));
	}
}
