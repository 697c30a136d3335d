/*
 * Registers the device with the server as an async task. It runs the base sync, sends command 3001
 * carrying the given values, and reports the outcome through ActivationResultCallback.
 * onPreExecute is empty, so no dialog is created and the base dismiss paths find none. The result
 * code also goes to a main-thread handler, which calls the callback with -2 only for message 123.
 */
package app.exceptionreport.task;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltera.ssohostlibrary.data.HostToken;
import com.meltera.ssohostlibrary.interfaces.HostLoginResultCallback;
import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.activation.ActivationResultCallback;
import app.logging2.Logger;
import app.util.RequestFactory;
import device.report.request.RequestData;

/**
 * 注册方面的异步
 */
public final class RegisterTask extends ProgressTask {

    private static final String TAG = "RegisterTask";

    public Context taskContext;
    public ContentValues values;
    public int commandId;
    public ActivationResultCallback callback;
    //回调
    public HostLoginResultCallback loginCallback = new HostLoginResultCallback() {
        @Override
        public void hostLoginSuccess(HostToken token) {
            Logger.logInfo(TAG, "单点登录成功" + token.getToken());
        }

        @Override
        public void hostLoginFailed(int code) {
            Logger.logInfo(TAG, "单点登录失败 " + code);
        }
    };

    /**
     * @param context  context
     * @param values   values
     * @param callback callback
     */
    public RegisterTask(Context context, ContentValues values, ActivationResultCallback callback) {
        // The message text comes from a string resource, and the handler runs on the context's
        // main looper.
        super(context, context.getString(R.string.obvivex_init_device_tip),
                new Handler(context.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 123) {
                            if (callback != null) {
                                callback.onResult(-2, null);
                            }
                        }
                    }
                });
        taskContext = context;
        this.values = values;
        this.callback = callback;
        commandId = 3001;
    }

    /**
     * @param params string...
     * @return Integer
     */
    @Override
    public final Integer runInBackground(String... params) {
        // Runs the base sync first, then sends command 3001. Codes: 0 when result is 1, otherwise
        // the server's result, or -3 when operInfo is missing or an exception is thrown. A null
        // reply returns -3; every path calls the callback, so callback
        // must be non-null.
        super.runInBackground(params);
        int errerCode = -3;
        try {

            //注册
            AccountProcessor ap = new AccountProcessor(taskContext);

            NextActionInfo nextAction = new NextActionInfo(commandId);
            RequestData data = new RequestData(values);
            // The next-action request is built from command 3001 and a RequestData that wraps the
            // constructor's values.
            RequestData requestData = RequestFactory.fillActionRequest(nextAction, data);

            ReplyInfo reply = ap.sendRequest(commandId, requestData);
            // A null reply reports -3 at once and skips the log line below.
            if (reply == null) {
                callback.onResult(-3, null);
                return -3;
            }
            if (reply.operInfo != null) {
                // A result of 1 counts as success and is mapped to 0; only this path passes the
                // reply to the callback.
                if (reply.operInfo.result == 1) {
                    errerCode = 0;
                    callback.onResult(errerCode, reply);
                    return errerCode;
                }
                // For example, a server result of 5 becomes code 5 and is reported with a null
                // reply. A missing operInfo leaves the code at -3.
                errerCode = reply.operInfo.result;
            }
        } catch (Exception e) {
            // Exceptions are logged and fall through to report the code held so far.
            Logger.logError(TAG, "exception:" + e);
        }
        Logger.logDebug(TAG, " RegisterTask, errorCode is:" + errerCode);
        callback.onResult(errerCode, null);
        return errerCode;
    }

    @Override
    public final void finishTask(Integer i) {
        super.finishTask(i);
        Logger.logDebug(TAG, ">>>>> " + i);
        // The task's code is sent as the message's what; the constructor's handler acts only on
        // 123.
        handler.sendMessage(handler.obtainMessage(i));
    }

    // 注册时不显示进度框
    @Override
    public final void onPreExecute() {
    }

}
