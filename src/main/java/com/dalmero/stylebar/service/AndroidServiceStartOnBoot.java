/*
 * Service with no logic of its own; onBind returns null, so binding is refused.
 */
package com.dalmero.stylebar.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AndroidServiceStartOnBoot extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
