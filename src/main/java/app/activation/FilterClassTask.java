/*
 * Asks the server for a category list on a MamTaskThread and reports the outcome to the caller's
 * Handler as a single message. run builds a request from the stored user id, a random flow number
 * and a fixed class string, and sends it with request code 1003. Each path then posts one message
 * and returns: what 1003 carrying the reply's appCategorieList, what 1 with an optional error
 * text, or what -3 when no usable reply came back.
 */
package app.activation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obvivex.emmsdk.component.mam.task.MamTaskThread;
import com.obvivex.emmsdk.component.mam.common.ResultEnums;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.logging2.Logger;
import app.prefs2.UserStore;
import device.report.request.RequestData;

import java.util.Random;

public class FilterClassTask extends MamTaskThread {
    public final String tag = FilterClassTask.class.getSimpleName();

    /**
     * Receives the one result message that run posts; it is used without a null check, so it has
     * to be set before the task runs.
     */
    public Handler handler;

    public FilterClassTask(Context context, Handler handler) {
        super(context);

        this.handler = handler;
    }

    @Override
    public void run() {
        // Formats to "1,2", which is sent as the Class parameter.
        String strClass = String.format("%d,%d", 1, 2);
        Random rand = new Random();
        RequestData reqData = new RequestData();

        reqData.params.put("user_id", UserStore.getUserId());
        reqData.params.put("flow_num_key", Math.abs(rand.nextInt()));
        reqData.params.put("Class", strClass);

        ReplyInfo replyInfo = netClient.sendRequest(1003, reqData);
        if (null != replyInfo && null != replyInfo.operInfo) {
            int result = replyInfo.operInfo.result;
            // Results 1 and 21 are both handled as success; any other result code takes the error
            // branch.
            if (1 == result || 21 == result) {
                Message msg = handler.obtainMessage(1003);

                msg.obj = replyInfo.appCategorieList;
                Logger.logDebug(tag, "===TaskGetFilterClassList===result===OPERO_APP_CLASS_GET");
                handler.sendMessage(msg);
                return;
            } else {
                // msg.obj stays null when ResultEnums has no text for the code, so a receiver of
                // what 1 must accept a null obj.
                Message msg = handler.obtainMessage(1);

                String staticsAppInfo = ResultEnums.getErrorByCode(replyInfo.operInfo.result);

                Logger.logDebug(tag, "===TaskGetFilterClassList===result===" + replyInfo.operInfo.result + "  error info: " + staticsAppInfo);
                if (!TextUtils.isEmpty(staticsAppInfo)) {
                    msg.obj = staticsAppInfo;
                }

                Logger.logDebug(tag, "===TaskGetFilterClassList===result===SERVER_ERROR");
                handler.sendMessage(msg);
                return;
            }
        }

        // Reached when sendRequest returns null or returns a reply without operInfo.
        Logger.logDebug(tag, "===TaskGetFilterClassList===result===NETWORK_ERROR");
        handler.sendMessage(handler.obtainMessage(-3));
    }
}
