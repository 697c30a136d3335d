/*
 * Reports a failed device-owner setup: for each non-null intent it dismisses the UI through
 * UiManager and posts a notification with the failure string.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.obvivex.emmsdk.R;

import app.control.UiManager;
import app.logging2.Logger;
import app.install.util.NotifyUtil;

public class DeviceOwnerFailNotifyService extends IntentService {
    public static final String tag = DeviceOwnerSuccessNotifyService.class.getSimpleName();

    public DeviceOwnerFailNotifyService() {
        // The string passed to super names the worker thread.
        super("com.nq.mdm.DeviceOwnerFailNotifyService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            Logger.logDebug(tag, "receiver device owner fail notify");
            UiManager.dismiss();
            NotifyUtil.notifyNewMessage(this, getString(R.string.obvivex_device_owner_set_failure));
        }
    }
}
