/*
 * Handles two FCM broadcasts. A registration token is stored and uploaded through order 3010 when
 * it differs from what was saved or uploaded. A push message is timestamped and handed to
 * PushExecuteService. After each upload, a FcmTokenRetryTask is posted on this receiver's handler
 * to recheck one minute later.
 */
package com.obvivex.emmsdk.receiver.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.service.PushExecuteService;

import app.prefs.DateUtil2;
import app.prefs2.EmmPrefs;
import app.prefs2.HpnsStore;
import app.task2.OrderExecutor;
import app.logging2.Logger;

import java.util.Date;

/**
 * @info FCM服务广播接收者
 */
public class FcmReceiver extends BroadcastReceiver {

    public String tag = FcmReceiver.class.getSimpleName();

    /**
     * Bound to the looper of the thread that constructs the receiver; FcmTokenRetryTask reposts
     * itself here through getHandler.
     */
    public Handler handler = new Handler();

    /**
     * Static accessors let FcmTokenRetryTask read the tag and handler of the receiver that
     * scheduled it.
     */
    public static String getTag(FcmReceiver receiver) {
        return receiver.tag;
    }

    public static Handler getHandler(FcmReceiver receiver) {
        return receiver.handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.nq.fcm.android.intent.REGISTRATION")) {// Receive Token
            String token = intent.getStringExtra("registration_token");
            Logger.logDebug(tag,"handleRegitration:token:" + token);
            if (!TextUtils.isEmpty(token)) {
                Logger.logDebug(tag,"receive token,Time is:" + DateUtil2.formatDateTime(new Date().getTime()));
                // 判断Token是否与上一次相同
                String oldToken = HpnsStore.getHpnsToken();
                String uploadToken = HpnsStore.getHpnsUploadedToken();
                int status = HpnsStore.getHpnsStatus();
                // Any single mismatch forces a re-upload: stored A, uploaded A, nonzero status and
                // incoming A skips it, but incoming B uploads.
                if (status == 0 || TextUtils.isEmpty(oldToken) || TextUtils.isEmpty(uploadToken) || !oldToken.equals(token) || !token.equals(uploadToken)) {
                    // Status 0 also satisfies the check above, so until other code changes it,
                    // every later token broadcast uploads again.
                    HpnsStore.setHpnsStatus(0);
                    HpnsStore.setHpnsToken(token);
                    NextActionInfo rt = new NextActionInfo(3010);
                    OrderExecutor.execute(context, rt, null);
                    Logger.logRegister(tag,"post token:" + token);
                    //开始回传判断,开启定时器
                    handler.postDelayed(new FcmTokenRetryTask(this, context), 1 * 60 * 1000);
                }
            }
        } else if (action.equals("com.nq.fcm.android.intent.RECEIVE")) {// Receive Msg
            String message = intent.getStringExtra("message");
            Logger.logDebug(tag,"receive msg:" + message);

            EmmPrefs.setLastTime(DateUtil2.formatNow());
            Intent service = new Intent(context, PushExecuteService.class);
            // Action 1 and the raw message are passed as extras for PushExecuteService to act on.
            service.putExtra("action", 1);
            service.putExtra("msg", message);
            context.startService(service);
        }
    }
}
