/*
 * Runs a fresh MDM status check each time it is started, as AppsListenerReceiver does after
 * package changes, passing null where SafeContainerStartService passes its result handler.
 */
package com.obvivex.emmsdk.component.safecontainer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.manager.MdmStatusChecker;

/**
 * app安装/卸载广播处理
 */

public class AppChangeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MdmStatusChecker mdmApi = new MdmStatusChecker(AppChangeService.this, null);
        mdmApi.checkMdmStatus();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
