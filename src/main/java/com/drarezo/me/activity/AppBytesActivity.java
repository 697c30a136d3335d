/*
 * Shows how much mobile and Wi-Fi traffic the app has used. The two byte counts are read once in
 * onCreate from TrafficStatsHelper and formatted into a single text view. ButterKnife binds that
 * view, so bind must run after setContentView and before the text is set. The other lifecycle
 * overrides only wrap the superclass calls with agent trace markers.
 */
package com.drarezo.me.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.util.FileUtils;
import com.branoro.activity.McBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import common.core.stats.traffic.TrafficStatsHelper;

@NBSInstrumented
public class AppBytesActivity extends McBaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Bound by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(com.galmelix.base.R.id.content)
    public TextView content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AppBytesActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.mobile.boe.R.layout.app_activity_bytes);
        ButterKnife.bind(this);
        // Index 0 holds mobile bytes and index 1 Wi-Fi bytes, as the format below reads them.
        // byte2FitMemorySize turns each count into a size string with a unit.
        long[] bytes = TrafficStatsHelper.getTrafficBytes(this);
        setToolbarTitle("流量统计");
        content.setText(String.format("示例应用累计消耗流量:\n移动流量:%s\nWifi流量:%s\n", FileUtils.byte2FitMemorySize(bytes[0]), FileUtils.byte2FitMemorySize(bytes[1])));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AppBytesActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AppBytesActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AppBytesActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AppBytesActivity.class.getName());
        super.onStop();
    }
}
