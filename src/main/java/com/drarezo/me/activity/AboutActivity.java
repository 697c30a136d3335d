package com.drarezo.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drarezo.base.annotation.McAspect;
import com.drarezo.dev.uikit.bean.DevFeedbackHelper;
import com.drarezo.main.AppCheckUpdateCallback;
import com.drarezo.main.AppUpdateTask;
import com.drarezo.mam.MamSdk;
import com.drarezo.start.activity.GuidePageActivity;
import com.drarezo.util.AppUtils;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.common.sdk.util.URL;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;
import com.branoro.connect.databinding.ActivitySettingAboutBinding;
import com.branoro.glide.GlideUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Calendar;
import java.util.Locale;

@NBSInstrumented
public class AboutActivity extends McBaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * View binding assigned in onCreate before any listener or checkForUpgrade reads it; it is
     * null until then.
     */
    public ActivitySettingAboutBinding mBinding;
    
    @Override
    public int getActionBarTitle() {
        return com.mobile.boe.R.string.p_me_about_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace is opened before super.onCreate and closed by activityCreateEndIns as the last
        // step, so the span covers the whole of this method.
        NBSTraceEngine.startTracing(AboutActivity.class.getName());
        super.onCreate(savedInstanceState);
        mBinding = ActivitySettingAboutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.name.setText(AppUtils.getAppName(this));
        // The label uses getAppVersion, which is a fixed string. The tap toast instead formats
        // URL.APP_VERSION and URL.APP_BUILD with the default locale into "Version: %s, build: %d".
        mBinding.version.setText(getString(com.mobile.boe.R.string.p_me_about_version, getAppVersion()));
        mBinding.version.setOnClickListener(v -> ToastUtils.showShort(v.getContext(),
                String.format(Locale.getDefault(), "Version: %s, build: %d", URL.APP_VERSION, URL.APP_BUILD)));
        GlideUtil.loadFromResId(mBinding.icon, com.mobile.boe.R.drawable.ic_launcher);
        //添加检测最新版本
        checkForUpgrade();
        //按配置隐藏版权信息
        if(BuildConfigHelper.copyRight()){
            mBinding.copyRight.setVisibility(View.GONE);
        }else {
            mBinding.copyRight.setText(getString(com.mobile.boe.R.string.p_me_about_copy_right, Calendar.getInstance().get(Calendar.YEAR)));
        }

        // Attaches DevFeedbackHelper's listener to the toolbar title view, found by
        // android.R.id.text1; the toolbar must exist, so this runs after setContentView.
        DevFeedbackHelper.newInstance().bindListener(this, getToolbar().findViewById(android.R.id.text1));

        mBinding.update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler puts its real work between onClickEventEnter and
                // onClickEventExit so the agent records the click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                clickVersionUpdate();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBinding.introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                GuidePageActivity.intent(getActivity()).start();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBinding.privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the service policy URL from build config in the web screen, with
                // shareRange set to -100.
                WebHelper.intent(v.getContext()).from(From.WEB)
                        .url(BuildConfigHelper.string("app_service_policy_url")).shareRange(-100).start();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        initPolicies();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Has an empty body and is called once, at the end of onCreate, after every row listener is
     * set.
     */
    @McAspect
    private void initPolicies() {
    }

    /**
     * Picks the tap outcome from MamSdk.appVersion(). Null version info only shows a toast. A new
     * version with an update task already running shows the background-update toast. A new version
     * with no running task opens the update dialog. No new version calls onlyShowUpdateDialog.
     */
    private void clickVersionUpdate() {
        if(MamSdk.appVersion() != null) {
            if(MamSdk.appVersion().hasNewVersion()){
                if(AppUpdateTask.isTaskRunning(getContext(), MamSdk.appVersion())){
                    ToastUtils.showShort(getContext(), com.mobile.boe.R.string.p_main_background_update_tips);
                }else {
                    AppUpdateTask.showUpdateDialog(this);
                }
            }else {
                AppUpdateTask.onlyShowUpdateDialog(this);
            }
        }
        else {
            ToastUtils.showShort(getContext(), com.mobile.boe.R.string.setting_about_getting_new_version_tips);
        }
    }

    /**
     * Sets the update row subtitle once at creation. With version info present, the subtitle and
     * its color are set directly. Otherwise checkUpdate runs with flags false and true, and its
     * callback shows the update prompt when isManual is true and clears the subtitle when it is
     * false.
     */
    private void checkForUpgrade() {
        if (MamSdk.appVersion() != null) {
            if(MamSdk.appVersion().hasNewVersion()) {
                mBinding.update.setSubtitle(com.mobile.boe.R.string.tips_version_update_top);
                // Highlight color for an available update; the no-update branch uses the theme
                // color M08 instead.
                mBinding.update.setSubtitleTextColor(Color.parseColor("#FF04A0EE"));
            } else {
                mBinding.update.setSubtitle(com.mobile.boe.R.string.p_me_about_version_newest);
                mBinding.update.setSubtitleTextColor(ContextCompat.getColor(this, com.galmelix.base.R.color.M08));
            }
        }
        else {
            //检测更新升级
            AppUpdateTask.Companion.checkUpdate(this,false,true, new AppCheckUpdateCallback() {
                @Override
                public void onSuccess(boolean isManual) {
                    if (isManual) {
                        mBinding.update.setSubtitle(com.mobile.boe.R.string.tips_version_update_top);
                    }else{
                        // Null removes the subtitle; this callback sets no color, so the row keeps
                        // its current one.
                        mBinding.update.setSubtitle(null);
                    }
                }
            });
        }
    }

    /**
     * Returns a fixed string rather than reading package info; only the version label uses it.
     */
    private String getAppVersion() {
        return "3.0.119";
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The restart, start, resume and stop overrides pass the class name to the agent around the
     * superclass call; onStop reports before calling super and sets no end marker.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AboutActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AboutActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AboutActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AboutActivity.class.getName());
        super.onStop();
    }
}
