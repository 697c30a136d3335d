/*
 * A welcome activity subclass that adds logging and NBS instrumentation around the inherited
 * lifecycle without changing its behaviour. Each lifecycle override calls the matching
 * WelcomeActivity method. onCreate, onRestart, onStart, onStop and onResume also report to
 * NBSTraceEngine, NBSAppInstrumentation or NBSApplicationStateMonitor, with begin-style calls
 * placed before super and end-style calls after it; the remaining overrides only log or delegate.
 */
package com.dalvidor.avlibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.WelcomeActivity;

/**
 * The annotation marks the class for the NBS agent; the explicit hook calls in the lifecycle
 * methods below depend on the class name passed in each call.
 */
@NBSInstrumented
public class BizWelcomeActvity extends WelcomeActivity {
    public static final String TAG = "BizWelcomeActvity";
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs after it, so the
        // traced span covers the whole inherited creation work.
        NBSTraceEngine.startTracing(BizWelcomeActvity.class.getName());
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: onCreate");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: onDestroy");
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent: ");
    }

    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: BizWelcomeActvity");
    }

    public void onRestart() {
        // The begin and end calls bracket super.onRestart; removing one leaves the other unpaired.
        NBSAppInstrumentation.activityRestartBeginIns(BizWelcomeActvity.class.getName());
        super.onRestart();
        Log.e(TAG, "onRestart: ");
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onStart() {
        // Reports the start by this class's name before the superclass runs, and
        // activityStartEndIns after super closes the start measurement.
        NBSApplicationStateMonitor.getInstance().activityStarted(BizWelcomeActvity.class.getName());
        super.onStart();
        Log.e(TAG, "onStart: ========");
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        // The stop is reported before super.onStop, mirroring onStart, which reports before its
        // super call.
        NBSApplicationStateMonitor.getInstance().activityStopped(BizWelcomeActvity.class.getName());
        super.onStop();
        Log.e(TAG, "onStop: onStop");
    }

    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.e(TAG, "onUserLeaveHint: onUserLeaveHint");
    }

    /**
     * Pure delegation: key handling, including back, stays with WelcomeActivity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Resume begin and end hooks surround super.onResume; unlike the other lifecycle methods
        // this one does not log.
        NBSAppInstrumentation.activityResumeBeginIns(BizWelcomeActvity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

}
