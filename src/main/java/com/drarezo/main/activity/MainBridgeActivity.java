/*
 * Forwards every launch to MainActivity, copying the integer "tabPosition" extra so the requested
 * tab reaches the main screen. onCreate does this for the first intent, and onNewIntent does it
 * for later intents delivered to an instance that is already running. The other lifecycle
 * overrides only wrap the superclass calls with NBS tracing and state-monitor calls.
 */
package com.drarezo.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.drarezo.base.BaseActivity;
import com.branoro.ConnectApplication;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 根据首页设置，这个页面将跳转特定的首页给用户
 */
@NBSInstrumented
public class MainBridgeActivity extends BaseActivity<ConnectApplication> {
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MainBridgeActivity.class.getName());
        super.onCreate(savedInstanceState);
        // getIntExtra returns 0 when the extra is missing, so a plain launch opens tab position 0.
        int tabPositon = getIntent().getIntExtra("tabPosition", 0);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("tabPosition", tabPositon);
        startActivity(intent);
        // The instrumentation end call comes after startActivity, so the traced create time
        // includes the hand-off to MainActivity.
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the first intent here, so the tab position is read from the
        // new intent parameter instead.
        int tabPositon = intent.getIntExtra("tabPosition", 0);
        Intent toIntent = new Intent(getActivity(), MainActivity.class);
        toIntent.putExtra("tabPosition", tabPositon);
        startActivity(toIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MainBridgeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MainBridgeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MainBridgeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MainBridgeActivity.class.getName());
        super.onStop();
    }

}
