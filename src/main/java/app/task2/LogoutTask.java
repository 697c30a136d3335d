package app.task2;

import android.content.Context;
import android.os.Handler;

import com.obvivex.emmsdk.component.mam.task.MamTaskThread;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import device.report.request.RequestData;

/**
 * Tells the management server the user logged out (request 3022). The handler gets 0 when the
 * server accepted it, else the server's result code (-3 when no answer came).
 */
public class LogoutTask extends MamTaskThread {
    public static final int REQUEST_LOGOUT = 3022;

    public final Context context;
    public final Handler handler;
    public final String userName;

    public LogoutTask(Context context, Handler handler, String userName) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.userName = userName;
    }

    @Override
    public void run() {
        RequestData request = new RequestData();
        request.values.put("user_name_key", userName);
        ReplyInfo reply = netClient.sendRequest(REQUEST_LOGOUT, request);
        if (cancelled) {
            return;
        }
        int code = (reply == null || reply.operInfo == null) ? -3 : reply.operInfo.result;
        handler.sendMessage(handler.obtainMessage(code == 1 ? 0 : code));
    }
}
