/*
 * Shows a screen holding a QR code view with a back button and a share button. Back closes the
 * screen, and repeat taps within one second are ignored. Share opens a share dialog. When a share
 * type is picked, the QR view is rendered to an image on an IO thread, and if a path comes back, a
 * single-choice contact picker is opened with that image path. The lifecycle overrides wrap the
 * superclass calls in NBS tracing begin and end calls.
 */
package com.drarezo.custom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.muc.api.MucSdk;
import com.branoro.activity.McBaseActivity;
import com.branoro.fragment.McShareDialogFragment;
import com.branoro.utils.BitmapUtil;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class AppLoadActivity extends McBaseActivity {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.boe_app_back)
    public ImageView boeAppBack;
    @BindView(R.id.boe_app_share)
    public ImageView boeAppShare;
    @BindView(R.id.view_qr_code)
    public View viewQrCode;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AppLoadActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_code);
        ButterKnife.bind(this);
        // throttleFirst passes the first click and drops the rest for one second, so a double tap
        // cannot call finish twice. bindToLifecycle ends the subscription together with the
        // activity.
        RxView.clicks(boeAppBack).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle()).subscribe(o -> finish());
        boeAppShare.setOnClickListener(this::shareApp);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void shareApp(View v) {
        McShareDialogFragment fragment = getShareFragment();
        fragment.setOnShareListener(type -> {
            // The user id, as a string, is the value passed to viewSaveToImage together with
            // viewQrCode, and the returned string is treated as the saved image path.
            Observable.just(String.valueOf(MucSdk.uid()))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading())
                    .map(path -> BitmapUtil.viewSaveToImage(path, viewQrCode))
                    .filter(qrCodePath -> {
                        hideTipsDialog();
                        return !TextUtils.isEmpty(qrCodePath);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(qrCodePath -> {
                        ChooseActivity.intent(this)
                                .actionType(7)
                                .supportCustomerTitle(true)
                                .isSingle(true)
                                .qrCodePath(qrCodePath)
                                .start();
                    }, throwable -> hideTipsDialog());
        });
        fragment.show(getSupportFragmentManager());
    }

    private McShareDialogFragment getShareFragment() {
        // A new dialog of the MISSION type is built on each share tap.
        return McShareDialogFragment.newInstance(McShareDialogFragment.Type.MISSION);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AppLoadActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AppLoadActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AppLoadActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AppLoadActivity.class.getName());
        super.onStop();
    }
}
