/*
 * Background thread that asks the server for one app's details with request code 1002 and reports
 * back through a Handler. A null reply, missing operation info, an error text for the result code,
 * or an empty app list each produce an empty message with what -1. Success sends what 0 carrying
 * the first AppInfo of the list.
 */
package app.download.task;

import android.os.Handler;
import android.os.Message;

import com.obvivex.emmsdk.component.mam.task.MamTaskThread;
import com.obvivex.emmsdk.component.mam.common.ResultEnums;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.logging2.Logger;
import device.report.request.RequestData;

/**
 * 通过服务器查询应用信息的线程
 */
public class AppInfoQueryTask extends MamTaskThread {
    public RequestData request;
    public Handler handler;
    public String tag;

    public AppInfoQueryTask(android.content.Context context, RequestData request, Handler handler, String tag) {
        super(context);
        this.request = request;
        this.handler = handler;
        this.tag = tag;
    }

    @Override
    public void run() {
        ReplyInfo replyInfo = netClient.sendRequest(1002, request);

        if(replyInfo == null) {
            Logger.logDebug(tag, "Error! Reply from server is null!");
            handler.sendEmptyMessage(-1);
            return;
        } else {
            if(replyInfo.operInfo == null) {
                Logger.logDebug(tag, "Error! Operation info from server is null!");
                handler.sendEmptyMessage(-1);
                return;
            }
            // Any non-null text from the lookup counts as failure, so success depends on the
            // result code having no error entry.
            String errorMsg = ResultEnums.getErrorByCode(replyInfo.operInfo.result);
            if(errorMsg != null) {
                Logger.logDebug(tag, "Error! errorMsg from server is "+errorMsg);
                handler.sendEmptyMessage(-1);
                return;
            }

            if(replyInfo.appListInfo != null && replyInfo.appListInfo.appInfoList != null && replyInfo.appListInfo.appInfoList.size() > 0) {
                AppInfo appInfo = replyInfo.appListInfo.appInfoList.get(0);
                Message msg = handler.obtainMessage(0);
                msg.obj = appInfo;
                handler.sendMessage(msg);
            } else {
                Logger.logDebug(tag, "Error! App list from server is empty!");
                handler.sendEmptyMessage(-1);
            }
        }
    }

    /**
     * Passes a null context to the base thread and leaves request, handler and tag null, so these
     * public fields must be set before run is called.
     */
    protected AppInfoQueryTask() {
        super(null);
    }
}
