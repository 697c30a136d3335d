/*
 * Rechecks, one minute after a token upload, whether the uploaded token matches the stored one. If
 * it does not, the task reruns order 3010 and reposts itself on the receiver's handler for a
 * minute later, giving up after six retries. Each registration creates its own task, so each chain
 * keeps a separate count.
 */
package com.obvivex.emmsdk.receiver.fcm;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;

import app.prefs2.HpnsStore;
import app.task2.OrderExecutor;
import app.logging2.Logger;

public final class FcmTokenRetryTask implements Runnable {
    public final FcmReceiver receiver;
    public final Context context;
    public int retryCount;

    public FcmTokenRetryTask(FcmReceiver broadcastReceiver, Context context) {
        this.receiver = broadcastReceiver;
        this.context = context;
        this.retryCount = 0;
    }

    @Override
    public final void run() {
        Logger.logDebug(FcmReceiver.getTag(receiver), "检查token是否上传成功");
        String oldToken = HpnsStore.getHpnsToken();
        String uploadToken = HpnsStore.getHpnsUploadedToken();

        // A matching uploaded token, or an empty stored token, ends the chain without
        // rescheduling.
        if (!TextUtils.isEmpty(oldToken) &&
                (TextUtils.isEmpty(uploadToken) || !uploadToken.equals(oldToken))) {

            // Because of the post-increment, runs that see counts 0 to 5 re-upload and the run
            // that sees 6 stops, so there are at most six retries.
            if (retryCount++ > 5) {
                Logger.logDebug(FcmReceiver.getTag(receiver), "token上传重试次数超过5，取消重试");
                return;
            }

            Logger.logDebug(FcmReceiver.getTag(receiver), "token上传失败，重新上传");
            NextActionInfo rt = new NextActionInfo(3010);
            OrderExecutor.execute(this.context, rt, null);
            FcmReceiver.getHandler(receiver).postDelayed(this, 60 * 1000);
        }
    }
}
