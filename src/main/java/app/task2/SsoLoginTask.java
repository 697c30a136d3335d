package app.task2;

import android.content.Context;
import android.os.Handler;

import com.obvivex.emmsdk.component.mam.task.MamTaskThread;
import com.obvivex.emmsdk.component.net.response.info.OperInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.logging2.Logger;
import app.prefs2.UserStore;
import device.report.request.RequestData;

/**
 * Logs the user in to the management server (request 3021 with the account and password). The
 * handler gets 0 on success (the user is then recorded as logged in), or 1 with the server's
 * result code in arg1 (-3 when no answer came).
 */
public class SsoLoginTask extends MamTaskThread {
    public static final String TAG = "SsoLoginTask";
    public static final int REQUEST_LOGIN = 3021;

    public final Context context;
    public final Handler handler;
    public final String account;
    public final String password;

    public SsoLoginTask(Context context, Handler handler, String account, String password) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        RequestData request = new RequestData();
        request.values.put("user_name_key", account);
        request.values.put("user_password_key", password);
        ReplyInfo reply = netClient.sendRequest(REQUEST_LOGIN, request);
        if (cancelled) {
            return;
        }
        OperInfo oper = reply == null ? null : reply.operInfo;
        if (oper != null && oper.result == 1) {
            UserStore.setUserName(account);
            UserStore.setLoggedIn(true);
            handler.sendMessage(handler.obtainMessage(0));
            return;
        }
        int code = oper == null ? -3 : oper.result;
        Logger.logDebug(TAG, "login failed: " + code);
        handler.sendMessage(handler.obtainMessage(1, code, 0, ""));
    }
}
