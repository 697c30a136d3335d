package app.task2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obvivex.emmsdk.component.mam.task.MamTaskThread;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.logging2.Logger;
import device.report.request.RequestData;

/**
 * Fetches one piece of the app portal's content (layout, recommendations, banners) from the server
 * and hands it to the handler: message `what` with arg1 0 and the content (the reply's
 * configuration text) as obj, or arg1 set to the server's result code (-1 without an answer).
 */
public abstract class PortalContentTask extends MamTaskThread {
    public final Context context;
    public final Handler handler;
    public final String tag;
    public final int what;
    public final int requestCode;

    public PortalContentTask(Context context, Handler handler, String tag, int what, int requestCode) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.tag = tag;
        this.what = what;
        this.requestCode = requestCode;
    }

    /** The values the request carries; none by default. */
    public RequestData buildRequest() {
        return new RequestData();
    }

    @Override
    public void run() {
        ReplyInfo reply = netClient.sendRequest(requestCode, buildRequest());
        if (cancelled) {
            return;
        }
        Message msg = handler.obtainMessage(what);
        if (reply == null || reply.operInfo == null) {
            msg.arg1 = -1;
        } else if (reply.operInfo.result != 1) {
            msg.arg1 = reply.operInfo.result;
        } else {
            msg.arg1 = 0;
            msg.obj = reply.appConfInfo;
        }
        Logger.logDebug(tag, "portal content " + requestCode + " -> " + msg.arg1);
        handler.sendMessage(msg);
    }
}
