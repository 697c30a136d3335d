/*
 * Hosts the message loader fragment that lists one member's messages in one session. onCreate
 * builds a full-size FrameLayout as the only content view, titles the screen with the member name,
 * then adds query parameters to the launching intent and hands a copy of its extras to the
 * fragment as arguments. The instrumentation calls around each lifecycle method only wrap the
 * superclass calls.
 */
package com.drarezo.session.roaming;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.drarezo.search.fragment.RecordLoaderFragment;
import com.branoro.activity.McBaseActivity;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class RoamingRecordActivity extends McBaseActivity {
    public static final String EXTRA_MEMBER_UID = "memberUid";
    public static final String EXTRA_MEMBER_NAME = "memberName";
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends at the last line, so the whole setup is
        // measured.
        NBSTraceEngine.startTracing(RoamingRecordActivity.class.getName());
        super.onCreate(savedInstanceState);
        FrameLayout fl = new FrameLayout(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl.setLayoutParams(params);
        // The fragment transaction below adds into this id, so it must be set before the commit.
        fl.setId(R.id.frame_container);
        setContentView(fl);
        setToolbarTitle(getString(com.mobile.boe.R.string.p_session_roaming_record_by_member_tittle_format, getIntent().getStringExtra(EXTRA_MEMBER_NAME)));
        final Fragment fragment = RecordLoaderFragment.newInstance();
        getIntent().putExtra("path", "/message");
        // Matches rows by session id and member uid through the two placeholders, excludes
        // delivery state 3, and keeps only the listed type and subType pairs.
        final String selection = "sid = ? AND Message.msgDeliveryState <> 3 AND fid = ? AND ((type = 1 AND (subType = 1 OR subType = 2 OR subType = 3 OR subType = 6 OR subType = 7 OR subType = 8 OR subType = 9 OR subType = 10 OR subType = 11 OR subType = 20 OR subType = 22 OR subType = 24 OR subType = 25 OR subType = 26 OR subType = 27 OR subType = 32 OR subType = 33 OR subType = 34 OR subType = 35 OR subType = 36 OR subType = 37 OR subType = 38 OR subType = 40 OR subType = 1000)) OR (type = 2 AND subType = 30))";
        getIntent().putExtra("selection", selection);
        // Argument order follows the placeholders: the intent's sid extra first, then the member
        // uid.
        getIntent().putExtra("selectionArgs", new String[]{
                getIntent().getStringExtra("sid"), getIntent().getStringExtra(EXTRA_MEMBER_UID)});
        getIntent().putExtra("sortOrder", "timestamp desc");
        // getExtras returns a copy taken now, so every extra must be put before this line to reach
        // the fragment.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment).commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RoamingRecordActivity.class.getName());
        super.onRestart(); NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {NBSAppInstrumentation.activityResumeBeginIns(RoamingRecordActivity.class.getName());
        super.onResume(); NBSAppInstrumentation.activityResumeEndIns(); }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RoamingRecordActivity.class.getName());
        super.onStart(); NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RoamingRecordActivity.class.getName());
        super.onStop();
    }
}
