/*
 * Hosts the SMS-code login step. It reads a user, a password and a mobile number from its launch
 * intent, builds the login fragment from them and places it in the layout's login container under
 * an action bar titled for getting an auth code. Creation also sets a static flag on
 * ResultTransformer to true. The nested IntentBuilder lets callers fill those extras with the
 * matching keys and start the screen, with CLEAR_TOP set by default.
 */
package com.drarezo.start.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.drarezo.http.rx.ResultTransformer;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.start.fragment.LoginShortMessageFragment;
import com.drarezo.util.ResUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.utils.FragmentUtil;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class LoginShortMessageActivity extends McBaseActivity {

    /**
     * 启动页面时所需要传递的数据key
     */
    public static final String EXTRA_USERNAME = "user";
    /**
     * The password travels under the key "password": IntentBuilder.password writes it and onCreate
     * reads it back.
     */
    public static final String EXTRA_USER_INPUT = "password";
    public static final String EXTRA_MOBILE_NUMBER = "mobile";

    public NBSTraceUnit _nbs_trace;

    public Fragment mFragment;

    /**
     * Any extra that is missing from the intent is passed on as null.
     */
    @McAspect
    public Fragment getLoginFragment(String username, String password, String mobile) {
        return LoginShortMessageFragment.newInstance(username, password, mobile);

    }

    @Override
    public void initStatusBar() {
        setStatusBarColor(getStatusBarColor());
        // Light status bar mode follows the theme's windowLightStatusBar attribute and is set
        // after the bar colour.
        boolean isLightMode = ResUtils.getAttrBoolValue(this, com.branoro.wrap.R.attr.windowLightStatusBar);
        setWindowLightStatusBar(isLightMode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(
                LoginShortMessageActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_short_message);
        ButterKnife.bind(this);
        // The flag is set before the fragment is built, and nothing in this class sets it back.
        ResultTransformer.shortMessageLogin = true;
        mFragment = getLoginFragment(getIntent().getStringExtra(EXTRA_USERNAME)
        , getIntent().getStringExtra(EXTRA_USER_INPUT)
        , getIntent().getStringExtra(EXTRA_MOBILE_NUMBER));
        // The fragment is swapped into R.id.login_layout, and mFragment keeps a reference to the
        // same instance.
        FragmentUtil.replaceFragment(getSupportFragmentManager(), mFragment, R.id.login_layout);
        setToolbarTitle(R.string.mc_wlt_get_auth_code);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates, so key handling stays as the base activity defines it.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-to-go-back is turned off for this screen.
        return false;
    }


    @Override
    public boolean hasActionbar() {
        return true;
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
                LoginShortMessageActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(
                LoginShortMessageActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
                LoginShortMessageActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(
                LoginShortMessageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static class IntentBuilder {
        public Intent intent;
        public Context context;

        private IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, LoginShortMessageActivity.class);
            // setFlags, not addFlags, so CLEAR_TOP is the only starting flag.
            this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        public IntentBuilder user(String user) {
            intent.putExtra(EXTRA_USERNAME, user);
            return this;
        }

        public IntentBuilder password(String password) {
            intent.putExtra(EXTRA_USER_INPUT, password);
            return this;
        }

        public IntentBuilder mobile(String mobile) {
            intent.putExtra(EXTRA_MOBILE_NUMBER, mobile);
            return this;
        }

        public IntentBuilder addFlags(int flags) {
            intent.addFlags(flags);
            return this;
        }

        public IntentBuilder removeFlags(int flags) {
            // Clears only the given bits. For example, with CLEAR_TOP|NEW_TASK set,
            // removeFlags(NEW_TASK) leaves CLEAR_TOP.
            intent.setFlags(intent.getFlags() & (~flags));
            return this;
        }

        public IntentBuilder flags(int flags) {
            // Replaces all flags, which drops the default CLEAR_TOP unless the new value includes
            // it.
            intent.setFlags(flags);
            return this;
        }



        public void start() {
            // Starts from the context given to intent(). A context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK added through addFlags first.
            context.startActivity(intent);
        }

        public Intent get() {
            // Returns the same Intent the builder edits, so later builder calls still change it.
            return intent;
        }
    }
}
