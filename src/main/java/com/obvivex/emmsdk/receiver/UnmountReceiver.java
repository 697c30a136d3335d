/*
 * Reacts to media mount and unmount broadcasts: an unmount deletes the folder at the reported
 * path, and a mount with no saved card id records the id. After that, for every non-null intent of
 * any action, when AlarmSettings is enabled it resets the SD-card path, ejects the card if the
 * disable flag is set, and queues a notification.
 */
package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import app.prefs2.DeviceInfoPrefs;
import app.prefs2.EmmPrefs;
import app.logging2.Logger;
import device.admin.DeviceAdminHelper;
import app.policy.violation.AlarmSettings;
import app.util.ComplianceHelper;
import app.util.FolderRemover;

/**
 * @info 文件卸载接收
 */
public class UnmountReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Logger.logDebug("UnmountReceiver", "action:" + action);
        if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
            // Without a data URI there is no path to remove, so the folder step is skipped.
            if (intent.getData() != null) {
                String path = intent.getData().getPath();
                Logger.logInfo("UnmountReceiver", "UnMounted media path:" + path);
                FolderRemover.removeFolder(path);
            }
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            // An empty saved id marks the first mount; notification 103 is sent only then, and
            // only when alarms are enabled.
            if (TextUtils.isEmpty(EmmPrefs.getViolationSdId())) {//第一次挂载，保存 sd card id
                ComplianceHelper.saveSdCardId();
                Logger.logDebug("UnmountReceiver", " 第一次挂载 sd card  ，保存 sd card id  ");
                AlarmSettings.getInstance(context);
                if (AlarmSettings.isEnabled()) {
                    ComplianceHelper.sendNotification(context, 103);
                }
            }
        }
        //更新安全策略相关信息
        AlarmSettings.getInstance(context);
        // This block runs for mount, unmount and any other action that reaches the receiver.
        boolean isAlarm = AlarmSettings.isEnabled();
        if (isAlarm) {
            DeviceAdminHelper.initSdCardPath();//重置 sd card path
            boolean isSDCardDisable = DeviceInfoPrefs.isDisableSdcardKey();//是否禁用sd卡
            Logger.logDebug("UnmountReceiver", "是否禁用sd卡：" + isSDCardDisable);
            if (isSDCardDisable) {
                Logger.logDebug("UnmountReceiver", "sd卡被禁用，进行卸载");
                DeviceAdminHelper.disableExternalSdCard();
            }
            // The Handler is bound to the looper of the thread running onReceive, so notification
            // 105 is sent only after this callback returns.
            new Handler().post(new PostUnmountTask(this, context));
        }
    }
}
