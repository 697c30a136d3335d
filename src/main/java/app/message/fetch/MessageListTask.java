/*
 * Fetches one page of messages from the server on an SDK task thread and hands the converted page
 * to an update-check callback. The request asks for rowCount rows starting from minId, and the
 * reply goes through MessageListConverter. Empty or failed replies are sorted by whether the
 * network is up: with a network the callback gets onResult(null), and without one it gets a
 * failure code.
 */
package app.message.fetch;

import android.content.Context;

import app.control.UpdateManager;
import app.control.model.MessageList;
import device.report.request.RequestData;
import app.logging2.Logger;
import app.util.RequestFactory;

import com.obvivex.emmsdk.component.mam.task.MamTaskThread;
import com.obvivex.emmsdk.component.mam.common.ResultEnums;
import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.MsgList;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.prefs.NetworkUtils2;

public final class MessageListTask extends MamTaskThread {
    public Context context;
    public int minId = -1;
    public int rowCount;
    public UpdateManager.UpdateCheckCallback callback;

    public MessageListTask(Context context, int minId, int rowCount, UpdateManager.UpdateCheckCallback callback) {
        super(context);
        this.context = context;
        this.minId = minId;
        this.rowCount = rowCount;
        this.callback = callback;
    }

    @Override
    public final void run() {
        super.run();

        AccountProcessor accountProcessor = new AccountProcessor(context);
        RequestData data = RequestFactory.createActionRequest(4010);
        data.values.put("MessageStatus", "10");
        data.values.put("RowNum", rowCount);
        data.values.put("MinId", minId);
        data.values.put("Type", -1);
        ReplyInfo info = accountProcessor.sendRequest(
                4010, data);

        // The request is sent even when there is no callback; only the reporting is skipped.
        if (callback == null) return;

        // A reply counts as failed when it is null or when ResultEnums recognises its result code
        // as an error. onFailure here gets 0, unlike the -3 used at the end.
        if (info == null || ResultEnums.getErrorByCode(info.operInfo.result) != null) {
            if (NetworkUtils2.isNetworkAvailable(context)) {
                callback.onResult(null);
            } else {
                callback.onFailure(0);
            }
            return;
        }

        MsgList list = info.msgList;
        if (list != null && list.msgList != null) {
            Logger.logDebug("GetMsgListThread", "msg list size is " + list.msgList.size());
            MessageList dataList = MessageListConverter.convert(list);
            if (dataList.messages != null && dataList.messages.size() > 0) {
                // minId moves to the id of the last converted message, so a page ending with id
                // "57" leaves minId at 57.
                minId = Integer.parseInt(dataList.messages.get(dataList.messages.size() - 1).id);
            }
            // A non-empty page always reaches onResult. An empty page reaches onResult(null) only
            // while the network is available; otherwise it drops through to onFailure(-3), as a
            // null list does while offline.
            if (dataList.messages.size() != 0 || NetworkUtils2.isNetworkAvailable(context)) {
                if (dataList.messages.size() == 0) {
                    callback.onResult(null);
                } else {
                    callback.onResult(dataList);
                }
                return;
            }
        } else {
            Logger.logDebug("GetMsgListThread", "msg list is null ");
            if (NetworkUtils2.isNetworkAvailable(context)) {
                callback.onResult(null);
                return;
            }
        }

        callback.onFailure(-3);
    }

}
