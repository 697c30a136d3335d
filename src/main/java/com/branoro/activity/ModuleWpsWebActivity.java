/*
 * Runs a McCordovaActivity screen that keeps a RepeatingTaskHandler loop going from creation until
 * destruction, and restarts it from a fresh state on create and on restart. Each lifecycle
 * override wraps its super call in NBS instrumentation calls: begin hooks come before super and
 * end hooks after it.
 */
package com.branoro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.drarezo.web.McCordovaActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.web.handler.RepeatingTaskHandler;

@NBSInstrumented
public class ModuleWpsWebActivity extends McCordovaActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Built with this activity, so the handler holds a reference to it for as long as messages
     * remain queued.
     */
    public final RepeatingTaskHandler handler = new RepeatingTaskHandler(this);

    public int count = 0;

    /**
     * Clears every pending message and callback before it sends the first message, so a second
     * call never leaves two loops queued. It also resets count to 0 each time.
     */
    private void startRepeatingTask() {
        handler.removeCallbacksAndMessages(null);
        count = 0;
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ModuleWpsWebActivity.class.getName());
        super.onCreate(savedInstanceState);
        startRepeatingTask();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops whatever is still queued, so nothing is delivered after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ModuleWpsWebActivity.class.getName());
        super.onRestart();
        startRepeatingTask();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ModuleWpsWebActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ModuleWpsWebActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ModuleWpsWebActivity.class.getName());
        super.onStop();
    }
}
