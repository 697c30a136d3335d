/*
 * Reads the newest enrollment SMS on a worker thread and posts the parsed server settings to the
 * manager's main-thread handler as an SMS message. An empty SMS posts null, which the handler
 * reports to the settings-page listener as a failure.
 */
package app.activation;

import android.text.TextUtils;

import com.obvivex.emmsdk.util.SmsEnrollHelper;

import app.control.model.ServerConfig;

/**
 * 读取短信识别服务器信息的线程
 */
public final class ActivationInfoThread extends Thread {
    // owner.
    final ActivationManagerImpl manager;
    // helper.
    private final SmsEnrollHelper helper;
    public ActivationInfoThread(final ActivationManagerImpl manager, final SmsEnrollHelper helper) {
        this.manager = manager;
        this.helper = helper;
    }

    /**
     * 读取短信，解析其中的服务器信息
     */
    @Override
    public final void run() {
        String smsContent = SmsEnrollHelper.readLatestEnrollSms(ActivationManagerImpl.getContext());
        if (TextUtils.isEmpty(smsContent)) {
            ActivationManagerImpl.postMessage(manager, ActivationManagerImpl.HANDLER_MSG_SMS_CONTENT, null);
            return;
        }

        // A null parse result also reaches the listener's onFailure, because the handler only
        // checks whether the posted object is null.
        ServerConfig info = helper.parseEnrollSms(smsContent);
        ActivationManagerImpl.postMessage(manager, ActivationManagerImpl.HANDLER_MSG_SMS_CONTENT, info);
    }
}
