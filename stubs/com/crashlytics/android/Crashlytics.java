// Stand-in for Crashlytics (crash reporting is not served here): reported exceptions go to logcat.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public final class Crashlytics extends Kit {
    private static CrashlyticsCore core;

    public static void logException(Throwable throwable) {
        if (core != null && !core.disabled) {
            Log.e("Crashlytics", "Non-fatal exception", throwable);
        }
    }

    public static final class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            // Building activates the core here at once; with the library, that happens in
            // Fabric.with.
            Crashlytics.core = core;
            return new Crashlytics();
        }
    }
}
