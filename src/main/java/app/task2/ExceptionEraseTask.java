/*
 * Runnable that reports an erase exception to the server. After a one-second pause it adds the
 * device UDID as "ClientUID" to the request values, sends the stored command, and logs the reply's
 * outcome.
 */
package app.task2;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.control.EmmFacade;
import app.logging2.Logger;
import device.report.request.RequestData;

/**
 * 擦除异常任务
 */
public final class ExceptionEraseTask implements Runnable {
    private static final String TAG = "TaskEraseException";

    //上报请求对象
    public RequestData request;
    /**
     * 操作命令
     */
    public int command;
    public Context context;

    public ExceptionEraseTask(Context context, int command, RequestData request) {
        this.context = context;
        this.request = request;
        this.command = command;
    }

    @Override
    public void run() {
        try {
            // An interruption only cuts the pause short; the report is still sent.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Logger.logError(TAG, "exception:" + e);
        }
        AccountProcessor ap = new AccountProcessor(context);
        final String udid = EmmFacade.getDeviceInfoProvider().getUdid();
        // Writes into the request's own values, so request.values must be non-null, and the
        // caller's RequestData is changed.
        ContentValues v = request.values;
        v.put("ClientUID", udid);
        request.values = v;

        new Handler();
        ReplyInfo reply = ap.sendRequest(command, request);

        if (reply == null) {
            Logger.logDebug(TAG, "报擦除异常cmd3120失败reply=null");
        } else if (reply.operInfo != null && reply.operInfo.result == 1) {
            Logger.logDebug(TAG, "上报擦除异常cmd3120成功");
        } else {
            Logger.logDebug(TAG, "报擦除异常cmd3120失败,获取到的result为:"
                    + (reply.operInfo == null ? null : reply.operInfo.result));
        }
    }
}
