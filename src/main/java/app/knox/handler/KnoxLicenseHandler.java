/*
 * Handles knox license results (type 2): on status 0 it reports 203 unless the upload flag is
 * already set, marks the knox license injected and schedules container creation; any other status
 * goes only to the error alert.
 */
package app.knox.handler;

import android.content.Context;

import com.obvivex.emmsdk.component.knox.util.KnoxUtil;

import app.prefs2.KnoxSafeState;
import app.logging2.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * knox授权
 */
public class KnoxLicenseHandler extends ChainHandler {

    public KnoxLicenseHandler() {
        super(ChainHandler.PRIORITY_KNOX);
    }

    @Override
    public void handle(Context context, StatusMessage message) {
        boolean isStatusUploadKnox = KnoxSafeState.isKnoxStatusUpload();

        int knoxStatus = message.getStatus();
        if (0 == knoxStatus) {
            Logger.logDebug(TAG, "收到knox license注入成功消息,开始创建容器");
            if (!isStatusUploadKnox) {
                KnoxLicenseHelper.reportStatusAsync(context, 203);
                KnoxLicenseHelper.reportKnoxError(context, KnoxUtil.KnoxErrorTypeEnums.KNOX, knoxStatus);
            }
            KnoxSafeState.setKnoxInjected(true);
            // createContainer runs once, 2000 ms later, on the timer's own thread, and the task
            // cancels both itself and the timer so that thread ends after that single run.
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    KnoxUtil.createContainer();
                    cancel();
                    t.cancel();
                }
            }, 2000L);
        } else {
            KnoxLicenseHelper.reportKnoxError(context, KnoxUtil.KnoxErrorTypeEnums.KNOX, knoxStatus);
        }
    }
}
