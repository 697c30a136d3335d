package com.nq.sandboxImpl.hook;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.RequiresApi;

/**
 * Installed as mCallback of ActivityThread's mH handler, so it sees each message before mH's own
 * handleMessage.
 */
public final class ActivityThreadHandlerCallback implements Handler.Callback {
    public final Class targetClass;
    public final Object hostObject;

    public ActivityThreadHandlerCallback(Class targetClass, Object hostObject) {
        this.targetClass = targetClass;
        this.hostObject = hostObject;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean handleMessage(Message msg) {
        // 108: SEND_RESULT, 159: EXECUTE_TRANSACTION
        switch (msg.what) {
            // The data is cleared in place and mH still delivers SEND_RESULT, as for 159.
            case 108:
                HookUtil.handleSendResult(msg, targetClass, hostObject);
                break;
            case 159:
                HookUtil.handleExecuteTransaction(msg);
                break;
            default:
                break;
        }
        // False lets mH go on to process the message normally.
        return false;
    }
}
