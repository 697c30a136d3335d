/*
 * An IntentService whose handler ignores every intent, so a start request runs an empty pass on
 * the worker thread and the service then stops.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Intent;

public class DeviceService extends IntentService {
    public static final String tag = DeviceService.class.getSimpleName();

    public DeviceService() {
        super("com.nq.mdm.DeviceService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }
}
