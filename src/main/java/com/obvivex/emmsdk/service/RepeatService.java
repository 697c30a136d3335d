package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Intent;

import app.logging2.Logger;
import app.prefs2.DeviceInfoPrefs;
import app.util.ComplianceHelper;

/**
 * Started again and again by AlarmScheduler's chain (extra "packageCode" names the chain): each
 * run checks the installed apps against the app strategies once more, as soon as the device is
 * registered.
 */
public class RepeatService extends IntentService {
    private static final String TAG = "RepeatService";

    public RepeatService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        int packageCode = intent == null ? 0 : intent.getIntExtra("packageCode", 0);
        Logger.logDebug(TAG, "repeat check, packageCode=" + packageCode);
        if (!DeviceInfoPrefs.isRegisterDeviceComplete()) {
            return;
        }
        ComplianceHelper.checkRepeatedApps(getApplicationContext());
    }
}
