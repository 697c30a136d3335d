package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;

import com.obvivex.emmsdk.component.mam.common.ResultEnums;
import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;
import com.obvivex.emmsdk.util.ReplayInfoManager;

import app.logging2.Logger;
import app.push.command.PushCommandManager;
import app.util.RequestFactory;
import device.report.request.RequestData;

/**
 * Runs push work off the receivers' thread. action 1: a pushed message ("msg") is handed to
 * PushCommandManager. action 2: the result of a push command ("flowNum", "cmd", "result") is
 * reported to the server (request 9); when that fails, the result is kept by ReplayInfoManager
 * and sent again later ("replay_fail" marks such a resend).
 */
public class PushExecuteService extends IntentService {
    private static final String TAG = "PushExecuteService";

    public static final int ACTION_PUSH_MESSAGE = 1;
    public static final int ACTION_PUSH_RESULT = 2;

    /** One push result waiting to be reported. */
    public static final class PushReplyEntry {
        public String flowNum;
        public int cmd;
        public int result;

        public PushReplyEntry(String flowNum, int cmd, int result) {
            this.flowNum = flowNum;
            this.cmd = cmd;
            this.result = result;
        }
    }

    public PushExecuteService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int action = intent.getIntExtra("action", 0);
        if (action == ACTION_PUSH_MESSAGE) {
            String msg = intent.getStringExtra("msg");
            Logger.logDebug(TAG, "push message: " + msg);
            PushCommandManager.getInstance(getApplicationContext()).sendMessage(msg);
        } else if (action == ACTION_PUSH_RESULT) {
            PushReplyEntry entry = new PushReplyEntry(intent.getStringExtra("flowNum"),
                    intent.getIntExtra("cmd", 0), intent.getIntExtra("result", 0));
            boolean resend = intent.getBooleanExtra("replay_fail", false);
            ReplayInfoManager replayInfoManager = new ReplayInfoManager(getApplicationContext());
            if (sendPushResult(entry)) {
                if (resend) {
                    replayInfoManager.deleteReplayInfo(entry.flowNum);
                }
            } else {
                replayInfoManager.saveReplayInfo(entry);
            }
        }
    }

    /** Reports one push result; true when the server took it. */
    private boolean sendPushResult(PushReplyEntry entry) {
        // the device's id (user_id), as the reports carry it
        RequestData data = RequestFactory.fillActionRequest(new NextActionInfo(), new RequestData(new ContentValues()));
        data.values.put("FlowNum", entry.flowNum);
        data.values.put("cmd", entry.cmd);
        data.values.put("Result", entry.result);
        Logger.logDebug(TAG, "push result flowNum=" + entry.flowNum + " cmd=" + entry.cmd + " result=" + entry.result);
        ReplyInfo reply = new AccountProcessor(getApplicationContext()).sendRequest(9, data);
        return reply != null && reply.operInfo != null && ResultEnums.getErrorByCode(reply.operInfo.result) == null;
    }
}
