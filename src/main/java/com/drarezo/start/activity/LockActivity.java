/*
 * Hosts the pattern-lock and fingerprint screens in one activity and picks which fragment to show
 * from an integer mode in its intent. Callers build that intent with the nested IntentBuilder,
 * which sets the mode and optionally a force flag that blocks the back button. onCreate shows the
 * first fragment without animation, and onNewIntent swaps in a new one with slide animations. Both
 * go through onStartFragment, which skips the change when the mode equals the one last stored in
 * currentMode. The other lifecycle overrides only wrap the superclass calls with
 * performance-tracing hooks.
 */
package com.drarezo.start.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.drarezo.start.fragment.FingerprintFragment;
import com.drarezo.start.fragment.PatternLockAuthFragment;
import com.drarezo.start.fragment.PatternLockFragment;
import com.drarezo.start.fragment.PatternLockTipFragment;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.SettingBean;
import com.branoro.utils.FragmentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@NBSInstrumented
public class LockActivity extends McBaseActivity{
    /**
     * Intent extra keys; the builder writes EXTRA_MODE and EXTRA_FORCE, and this activity reads
     * them back.
     */
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_FORCE = "force";
    public static final String EXTRA_UNLOCK = "unlock";
    public NBSTraceUnit _nbs_trace;
    /**
     * Last raw mode handled by onStartFragment. It starts at 0, which matches no declared mode,
     * and it is stored before AUTH is remapped, so a repeated AUTH request is skipped whatever the
     * pattern setting is.
     */
    public int currentMode;
    public static final int TIP = 1;
    public static final int SET = 2;
    /**
     * AUTH is a request, not a screen: onStartFragment turns it into AUTH_FINGER_PATTER when
     * pattern lock is enabled in settings and into AUTH_FINGER otherwise, so the switch never sees
     * 6.
     */
    public static final int AUTH = 6;
    public static final int SETTING = 3;
    public static final int AUTH_FINGER_PATTER = 4;
    public static final int AUTH_FINGER = 5;

    @Override
    public boolean hasActionbar() {
        return false;
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }
    private void onStartFragment(boolean replace){
        // Gives -1 when the extra is missing; -1 falls to the default branch, which finishes the
        // activity.
        int mode = getIntent().getIntExtra(EXTRA_MODE, -1);
        // A repeat of the same mode, for example onNewIntent with mode 2 while mode 2 is showing,
        // leaves the current fragment in place.
        if (currentMode == mode) {
            return;
        }
        currentMode = mode;
        if (mode == AUTH){
            if (SettingBean.getInstance().isLockPatternEnable()) {
                mode =  AUTH_FINGER_PATTER;
            }else {
                mode =   AUTH_FINGER;
            }
        }

        switch (mode) {
            case TIP:
                // 手势密码提示页
                Fragment patternLockTipFragment = PatternLockTipFragment.newInstance();
                // The tip screen and the two set screens get every intent extra as arguments; the
                // two auth screens get none.
                patternLockTipFragment.setArguments(getIntent().getExtras());
                startFragment(patternLockTipFragment, replace);
                break;
            case AUTH_FINGER_PATTER:
                // 手势密码验证页
                Fragment auth = PatternLockAuthFragment.newInstance();
                startFragment(auth, replace);
                break;
            case AUTH_FINGER:
                // 手指验证页
                Fragment fingerprint = FingerprintFragment.newInstance();
                startFragment(fingerprint, replace);
                break;
            case SET:
            // SET and SETTING share one fragment, which learns which of the two it is through
            // newInstance(mode).
            case SETTING:
                // 手势密码设置页
                Fragment patternLockFragment = PatternLockFragment.newInstance(mode);
                patternLockFragment.setArguments(getIntent().getExtras());
                startFragment(patternLockFragment, replace);
                break;
            default:
                // Any unknown mode, including the -1 for a missing extra, closes the activity
                // instead of leaving the container empty.
                finish();
                break;
        }
    }

    /**
     * When replace is false (first display from onCreate), the fragment is swapped in without
     * animation. When it is true (from onNewIntent), it slides in from the right and the old one
     * slides out left, with the reverse pair used when popping back.
     */
    private void startFragment(Fragment fragment, boolean replace) {
        if (!replace) {
            FragmentUtil.replaceFragment(getSupportFragmentManager(), fragment,
                    com.mobile.boe.R.id.pattern_lock_layout);
        } else {
            FragmentUtil.replaceFragmentWithAnim(getSupportFragmentManager(), fragment,
                    com.mobile.boe.R.id.pattern_lock_layout, com.galmelix.base.R.anim.slide_in_right,
                    com.galmelix.base.R.anim.slide_out_left, com.galmelix.base.R.anim.slide_in_left,
                    com.galmelix.base.R.anim.slide_out_right);
        }
    }



    @Override
    public void onBackPressed() {
        // With force set, back presses are swallowed, so the user can leave only through the shown
        // fragment.
        boolean isForce = getIntent().getBooleanExtra(EXTRA_FORCE, false);
        if (isForce) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(LockActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.mobile.boe.R.layout.activity_pattern_lock);
        ButterKnife.bind(this);
        // The layout must be set first, because the fragment goes into pattern_lock_layout.
        onStartFragment(false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored before onStartFragment because that method reads the mode
        // through getIntent().
        setIntent(intent);
        onStartFragment(true);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Source-only lint check that limits mode() arguments to the six constants; it adds no runtime
     * check.
     */
    @IntDef({TIP, SET, AUTH, SETTING, AUTH_FINGER_PATTER, AUTH_FINGER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    /**
     * Fluent builder: call mode() and force() as needed, then start() or get().
     */
    public static class IntentBuilder {
        public Intent intent;
        public Context context;

        private IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, LockActivity.class);
        }

        public void start() {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context.
            // Flags set through flag() are kept.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public IntentBuilder mode(@Mode int extra) {
            intent.putExtra(EXTRA_MODE, extra);
            return this;
        }

        /**
         * setFlags replaces every flag set before on this intent, so the last call wins.
         */
        public IntentBuilder flag(int flag) {
            intent.setFlags(flag);
            return this;
        }

        public IntentBuilder force(boolean isForce) {
            intent.putExtra(EXTRA_FORCE, isForce);
            return this;
        }

        public Intent get() {
            return intent;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LockActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LockActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LockActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LockActivity.class.getName());
        super.onStop();
    }
}
