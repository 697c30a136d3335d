/*
 * Hosts the scan screen. The static helpers build an Intent that carries an int mode extra.
 * onCreate styles the toolbar's cancel button and title, then builds the capture fragment through
 * CodeUtils. It hands that fragment the Intent extras as its arguments, so the mode reaches it,
 * plus an analyze callback, and places it in the container. onResume picks the status-bar icon
 * style from the dark-mode setting, and each lifecycle override wraps its super call in tracing
 * calls.
 */
package com.branoro.brcode.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarezo.base.BaseActivity;
import com.branoro.brcode.addition.R;
import com.branoro.commonui.util.DarkModeHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 二维码扫描界面
 */
@NBSInstrumented
public class CaptureActivity extends BaseActivity {
    public static final String TAG = CaptureActivity.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;

    @Override
    public int getActionBarTitle() {
        return R.string.scan_title;
    }

    /**
     * 启动 CaptureActivity 的意图
     *
     * @param context 上下文对象
     * @return intent
     */
    public static Intent intent(Context context, int mode) {

        // The mode is stored under CodeUtils.EXTRA_MODE ("mode"). onCreate later passes all extras
        // to the fragment as its arguments.
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra(CodeUtils.EXTRA_MODE, mode);
        return intent;
    }

    /**
     * 启动 CaptureActivity
     *
     * @param context 上下文对象
     */
    public static void start(Context context, int mode) {
        // Builds the same Intent as intent(). Callers that need a result back should launch
        // intent() for a result instead.
        context.startActivity(intent(context, mode));
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate and is closed by activityCreateEndIns as the last
        // statement, so all of the creation work falls between the two calls.
        NBSTraceEngine.startTracing(CaptureActivity.class.getName());
        super.onCreate(savedInstanceState);
        // The dark-mode setting read from the current configuration is applied before the layout
        // is inflated.
        DarkModeHelper.setActivityDarkMode(this, DarkModeHelper.isDarkModeInConfig(this));

        setContentView(R.layout.camera);

        // The navigation button may be absent. When present, its icon is removed and it becomes a
        // 17dp text label showing the platform's Cancel string.
        TextView btnCancel = getNavigationButton();
        if (btnCancel != null) {
            btnCancel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            btnCancel.setText(android.R.string.cancel);
            btnCancel.setTextColor(getResources().getColor(R.color.mc_common_t1));
        }
        // The title text gets the same t1 colour as the cancel label.
        if (getToolbar() != null) {
            TextView tvTitle = getToolbar().findViewById(getToolbarTitleId());
            tvTitle.setTextColor(getResources().getColor(R.color.mc_common_t1));
        }

        // The fragment class is named by a string resource and built by reflection. A null result
        // means creation failed, and the container is then left empty.
        Fragment fragment = CodeUtils.createCaptureFragment(this);

        if (fragment != null) {
            // Passing the Intent extras as arguments hands the fragment the mode given to
            // intent(context, mode).
            fragment.setArguments(getIntent().getExtras());
            ((ScanFragment) fragment).setAnalyzeCallback(CodeUtils.createAnalyzeCallback(this));

            // replace removes any fragment already in the container before adding this one.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_zxing_container, fragment)
                    .commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CaptureActivity.class.getName());
        super.onResume();
        //设置状态栏字体颜色
        if(DarkModeHelper.isDarkModeInConfig(this)){
            // In dark mode the flags are cleared so status-bar icons stay light. Otherwise dark
            // icons are requested over the light colour from getStatusBarColor.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }else{
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.mc_common_bg2);
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returns false to opt this screen out of swipe-back.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CaptureActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the app-state monitor around the super calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(CaptureActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CaptureActivity.class.getName());
        super.onStop();
    }
}
