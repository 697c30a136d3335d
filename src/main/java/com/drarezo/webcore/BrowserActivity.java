/*
 * Activity that hosts a single WebFragment in a FrameLayout built in code and loads the URL from
 * the EXTRA_URL extra; start is the entry point that puts it there. The toolbar gains a close
 * button that finishes the activity. The button is shown only when a title update finds that the
 * web view can go back, so it appears once navigation has history. A new intent delivered to a
 * running instance loads its URL in the existing fragment. Lifecycle overrides wrap the framework
 * calls with NBS instrumentation calls.
 */
package com.drarezo.webcore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import com.drarezo.base.BaseActivity;
import com.mobile.boe.R;
import com.drarezo.util.SizeUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 页面跳转容器Activity
 */
@NBSInstrumented
public class BrowserActivity extends BaseActivity {
    /**
     * Key read in both onCreate and onNewIntent; a missing extra gives null, which is passed to
     * loadUrl unchanged.
     */
    public static final String EXTRA_URL = "url";
    public NBSTraceUnit _nbs_trace;
    public WebFragment fragment;
    public ImageButton closeBtn;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    public boolean hasActionbar() {
        return true;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void initActionbar(@NonNull Toolbar bar) {
        super.initActionbar(bar);
        // Uses the toolbar's navigation button style so the close button matches the back button
        // beside it.
        closeBtn = new AppCompatImageButton(getContext(), null, R.attr.toolbarNavigationButtonStyle);
        closeBtn.setImageResource(R.drawable.ic_navigation_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 40 dp wide, converted to pixels by SizeUtils, and as tall as the toolbar.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(SizeUtils.dp2px(getContext(), 40), ActionBar.LayoutParams.MATCH_PARENT);
        // START keeps the button on the leading edge next to the navigation icon, and
        // CENTER_VERTICAL centres it within the toolbar height.
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        bar.addView(closeBtn, layoutParams);
        // Hidden until the title listener finds back history.
        closeBtn.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(BrowserActivity.class.getName());
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The id has to be set before the transaction below, which looks up the container by this
        // id.
        layout.setId(R.id.content_frame);
        setContentView(layout);

        fragment = WebFragment.newInstance();
        // commit only schedules the add, so the following calls reach the fragment object before
        // it is attached.
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
        fragment.setUserVisibleHint(true);
        // Runs on every title the page reports, so the close button follows the current back
        // history, for example shown after one link is followed and hidden again after returning
        // to the first page.
        fragment.setOnReceivedTitleListener(new WebFragment.OnReceivedTitleListener() {
            @Override
            public void onReceivedTitle(McWebView webView) {
                setToolbarTitle(webView.getTitle());
                if (webView.canGoBack()) {
                    closeBtn.setVisibility(View.VISIBLE);
                } else {
                    closeBtn.setVisibility(View.GONE);
                }
            }
        });
        // Loads the URL the activity was started with; a later URL arrives through onNewIntent
        // instead.
        fragment.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() keeps returning the launching intent.
        super.onNewIntent(intent);
        // Guards the case where this runs before onCreate has created the fragment.
        if (fragment != null) {
            fragment.loadUrl(intent.getStringExtra(EXTRA_URL));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The NBS calls here and in onResume, onStart and onStop report lifecycle timing around
        // the super calls.
        NBSAppInstrumentation.activityRestartBeginIns(BrowserActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BrowserActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BrowserActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BrowserActivity.class.getName());
        super.onStop();
    }
}
