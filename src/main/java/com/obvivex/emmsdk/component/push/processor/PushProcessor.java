package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;

import app.logging2.Logger;
import app.prefs2.PushStore;
import app.prefs.DateUtil2;
import app.util.RequestFactory;
import device.report.request.RequestData;

public abstract class PushProcessor {

    public final int resultSuccess = 1;
    public final int resultFailure = 0;
    /**
     * Instance state that starts as resultFailure; subclasses that skip assigning it return
     * whatever an earlier call left.
     */
    public int result = resultFailure;
    /** The same kind of state under the name some processors use. */
    public int resultCode = resultFailure;
    public Context context;
    /** The context again, under the name some processors use. */
    public Context mCtx;
    public String tag;


    public abstract int handle(PushModel pushModel);


    public PushProcessor(Context context) {
        this.context = context;
        this.mCtx = context;
        tag = getClass().getSimpleName();
    }

    /**
     * Returns true when the same cmd was accepted less than 5 minutes (300000 ms) ago. The stored
     * time is only refreshed when the push is accepted, so a push 299 s after it is dropped, and
     * one at 300 s passes and restarts the window.
     */
    public static boolean isRecentFlow(int cmd) {// 过滤5分钟内重复的下发消息
        String flowTime = PushStore.getLatestTime(cmd);
        // The first push for a cmd has no stored time; it is recorded and let through.
        if (TextUtils.isEmpty(flowTime)) {
            saveFlowTime(cmd);
        } else {
            long timeDiff = DateUtil2.getTimeDiff(flowTime, DateUtil2.currentDateTimeMillis());
            // A zero or negative difference (stored time not in the past) does not count as recent
            // and resets the stored time.
            if (0 < timeDiff && timeDiff < 5 * 60 * 1000) {
                return true;
            }
            saveFlowTime(cmd);
        }
        return false;
    }

    public static void saveFlowTime(int cmd) {
        PushStore.setLatestTime(cmd, DateUtil2.currentDateTimeMillis());
    }

    public final RequestData createActionRequest(String flowNum) {
        RequestData eParams = new RequestData();
        eParams.values.put("flow_num_key", flowNum);
        Logger.logDebug(this.getClass().getSimpleName(), "Flownum=" + flowNum);
        // The object returned by fillActionRequest replaces eParams, and FlowNum is added to it
        // after the fill.
        eParams = RequestFactory.fillActionRequest(new NextActionInfo(), eParams);
        eParams.values.put("FlowNum", flowNum);
        return eParams;
    }

}
