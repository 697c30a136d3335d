package app.task2;

import android.content.Context;
import android.os.Handler;

import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.logging2.Logger;
import app.util.RequestFactory;
import device.report.request.RequestData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Carries out the server's orders one after another off the caller's thread: each order is the
 * request whose command is the action's flow number, and an order the reply names next follows.
 */
public final class OrderExecutor {

    public static final String TAG = "OrderExecutor";

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private OrderExecutor() {
    }

    public static void execute(Context context, NextActionInfo action) {
        execute(context, action, null);
    }

    public static void execute(Context context, NextActionInfo action, RequestData data) {
        executeOrder(context, action, data, null);
    }

    /**
     * Sends the order; the handler, if any, gets message 0 on success and the server's result code
     * (or -1 without a reply) otherwise.
     */
    public static void executeOrder(final Context context, final NextActionInfo action, final RequestData data,
                                    final Handler handler) {
        if (action == null || action.nextFlowNum <= 0) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int what = -1;
                try {
                    // a request that carries its own flow number (a push's) keeps it
                    RequestData request = RequestFactory.fillActionRequest(data != null
                            && data.values.containsKey("flow_num_key") ? new NextActionInfo() : action, data);
                    ReplyInfo reply = new AccountProcessor(appContext).sendRequest(action.nextFlowNum, request);
                    if (reply != null && reply.operInfo != null) {
                        what = reply.operInfo.result == 1 ? 0 : reply.operInfo.result;
                        if (reply.nextActionInfo != null && reply.nextActionInfo.nextFlowNum > 0
                                && reply.nextActionInfo.nextFlowNum != action.nextFlowNum) {
                            execute(appContext, reply.nextActionInfo);
                        }
                    }
                } catch (Exception e) {
                    Logger.logError(TAG, "order " + action.nextFlowNum + " failed: " + e);
                }
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(what));
                }
            }
        });
    }
}
