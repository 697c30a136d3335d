/*
 * Sends one account request on a worker thread, with Uuid set to "-1" and MessageStatus "10" (the
 * status MessageListConverter maps to DELETED). It then reports the outcome to an optional
 * download callback. A null context ends the run before any request is sent.
 */
package app.message.fetch;

import android.content.Context;

import app.control.UpdateManager;
import device.report.request.RequestData;
import app.util.RequestFactory;

import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;


public final class DeleteAllThread extends Thread {

    public Context context;
    public UpdateManager.DownloadCallback callback;

    public DeleteAllThread(Context context, UpdateManager.DownloadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (context == null) return;

        AccountProcessor accountProcessor = new AccountProcessor(context);
        RequestData data = RequestFactory.createActionRequest(4011);
        data.values.put("Uuid", "-1");
        data.values.put("MessageStatus", "10");
        ReplyInfo info = accountProcessor.sendRequest(
                4011, data);
        
        if (callback != null) {
            // Success needs a non-null reply whose operInfo.result is exactly 1; a null reply or
            // any other result code goes to onFailure with -3.
            if (info != null && info.operInfo.result == 1) {
                callback.onSuccess();
            } else {
                callback.onFailure(-3);
            }
        }
    }
    
}
