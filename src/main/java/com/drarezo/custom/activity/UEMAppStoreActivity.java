/*
 * Shows the app list from the EMM AppManager and keeps its rows current as apps change status or
 * download. onCreate binds the views, registers the activity as an AppManager listener and calls
 * getAppList. getAppList requests every app in one page, then rebuilds appBasicList and a new
 * adapter. The listener callbacks find rows by appId in appBasicList and refresh only those rows
 * with a payload, while a list change reloads everything.
 */
package com.drarezo.custom.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoro.activity.McBaseActivity;
import com.obvivex.emmsdk.api.AppManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.control.model.AppInfo2;
import app.control.EmmFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * UEM 应用商城
 */
@NBSInstrumented
public class UEMAppStoreActivity extends McBaseActivity implements AppManager.AppManagerListener {

    public NBSTraceUnit _nbs_trace;
    @BindView(com.mobile.boe.R.id.app_recycler_view)
    public RecyclerView appRecyclerView;
    public AppManager appManager;
    /**
     * Wraps each AppInfo2 with a progress value; an index in this list matches an adapter
     * position, because the adapter is built from this list.
     */
    public List<UEMAppBasic> appBasicList;
    public UEMAppStoreAdapter uemAppStoreAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(UEMAppStoreActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.mobile.boe.R.layout.activity_uemapp_store);
        // ButterKnife.bind must run before appRecyclerView is used a few lines below.
        ButterKnife.bind(this);
        setToolbarTitle(com.mobile.boe.R.string.app_store);
        appManager = EmmFacade.getAppManager();
        appBasicList = new ArrayList<>();
        appRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The listener is registered before the first request, so callbacks can arrive before the
        // adapter exists; the null checks in the callbacks skip them until then.
        appManager.addAppManagerListener(this);
        getAppList(appManager);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getAppList(AppManager appManager) {
        // Asks for page 0 with a size equal to the current app count, so one page holds every app.
        // Each success clears the list, resets each progress to 0 and swaps in a new adapter.
        appManager.requestAppPage(0, appManager.getAppCount(), new AppManager.AppListListener() {
            @Override
            public void onSuccess(List<AppInfo2> list) {
                appBasicList.clear();
                for (int i = 0; i < list.size(); i++) {
                    UEMAppBasic uemAppBasic = new UEMAppBasic();
                    uemAppBasic.setAppBasic(list.get(i));
                    uemAppBasic.setProgress(0);
                    appBasicList.add(uemAppBasic);
                }
                uemAppStoreAdapter = new UEMAppStoreAdapter(appBasicList, UEMAppStoreActivity.this);
                appRecyclerView.setAdapter(uemAppStoreAdapter);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    @Override
    public void onAppCenterDisabled(boolean b) {

    }

    @Override
    public void onAppStatusChanged(int appId, AppManager.AppStatus appStatus) {
        //App 状态变更
        for (int i = 0; i < appBasicList.size(); i++) {
            // The loop does not stop at the first match, so every entry with this appId is
            // updated; payload 10087 is passed to notifyItemChanged so that only that row is
            // rebound.
            UEMAppBasic uemAppBasic = appBasicList.get(i);
            if (appId == uemAppBasic.getAppBasic().appId) {
                if (uemAppStoreAdapter != null) {
                    uemAppBasic.getAppBasic().setStatus(appStatus);
                    uemAppStoreAdapter.setData(appBasicList);
                    uemAppStoreAdapter.notifyItemChanged(i, 10087);
                }
            }
        }
    }

    @Override
    public void onAppDownloading(int appId, int progress) {
        //App 下载进度
        for (int i = 0; i < appBasicList.size(); i++) {
            UEMAppBasic uemAppBasic = appBasicList.get(i);
            if (appId == uemAppBasic.getAppBasic().appId) {
                // Progress values of 0 or below are ignored, so a row keeps its last positive
                // progress until the list is reloaded.
                if (progress > 0) {
                    if (uemAppStoreAdapter != null) {
                        uemAppBasic.setProgress(progress);
                        uemAppStoreAdapter.setData(appBasicList);
                        uemAppStoreAdapter.notifyItemChanged(i, 10086);
                    }
                }
            }
        }
    }

    /**
     * A list change reloads the full list, which also resets all download progress to 0.
     */
    @Override
    public void onAppListChanged() {
        //App 列表发生变化
        getAppList(appManager);
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(UEMAppStoreActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(UEMAppStoreActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(UEMAppStoreActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(UEMAppStoreActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (appManager != null) {
            appManager.addAppManagerListener(null);
        }
        super.onDestroy();
    }
}
