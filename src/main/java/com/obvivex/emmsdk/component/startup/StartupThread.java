package com.obvivex.emmsdk.component.startup;

import android.content.Context;
import android.content.Intent;

import com.obvivex.emmsdk.service.MDMService;
import com.obvivex.emmsdk.service.ReplayService;

import app.logging2.Logger;
import app.prefs2.DeviceInfoPrefs;

/**
 * Run when the device sync starts: on a device that finished registering, the services that
 * activation starts (MDMService, and ReplayService for the push results still to report) are
 * started again, so they run after a restart of the app too.
 */
public class StartupThread extends Thread {
    private static final String TAG = "StartupThread";

    private final Context context;

    public StartupThread(Context context) {
        super(TAG);
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        if (!DeviceInfoPrefs.isRegisterDeviceComplete()) {
            Logger.logDebug(TAG, "device not registered, nothing to start");
            return;
        }
        try {
            context.startService(new Intent(context, MDMService.class));
            context.startService(new Intent(context, ReplayService.class));
        } catch (Exception e) {
            Logger.logError(TAG, "start services error: " + e);
        }
    }
}
