/*
 * Gates the app behind a stored pattern lock, with optional fingerprint unlock. After ButterKnife
 * binds the views, onViewCreated configures the lock grid and wires the clicks. Each completed
 * pattern is checked through LockBean, and a match or a fingerprint success both end in unlock(),
 * which returns RESULT_OK with an unlock extra and finishes the host activity. Each mismatch reads
 * a remaining-tries count from LockBean; when none remain, the local lock is reset and the user is
 * sent to the logout action. The forgot-pattern and change-account links open confirmation dialogs
 * that lead to logout or to another login.
 */
package com.drarezo.start.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.drarezo.base.BaseFragment;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.start.bean.FingerprintHelper;
import com.drarezo.start.bean.LockBean;
import com.drarezo.util.ToastUtils;
import com.branoro.bean.SettingBean;
import com.branoro.fragment.McDialogFragment;
import com.branoro.glide.GlideUtil;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.andrognito.patternlockview.utils.ResourceUtils;
import com.andrognito.rxpatternlockview.RxPatternLockView;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class PatternLockAuthFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.pattern_login_image)
    public AppCompatImageView headerIV;
    @BindView(R.id.pattern_login_tip)
    public AppCompatTextView tipTV;
    @BindView(R.id.patter_lock_view)
    public PatternLockView lockView;
    @BindView(R.id.fingerprint)
    public AppCompatTextView fingerprintTV;
    @BindView(R.id.pattern_login_forget)
    public AppCompatTextView forgetTV;
    @BindView(R.id.pattern_login_change)
    public AppCompatTextView changeTV;
    @BindView(R.id.fingerprint_layout)
    public RelativeLayout fingerprintLayout;

    /**
     * Takes no arguments, because the screen reads all of its state from LockBean and SettingBean.
     */
    public static PatternLockAuthFragment newInstance() {
        return new PatternLockAuthFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PatternLockAuthFragment.class.getName(),
                "com.drarezo.start.fragment.PatternLockAuthFragment", container);
        View fragment = inflater.inflate(R.layout.fragment_pattern_login, container, false);
        // Binding must happen here, before onViewCreated, which uses every bound view.
        ButterKnife.bind(this, fragment);
        NBSFragmentSession.fragmentOnCreateViewEnd(PatternLockAuthFragment.class.getName(),
                "com.drarezo.start.fragment.PatternLockAuthFragment");
        return fragment;
    }

    /**
     * Called first from onViewCreated so the grid is ready before any other wiring. It sets up a
     * 3x3 grid with the same sizing and timing as PatternLockFragment's setup grid, and it
     * subscribes only to completed patterns.
     */
    private void initPatternLockView() {

        lockView.setDotCount(3);
        lockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(getContext(), R.dimen.pattern_lock_dot_selected_size));
        lockView.setPathWidth((int) ResourceUtils.getDimensionInPx(getContext(), R.dimen.pattern_lock_path_width));
        lockView.setAspectRatioEnabled(true);
        lockView.setAspectRatio(2);
        lockView.setViewMode(0);
        lockView.setDotAnimationDuration(150);
        lockView.setPathEndAnimationDuration(100);
        lockView.setInStealthMode(false);
        lockView.setTactileFeedbackEnabled(true);
        lockView.setInputEnabled(true);
        RxPatternLockView.patternComplete(lockView)
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    // Patterns of fewer than three dots are rejected before LockBean is consulted,
                    // so they cost no try. For example, a two-dot swipe shows the minimum-length
                    // toast and clears the grid.
                    if (event.getPattern() == null || event.getPattern().size() <= 2) {
                        ToastUtils.showShort(getContext(), R.string.p_start_pattern_lock_set_3);
                        lockView.clearPattern();
                    } else {
                        if (LockBean.getInstance(getContext()).authPatternLock(event.getPattern())) {
                            // On a match, the view mode goes back to the one set at start, and
                            // unlock() then resets the failed counter and finishes.
                            lockView.setViewMode(0);
                            unlock();
                        } else {
                            tipTV.setTextColor(ContextCompat.getColor(getContext(), com.galmelix.base.R.color.R06));
                            // The remaining count is clamped at zero for display. For example, a
                            // returned -1 shows 0 in the tip and opens the error dialog.
                            int count = LockBean.getInstance(getContext()).getAndDecreasePatternFailedTimes();
                            if (count < 0) {
                                count = 0;
                            }
                            tipTV.setText(getString(R.string.p_start_pattern_login_failed, count));
                            lockView.setViewMode(2);
                            // With tries left, the wrong path stays on screen for 200 ms before it
                            // is cleared, so the user sees it. With none left, it is not cleared
                            // and the error dialog takes over.
                            if (count <= 0) {
                                showPatternErrorDialog();
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        lockView.clearPattern();
                                    }
                                }, 200);
                            }
                        }
                    }
                });

    }

    /**
     * Opens the fingerprint dialog on the host activity. On success it calls
     * FingerprintHelper.open() and then unlocks exactly like a correct pattern.
     */
    private void authFingerprint() {
        FingerprintDialogFragment.newInstance()
                .listener(new FingerprintDialogFragment.IdentifyListener() {
                    @Override
                    public void onSuccess() {
                        FingerprintHelper.open();
                        unlock();
                    }

                    @Override
                    public void onFailed() {

                    }
                })
                .show(getActivity());
    }

    /**
     * Asks for confirmation in a non-cancelable dialog hosted by McDialogFragment. Cancel just
     * closes it, while OK hands the host activity to LockBean.clickOtherLogin.
     */
    private void changeAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.p_start_change_account_msg);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            LockBean.getInstance(getContext()).clickOtherLogin(getActivity());
        });
        McDialogFragment mcDialogFragment = McDialogFragment.newInstance(builder.create());
        mcDialogFragment.setCancelable(false);
        mcDialogFragment.show(getFragmentManager());
    }

    /**
     * The McDialogFragment wrapper is non-cancelable. OK resets local auth first and then starts
     * the implicit action formed from the package name followed by .logout.
     */
    private void forgotPatterLock() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.p_start_forget_password_msg);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            LockBean.getInstance(getContext()).resetLocalAuth();
            Intent restartIntent = new Intent(getContext().getPackageName() + ".logout");
            startActivity(restartIntent);
        });
        McDialogFragment mcDialogFragment = McDialogFragment.newInstance(builder.create());
        mcDialogFragment.setCancelable(false);
        mcDialogFragment.show(getFragmentManager());
    }

    /**
     * Local auth is reset before the dialog is built, so the stored lock is already cleared even
     * if the user never presses OK. The dialog is shown directly rather than through
     * McDialogFragment, and its only button leads to the same logout action as the forgot-pattern
     * flow.
     */
    private void showPatternErrorDialog(){
        LockBean.getInstance(getContext()).resetLocalAuthWithoutSkip();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(com.branoro.wrap.R.string.lock_tip_error);
        builder.setMessage(com.branoro.wrap.R.string.lock_tip_pattern_error_msg);
        builder.setCancelable(false);
        builder.setPositiveButton(com.branoro.wrap.R.string.ok, (dialog, which) -> {
            Intent restartIntent = new Intent(getContext().getPackageName() + ".logout");
            startActivity(restartIntent);
        });
        builder.create().show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPatternLockView();
        // throttleFirst keeps only the first click in each one-second window, so a fast double tap
        // cannot open two dialogs; every clickable view here has the same guard. The header click
        // only logs.
        RxView.clicks(headerIV)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    MLog.d("Click head");
                });

        // When fingerprint lock is enabled, the dialog is offered right away and again on each tap
        // of the fingerprint area. Otherwise the area is hidden with INVISIBLE, which keeps its
        // space in the layout.
        if (SettingBean.getInstance().isLockFingerprintEnable()) {
            RxView.clicks(fingerprintLayout)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .compose(bindToLifecycle())
                    .subscribe(o -> authFingerprint());
            authFingerprint();
        } else {
            fingerprintLayout.setVisibility(View.INVISIBLE);
        }

        RxView.clicks(forgetTV)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> forgotPatterLock());

        RxView.clicks(changeTV)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> changeAccount());

        // Loads the header image for the account given by MucSdk's uid and app key.
        GlideUtil.createContactHead(headerIV, MucSdk.uid(), MucSdk.appKey());
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Both null checks guard callbacks that can arrive after the fragment is detached. The failed
     * counter is reset before the result is set, and the result carries the boolean extra unlock
     * set to true.
     */
    private void unlock() {
        if (getContext() != null) {
            LockBean.getInstance(getContext()).resetPatternFailedTimes();
        }
        Intent intent = new Intent();
        intent.putExtra("unlock", true);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing begins before super.onCreate, and the session end call comes after it, so the
        // instrumented span covers the base class work. The other lifecycle overrides wrap their
        // super calls the same way.
        NBSTraceEngine.startTracingInFragment(PatternLockAuthFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(PatternLockAuthFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PatternLockAuthFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PatternLockAuthFragment.class.getName(),
                "com.drarezo.start.fragment.PatternLockAuthFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(PatternLockAuthFragment.class.getName(),
                "com.drarezo.start.fragment.PatternLockAuthFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(PatternLockAuthFragment.class.getName(),
                        "com.drarezo.start.fragment.PatternLockAuthFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PatternLockAuthFragment.class.getName(),
                "com.drarezo.start.fragment.PatternLockAuthFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PatternLockAuthFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
