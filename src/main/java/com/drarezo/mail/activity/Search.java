/*
 * Runs the NewMessageList screen under its own class name for tracing. It keeps the static
 * isActive flag in step with its start and stop, so other code can ask through isActive() whether
 * a search list is showing. The list, drawer and send-progress behaviour all come from
 * NewMessageList unchanged.
 */
package com.drarezo.mail.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * A message list (NewMessageList) that records in a static flag whether a Search activity is started.
 */
@NBSInstrumented
public class Search extends NewMessageList {

    // True while a Search activity is between onStart and onStop
    public static boolean isActive;
    public NBSTraceUnit _nbs_trace;

    public static boolean isActive() {
        return isActive;
    }

    public static void setActive(boolean active) {
        isActive = active;
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(Search.class.getName());
        // Set before super.onStart(), so the flag is already true while the parent's start work
        // runs.
        setActive(true);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(Search.class.getName());
        // The flag is cleared before super.onStop(). Being static, it reflects whichever instance
        // started or stopped last.
        setActive(false);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(Search.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(Search.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(Search.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
