/*
 * Screen with two actions for one session, taken from the "uid" and "sid" extras. The search
 * button opens RoamingIndexActivity with all incoming extras plus a fixed title, empty app keys
 * and type 254. The clear button shows PcClearFragment for the same uid and sid. Both click
 * streams go through throttleFirst. The lifecycle overrides only wrap their super calls in tracing
 * hooks.
 */
package com.drarezo.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.drarezo.session.fragment.PcClearFragment;
import com.drarezo.session.roaming.RoamingIndexActivity;
import com.branoro.activity.McBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class MyPcActivity extends McBaseActivity {

    public String mUid;
    public String mSid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyPcActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.mobile.boe.R.layout.activity_my_pc);
        ButterKnife.bind(this);

        // Read once at creation, so the clear dialog always uses these values; either one is null
        // if the extra is absent.
        mUid = getIntent().getStringExtra("uid");
        mSid = getIntent().getStringExtra("sid");

        // Click streams, throttled to one event per second
        RxView.clicks(findViewById(com.branoro.wrap.R.id.search)).throttleFirst(1, TimeUnit.SECONDS).subscribe(it->{
            Intent intent = new Intent(getContext(), RoamingIndexActivity.class);
            // Copies every extra of the launching intent, including uid and sid. The puts that
            // follow add keys or override copied keys with the same name.
            intent.putExtras(getIntent());
            intent.putExtra("extra_to_name", getString(com.branoro.wrap.R.string.my_pc));
            intent.putExtra("extra_app_keys", "");
            intent.putExtra("extra_type", 254);
            startActivity(intent);
        });

        // throttleFirst acts on the first tap in each one-second window and drops later taps, so a
        // quick double tap opens one dialog, not two.
        RxView.clicks(findViewById(com.branoro.wrap.R.id.clear)).throttleFirst(1,TimeUnit.SECONDS).subscribe(it->
                PcClearFragment.newInstance(mUid, mSid).show(getActivity())
        );
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getActionBarTitle() {
        return com.mobile.boe.R.string.p_session_file_tran_detail;
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyPcActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyPcActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyPcActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyPcActivity.class.getName());
        super.onStop();
    }
    public NBSTraceUnit _nbs_trace;
}
