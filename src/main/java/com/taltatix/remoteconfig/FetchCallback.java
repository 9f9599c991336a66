/*
 * Receives the finished Remote Config fetch task, successful or not.
 */
package com.taltatix.remoteconfig;

import com.google.android.gms.tasks.Task;

public interface FetchCallback {
	void onComplete(Task<Void> task);
}
