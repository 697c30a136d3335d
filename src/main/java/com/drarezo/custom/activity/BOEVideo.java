/*
 * Starts or joins a video meeting from the intent extras and then closes itself at once, so it
 * shows no screen of its own. BizVideoUtil is authorized first, and then either startMeeting or
 * joinMeeting is called, depending on the "state" extra. The lifecycle overrides wrap the
 * superclass calls in NBS tracing.
 */
package com.drarezo.custom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.drarezo.custom.bizvideo.BizVideoUtil;
import com.branoro.activity.McBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class BOEVideo extends McBaseActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(BOEVideo.class.getName());
        super.onCreate(savedInstanceState);
        // Authorization is called before either meeting call in this method.
        BizVideoUtil.getInstance().auth(this,"YOUR_APP_ID","YOUR_APP_SECRET");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String state = bundle.getString("state");
        // Only the string "1" takes the start path; any other value, or a missing state, joins
        // instead.
        if (TextUtils.equals("1", state)) {
            String uid = bundle.getString("userId");
            String startUserName = bundle.getString("startUserName");
            String token = bundle.getString("token");
            String meetingNo = bundle.getString("meetingNo");
            // The start path reads its id from "startUuid", while the join path reads its id from
            // "joinUuid".
            String rid = bundle.getString("startUuid");
            BizVideoUtil.getInstance().startMeeting(this, uid, startUserName, token, meetingNo, rid);
        } else {
            String userName = bundle.getString("joinUserName");
            String meetingNo = bundle.getString("meetingNo");
            String meetingPwd = bundle.getString("passWord");
            String accountId = bundle.getString("cuid");
            String rid = bundle.getString("joinUuid");
            // The password comes from "passWord" and the account id from "cuid", and the last
            // argument is always an empty string here.
            BizVideoUtil.getInstance().joinMeeting(this, userName, meetingNo, meetingPwd, accountId, rid, "");
        }
        // finish is called right after the hand-off, inside onCreate, so this activity does not
        // stay in the back stack.
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BOEVideo.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BOEVideo.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BOEVideo.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BOEVideo.class.getName());
        super.onStop();
    }
}
