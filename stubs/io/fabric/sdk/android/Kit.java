// Stand-in for Fabric's kit type (crash reporting and Answers are not served here).
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected Context context;
}
