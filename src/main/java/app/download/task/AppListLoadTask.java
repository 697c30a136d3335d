/*
 * Loads an app list on a background thread and posts the result to a Handler. When listType is 0
 * it first posts a list parsed from the cached reply and then always queries the network, so the
 * handler may get two what-3 messages for one run. Successful replies become what 3 with arg2
 * holding the server's total count. Failures become what 4, with arg1 set to -3 for no reply or
 * result 61, and to 1 for any other result.
 */
package app.download.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obvivex.emmsdk.component.mam.task.MamTaskThread;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.install.util.AppUtil2;
import app.logging2.Logger;
import app.util.CacheStore;
import device.report.request.RequestData;
import xml.response.parse.ReplyParser;

import java.util.ArrayList;
import java.util.List;

public class AppListLoadTask extends MamTaskThread{
    public Context context;
    public Handler handler;
    public int listType;
    public RequestData request;
    public final String tag = AppListLoadTask.class.getSimpleName();


    public AppListLoadTask(Context context, Handler handler, int listType, RequestData request){
        super(context);
        this.context = context;
        this.handler = handler;
        this.listType = listType;
        this.request = request;
    }

    /**
     * Keeps only apps whose status, after checking the device, is 1 or 2, and counts the status-2
     * ones in arg1. For example, statuses 1, 2, 0, 2 give a list of three apps and arg1 of 2.
     */
    private Message buildListMessage(ReplyInfo reply) {
        Message msg;
        List<AppInfo> appInfoList = new ArrayList<AppInfo>();
        int totalCount = 0;
        boolean isOk = !reply.appListInfo.appInfoList.isEmpty();
        if (isOk) {
            for (AppInfo appInfo : reply.appListInfo.appInfoList) {
                AppUtil2.checkAppRealStatus(context, appInfo);
                if (appInfo.status == 1) {
                    appInfoList.add(appInfo);
                } else if (appInfo.status == 2) {
                    appInfoList.add(appInfo);
                    ++totalCount;
                }
            }
        }
        msg = handler.obtainMessage(3);
        msg.arg1 = totalCount;
        msg.arg2 = reply.appListInfo.totalCount;
        msg.obj = appInfoList;
        return msg;
    }

    /**
     * Returns null when nothing is cached for this request or the cached bytes fail to parse;
     * parse errors are only logged.
     */
    private ReplyInfo loadFromCache(int requestCode, RequestData request) {
        byte[] data = CacheStore.readByType(context.getApplicationContext(), requestCode, request);
        ReplyInfo replyInfo = null;
        if (data != null) {
            ReplyParser parser = new ReplyParser();
            try {
                replyInfo = parser.parse(requestCode, data);
            } catch (Exception e) {
                Logger.logDebug(tag, "getAppInfo form cache error:" + e.toString());
            }
            Logger.logDebug(tag, "reply info from cache:" + replyInfo);
        }
        return replyInfo;
    }

    private int getRequestCode() {
        // List type 3 uses request code 1004; every other type, including the cache lookup for
        // type 0, uses 1001.
        return 3 == listType ? 1004 : 1001;
    }

    @Override
    public void run() {
        if (listType == 0) {
            // 从缓存读取
            ReplyInfo reply = loadFromCache(getRequestCode(), request);
            if (reply != null && reply.appListInfo != null && handler != null) {
                Message msg = buildListMessage(reply);
                handler.sendMessage(msg);
            }
        }

        // Starts as the failure message (what 4) and is replaced by a what-3 message only when the
        // result code is 1.
        Message msg = handler.obtainMessage(4);
        ReplyInfo reply = netClient.sendRequest(getRequestCode(), request);
        if (reply == null || reply.operInfo == null) {
            msg.arg1 = -3;
            handler.sendMessage(msg);
            return;
        }
        int retCode = reply.operInfo.result;

        if (1 == retCode) {
            msg = handler.obtainMessage(3);
            // A success without list info still yields what 3, with zero counts and an empty list.
            if (reply.appListInfo == null) {
                msg.arg1 = 0;
                msg.arg2 = 0;
                msg.obj = new ArrayList(0);
                handler.sendMessage(msg);
                return;
            }

            if (listType == 0) {
                msg = buildListMessage(reply);
            } else if (1 == listType) {
                // Type 1 passes the whole server list through after refreshing each app's status,
                // unlike type 0, which filters by status.
                if(!reply.appListInfo.appInfoList.isEmpty()) {
                    for (AppInfo appInfo : reply.appListInfo.appInfoList) {
                        // 校验应用的实际状态
                        AppUtil2.checkAppRealStatus(context, appInfo);
                    }
                }

                msg.arg1 = 0;
                msg.arg2 = reply.appListInfo.totalCount;
                msg.obj = reply.appListInfo.appInfoList;
            } else {
                msg.arg1 = 0;
                msg.arg2 = reply.appListInfo.totalCount;
                msg.obj = reply.appListInfo.appInfoList;
            }

            handler.sendMessage(msg);
        } else if (retCode == 61) {
            msg.arg1 = -3;
            handler.sendMessage(msg);
        } else {
            msg.arg1 = 1;
            Logger.logError(tag, String.format("server reply to %d!", retCode));
            handler.sendMessage(msg);
        }
    }
}
