/*
 * Shows the login screen by placing a login fragment into the activity layout, seeded with an
 * optional username and password from the intent extras. Callers start it through the nested
 * IntentBuilder, which sets FLAG_ACTIVITY_CLEAR_TOP by default and lets them add, replace or
 * remove flags before start() or get(). onCreate also switches on a static flag on
 * ResultTransformer, so that change outlasts this activity. The other lifecycle overrides only
 * wrap the superclass calls with performance-tracing hooks.
 */
package com.drarezo.start.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.drarezo.base.annotation.McAspect;
import com.drarezo.start.fragment.LoginFragment;
import com.drarezo.util.ResUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.utils.FragmentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.drarezo.http.rx.ResultTransformer;
@NBSInstrumented
public class LoginActivity extends McBaseActivity {
    public static final String EXTRA_USERNAME = "user";
    public static final String EXTRA_USER_INPUT = "password";
    public NBSTraceUnit _nbs_trace;


    @Override
    public void initStatusBar() {
        // The light-status-bar choice comes from the current theme's windowLightStatusBar
        // attribute rather than a fixed value.
        setStatusBarColor(getStatusBarColor());
        setWindowLightStatusBar(ResUtils.getAttrBoolValue(this, com.branoro.wrap.R.attr.windowLightStatusBar));
    }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(LoginActivity.class.getName());
    super.onCreate(savedInstanceState);
    setContentView(com.mobile.boe.R.layout.activity_login);
    ButterKnife.bind(this);

    // This static field is process-wide, so setting it here affects every later use of
    // ResultTransformer, not only this screen.
    ResultTransformer.enabled = true;

    // Both values are null when the extras are absent, and they are handed to the fragment as they
    // are.
    String userName = getIntent().getStringExtra(EXTRA_USERNAME);
    String pwd = getIntent().getStringExtra(EXTRA_USER_INPUT);

    // The fragment goes into login_layout, which exists only after setContentView above.
    FragmentUtil.replaceFragment(getSupportFragmentManager(), getLoginFragment(userName, pwd),
            com.mobile.boe.R.id.login_layout);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean isSupportSwipeBack() {
    return false;
  }

  @Override
  public boolean hasActionbar() {
    return false;
  }

  @Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
      return super.onKeyDown(keyCode, event);
  }

  @McAspect
  public Fragment getLoginFragment(String username,String inputPassword) {
        return LoginFragment.newInstance(username, inputPassword);
  }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LoginActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LoginActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LoginActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LoginActivity.class.getName());
        super.onStop();
    }

    public static class IntentBuilder {
        public Intent intent;
        public Context context;

        private IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context,LoginActivity.class);
            // With CLEAR_TOP, an existing LoginActivity in the task is reused and the activities
            // above it are closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        /**
         * Unlike LockActivity's builder, this one does not add FLAG_ACTIVITY_NEW_TASK. Callers
         * starting from a non-Activity context must add it with addFlags, because Android requires
         * that flag there.
         */
        public void start() {
            context.startActivity(intent);
        }

        public IntentBuilder user(String userId) {
            this.intent.putExtra(LoginActivity.EXTRA_USERNAME, userId);
            return this;
        }

        public IntentBuilder password(String password) {
            this.intent.putExtra(LoginActivity.EXTRA_USER_INPUT, password);
            return this;
        }

        public IntentBuilder addFlags(int intentFlags) {
            this.intent.addFlags(intentFlags);
            return this;
        }

        /**
         * Replaces all flags, including the default CLEAR_TOP set in the constructor.
         */
        public IntentBuilder flags(int intentFlags) {
            this.intent.setFlags(intentFlags);
            return this;
        }

        public IntentBuilder removeFlags(int intentFlags) {
            // Clears only the given bits. For example, flags 0x14000000 (CLEAR_TOP plus NEW_TASK)
            // with CLEAR_TOP (0x04000000) removed leaves 0x10000000.
            int flags = this.intent.getFlags();
            flags &= ~intentFlags;
            this.intent.setFlags(flags);
            return this;
        }

        public Intent get() {
            return intent;
        }
    }
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

}
