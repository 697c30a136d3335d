package app.action.executor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;

import app.prefs2.UserStore;
import app.task2.OrderExecutor;
import device.report.request.RequestData;

/**
 * Runs a server action for the device-information side and reports in its terms: message 1 on
 * success, with the login password duration ("PwdDuration") and whether the user must log in
 * again ("LoginAgain", 1 when the session is gone) in its data; message -1 on failure.
 */
public final class ActionExecutor {
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAILED = -1;

    private ActionExecutor() {
    }

    /** Runs the action without waiting for or reporting its result. */
    public static void postAction(Context context, NextActionInfo action) {
        OrderExecutor.execute(context, action);
    }

    public static void runAction(Context context, NextActionInfo action, RequestData request, final Handler handler) {
        Handler relay = null;
        if (handler != null) {
            Looper looper = handler.getLooper();
            relay = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    Message out = handler.obtainMessage(msg.what == 0 ? RESULT_OK : RESULT_FAILED);
                    if (msg.what == 0) {
                        Bundle data = new Bundle();
                        data.putInt("PwdDuration", UserStore.getLoginPwdDuration());
                        data.putInt("LoginAgain", UserStore.isLoggedIn() ? 0 : 1);
                        out.setData(data);
                    }
                    handler.sendMessage(out);
                }
            };
        }
        OrderExecutor.executeOrder(context, action, request, relay);
    }
}
