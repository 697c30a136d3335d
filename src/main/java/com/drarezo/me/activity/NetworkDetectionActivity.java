/*
 * Shows a screen that runs a network diagnosis against the IM message host and streams its log
 * into a text view. onCreate sets the layout, binds the content view and starts a verbose
 * NetDiagnoTask. The task's listener appends each partial log, and the final combined log is
 * ignored. The other lifecycle overrides wrap the superclass calls in NBS tracing hooks.
 */
package com.drarezo.me.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.util.BuildConfigHelper;
import com.branoro.activity.McBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import network.diagnosis.core.NetDiagnoListener;
import network.diagnosis.core.NetDiagnoTask;

@NBSInstrumented
public class NetworkDetectionActivity extends McBaseActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(com.galmelix.base.R.id.content)
    public TextView content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is inside the trace, which
        // activityCreateEndIns closes at the end of this method.
        NBSTraceEngine.startTracing(NetworkDetectionActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.mobile.boe.R.layout.app_activity_bytes);
        // Must come after setContentView, because binding looks for the content id under the
        // window's decor view.
        ButterKnife.bind(this);
        setToolbarTitle("网络诊断");
        // The host comes from BuildConfigHelper, so the diagnosis targets whatever IM message host
        // the build is configured with.
        NetDiagnoTask task = new NetDiagnoTask(this, BuildConfigHelper.imMsgHost(), new NetDiagnoListener() {
            @Override
            public void onNetDiagnoUpdated(String log) {
                // Each update is appended rather than set, so the view collects the whole log in
                // order; requestFocus is called again after every chunk.
                content.append(log);
                content.requestFocus();
            }

            @Override
            public void onNetDiagnoFinished(String allLog) {
            }
        });
        task.setVerbose(true);
        // Started with an empty argument array, so no extra targets are passed beyond the host
        // given above.
        task.start(new String[0]);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(NetworkDetectionActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(NetworkDetectionActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the NBS application state monitor, before super.onStart
        // and before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(NetworkDetectionActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(NetworkDetectionActivity.class.getName());
        super.onStop();
    }

}
