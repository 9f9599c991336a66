// Stand-in for Fabric, which starts the crash-reporting and Answers kits (not served here).
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
