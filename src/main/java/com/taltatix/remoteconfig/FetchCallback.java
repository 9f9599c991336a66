package com.taltatix.remoteconfig;

import com.google.android.gms.d.e_2;

/**
 * Receives the finished fetch task, whether it succeeded or not.
 */
public interface FetchCallback {
	void onComplete(e_2<Void> task);
}
