package app.message.fetch;

import android.content.Context;
import android.os.Handler;

import device.report.request.RequestData;
import app.util.RequestFactory;

import com.obvivex.emmsdk.component.mam.task.MamTaskThread;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.prefs.NetworkUtils2;

public final class UnreadCountThread extends MamTaskThread {
    public Context context;
    public Handler handler;

    public UnreadCountThread(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        super.run();

        RequestData data = RequestFactory.createActionRequest(4010);
        data.values.put("MessageStatus", "10");
        data.values.put("RowNum", 0);
        data.values.put("MinId", -1);
        data.values.put("Type", -1);
        ReplyInfo info = netClient.sendRequest(4010, data);

        if (info == null || info.msgList == null) {
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(0X002, -3));
                }
            }
        } else {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(0X001, info.msgList.totalUnreadCount));
            }
        }

    }
}
