/*
 * Reports a successful device-owner setup: for each non-null intent it logs the app-specific
 * external files directory and posts a success notification. It then blocks uninstalling of this
 * app's own package through DevicePolicyHelper.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.obvivex.emmsdk.R;

import device.policy.DevicePolicyHelper;
import app.logging2.Logger;
import app.install.util.NotifyUtil;

import java.io.File;

public class DeviceOwnerSuccessNotifyService extends IntentService {
    public static final String tag = DeviceOwnerSuccessNotifyService.class.getSimpleName();

    public DeviceOwnerSuccessNotifyService() {
        super("com.nq.mdm.DeviceOwnerSuccessNotifyService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            Logger.logDebug(tag, "receiver device owner success notify");
            File rootDir = DeviceOwnerSuccessNotifyService.this.getExternalFilesDir(null);
            // 外部存储不可用时返回null
            Logger.logDebug(tag, "externalFilesDir=" + (rootDir != null ? rootDir.getAbsolutePath() : null));
            NotifyUtil.notifyNewMessage(this, getString(R.string.obvivex_device_owner_set_success));
            // true turns the block on, and the target is getPackageName(), so only this app's
            // package is affected.
            DevicePolicyHelper.getInstance().setUninstallBlocked2(DeviceOwnerSuccessNotifyService.this,true,getPackageName());
        }
    }
}
