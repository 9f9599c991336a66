// Stand-in for AppsFlyer attribution (not served here): with no attribution service to ask,
// tracking reports that no conversion data could be had.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

public final class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void enableUninstallTracking(String senderId) {
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
    }

    public void startTracking(Application application, String devKey) {
        if (listener != null) {
            listener.onInstallConversionFailure("no attribution service");
        }
    }
}
