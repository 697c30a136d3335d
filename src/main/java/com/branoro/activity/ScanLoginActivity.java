/*
 * Drives a QR-code login confirmation screen: onCreate reads the scanned uuid from the intent,
 * builds the REST client and at once asks the server for a token tied to that uuid. The token is
 * kept in a field and sent with the uuid when the user taps confirm or cancel, so both button
 * handlers rely on qrcodeRequest having succeeded first. Each request shows a loading dialog, runs
 * on the io scheduler, and hides the dialog on the main thread before any toast. Failures of the
 * token fetch or of cancel close the screen, while a failed confirm leaves it open.
 */
package com.branoro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.http.interceptor.McLanguageInterceptor;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.map.sdk.rest.interceptor.MapRestInterceptor;
import com.branoro.rest.MasScanLoginClient;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import network.http.rest.client.HttpClientBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

@NBSInstrumented
public class ScanLoginActivity extends McBaseActivity {
    public static final String KEY_MOBILE_SCAN_RESULT = "MobileScanResult";
    public NBSTraceUnit _nbs_trace;
    public MasScanLoginClient masScanLoginClient;
    /**
     * Set from the intent extra "uuid"; if the extra is absent it is null and is still put into
     * every request map.
     */
    public String uuid;
    /**
     * Filled only by a successful qrcodeRequest; until then confirm and cancel send null for it.
     */
    public String token;

    private void initClient() {
        OkHttpClient.Builder builder = OkHttpClientFactory.createBuilder();
        // Network interceptors see each request as it goes onto the wire, including redirects and
        // retries.
        builder.addNetworkInterceptor(new MapRestInterceptor())
                .addNetworkInterceptor(new McLanguageInterceptor(getApplication()));
        // Every call below goes through this one instance bound to the build-config base host, so
        // initClient must run before any request.
        masScanLoginClient = new HttpClientBuilder.Builder()
                .client(builder)
                .baseUrl(BuildConfigHelper.baseHost())
                .create(MasScanLoginClient.class);
    }

    /**
     * 获取二维码Token
     */
    private void qrcodeRequest() {
        Map map = new HashMap<>();
        map.put("uuid", uuid);
        showLoading();
        // doOnError shows the toast and closes the screen; the empty error consumer passed to
        // subscribe keeps RxJava from reporting the same failure as unhandled.
        masScanLoginClient.qrcodeRequest(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable ->{
                    //错误处理
                    hideTipsDialog();
                    ToastUtils.showShort(this, R.string.scan_login_request_failed);
                    finish();
                })
                .subscribe(result -> {
                    hideTipsDialog();
                    if (result != null && result.isSuccess()) {
                        // The screen stays open after this, waiting for the user to confirm or
                        // cancel with the stored token.
                        token = result.getData().getToken();
                    } else {
                        // A non-null failed result shows the server's message and a null result
                        // the generic failure string; either way the screen closes because there
                        // is no token to use.
                        ToastUtils.showShort(this,
                                result != null ? result.getMsg() :
                                        getString(R.string.scan_login_request_failed));
                        finish();
                    }
                }, throwable -> {});
    }

    /**
     * 登录授权
     */
    @OnClick(R.id.btn_mas_scan_login)
    public void clickLogin() {
        Map map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("token", token);
        showLoading();
        masScanLoginClient.qrcodeLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable ->{
                    //错误处理
                    hideTipsDialog();
                    ToastUtils.showShort(this, R.string.scan_login_request_failed);
                })
                .subscribe(result -> {
                    hideTipsDialog();
                    // Only a successful grant closes the screen; any failure leaves it open so the
                    // user can press confirm again with the same uuid and token.
                    if (result != null && result.isSuccess()) {
                        ToastUtils.showShort(this, R.string.scan_login_grant_success);
                        finish();
                    } else {
                        ToastUtils.showShort(this,
                                result != null ? result.getMsg() :
                                        getString(R.string.scan_login_request_failed));
                    }
                }, throwable -> {});
    }


    /**
     * 取消登录
     */
    @OnClick(R.id.btn_mas_scan_login_cancel)
    public void clickLoginCancel() {
        Map map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("token", token);
        showLoading();
        masScanLoginClient.qrcodeCancel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable ->{
                    //错误处理
                    hideTipsDialog();
                    ToastUtils.showShort(this, R.string.scan_login_request_failed);
                    finish();
                })
                .subscribe(result -> {
                    hideTipsDialog();
                    // Success needs no toast; the finish below runs for both branches, so cancel
                    // always leaves the screen once a response arrives.
                    if (result != null && result.isSuccess()) {
                        //无处理
                    } else {
                        ToastUtils.showShort(this,
                                result != null ? result.getMsg() :
                                        getString(R.string.scan_login_request_failed));
                    }
                    finish();
                }, throwable -> {});

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind so both buttons exist when their click
        // listeners are attached.
        NBSTraceEngine.startTracing(ScanLoginActivity.class.getName());super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mas_scan_login);
        uuid = getIntent().getStringExtra("uuid");
        ButterKnife.bind(this);
        setToolbarTitle(R.string.scan_login_title);
        initClient();
        // Must follow initClient, since it uses masScanLoginClient.
        qrcodeRequest();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ScanLoginActivity.class.getName());super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ScanLoginActivity.class.getName());super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ScanLoginActivity.class.getName());super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ScanLoginActivity.class.getName());super.onStop();
    }
}
