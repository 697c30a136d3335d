/*
 * Reads the stored app config for the com.nq.sdkcontainer key each time it is started and wraps
 * its extra parameters as a JSON config object. It then applies that object through
 * SandboxConfigParser and broadcasts a reload. A missing config or empty extra parameters end the
 * run with only a log line, and any exception is logged. START_STICKY asks Android to recreate the
 * service after it is killed.
 */
package com.obvivex.emmsdk.component.safecontainer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.AppConfigModel;

import app.manager.SandboxConfigParser;
import app.logging2.Logger;
import app.util.AppConfigHelper;

/**
 * 用于更新App配置信息
 */

public class UpdateConfigService extends Service {

    public static final String TAG = "UpdateConfigService";

    private void processConfig(Context context, String configInfo) {
        SandboxConfigParser.applyAppConfig(context, configInfo, true);

        if (!TextUtils.isEmpty(configInfo)) {
            Intent intent = new Intent();
            intent.setAction("com.nq.sdkcontainer.reload");
            context.sendBroadcast(intent);
        }
    }

    private void processSafeContainerConfig() {
        try {
            Logger.logDebug(TAG, "processSafeContainerConfig");
            AppConfigModel appConfigModel;
            appConfigModel = AppConfigHelper.getAppConfig(getApplicationContext(),
                    "com.nq.sdkcontainer");
            if (null == appConfigModel) {
                Logger.logDebug(TAG, "configModel is null");
                return;
            }
            String configInfo = appConfigModel.getExtParams();

            if (TextUtils.isEmpty(configInfo)) {
                Logger.logDebug(TAG, "configModel is null");
            } else {
                // For extParams {"a":1} this yields {"config":{"a":1}}; the text is not checked as
                // JSON here. The result is never empty, so processConfig always sends the reload
                // broadcast from this path.
                configInfo = "{\"config\":" + configInfo + "}";
                processConfig(getApplicationContext(), configInfo);
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "processSafeContainerConfig exception:" + e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        processSafeContainerConfig();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
