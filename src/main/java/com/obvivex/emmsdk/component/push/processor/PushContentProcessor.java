/*
 * Fetches the actual content of a push. handle sends request 3333 built from the push's flownum,
 * hands every returned message to PushCommandManager for dispatch, and then runs any follow-up
 * action the reply carries.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.logging2.Logger;
import app.push.command.PushCommandManager;
import app.task2.OrderExecutor;

public final class PushContentProcessor extends PushProcessor {

    public PushContentProcessor(Context ctx) {
        super(ctx);
    }

    @Override
    public final int handle(PushModel model) {
        ReplyInfo pushContentInfo = new AccountProcessor(mCtx).sendRequest(3333, createActionRequest(model.getFlownum()));
        // A null reply leaves resultCode at its inherited value.
        if (pushContentInfo != null) {
            NextActionInfo nextActionInfo = null;
            if (pushContentInfo.pushContentList != null) {
                Logger.logPush(tag, "实际push内容:" + pushContentInfo.pushContentList);
                for (String pushMsg : pushContentInfo.pushContentList) {
                    PushCommandManager.getInstance(mCtx)
                            .sendMessage(pushMsg);
                }
                // Set whenever a content list came back, even an empty one; the next action runs
                // regardless of it.
                resultCode = 1;
            }
            nextActionInfo = pushContentInfo.nextActionInfo;
            if (nextActionInfo != null) {
                OrderExecutor.execute(mCtx, nextActionInfo);
            }
        }
        return resultCode;
    }
}
