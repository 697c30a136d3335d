/*
 * Runs a two-step pattern setup. The first completed pattern of at least three dots is kept in
 * dots and echoed in the small preview grid, and the next pattern must match it exactly. A match
 * stores the pattern through LockBean and posts a gesture-training success event on the default
 * EventBus. It then either finishes the page or, in mode 2, offers fingerprint identification
 * before opening MainActivity. A mismatch discards both attempts after 200 ms. The cancel link
 * logs out and returns to login when the force argument is set; otherwise, in modes 2 and 3, it
 * skips setup.
 */
package com.drarezo.start.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.drarezo.base.BaseFragment;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.start.activity.LoginActivity;
import com.drarezo.start.bean.FingerprintHelper;
import com.drarezo.start.bean.LockBean;
import com.drarezo.util.SizeUtils;
import com.branoro.ConnectApplication;
import com.branoro.fragment.McDialogFragment;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.type.MainFromType;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.andrognito.rxpatternlockview.RxPatternLockView;
import com.andrognito.rxpatternlockview.events.PatternLockCompoundEvent;
import com.jakewharton.rxbinding3.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class PatternLockFragment extends BaseFragment {
    /**
     * Key under which newInstance stores its int argument.
     */
    public static final String KEY_SET = "set";

    public NBSTraceUnit _nbs_trace;

    @BindView(com.mobile.boe.R.id.pattern_pre)
    public PatternLockView mPatternPreView;
    @BindView(com.mobile.boe.R.id.patter_lock_view)
    public PatternLockView mPatternLockView;
    @BindView(com.mobile.boe.R.id.patter_lock_view_msg)
    public TextView mMsgTV;

    @BindView(R.id.cancel)
    public TextView mCancelTV;

    /**
     * Read in onCreate from the int argument named mode; Bundle.getInt yields 0 when that key is
     * absent. Modes 2 and 3 decide the behaviour of the cancel link, skip and finish.
     */
    public int mode;

    /**
     * Null while the first pattern is awaited. It is set from a complete event of at least three
     * dots and reset to null after a mismatch, which sends the user back to the first step.
     */
    public List<PatternLockView.Dot> dots; //历史 第一次接收到的 dot

    /**
     * Assigned only when the user accepts fingerprint identification in the success dialog. Once
     * it is set, onBackPressed consumes every back press.
     */
    public FingerprintDialogFragment fingerprintDialogFragment;

    /**
     * Returns the fragment with the given int stored under KEY_SET.
     */
    public static PatternLockFragment newInstance(int set) {
        Bundle args = new Bundle();
        PatternLockFragment fragment = new PatternLockFragment();
        args.putInt(KEY_SET, set);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PatternLockFragment.class.getName(),
                "com.drarezo.start.fragment.PatternLockFragment", container);
        View fragment = inflater.inflate(com.mobile.boe.R.layout.fragment_pattern_lock, container, false);
        ButterKnife.bind(this, fragment);
        NBSFragmentSession.fragmentOnCreateViewEnd(PatternLockFragment.class.getName(),
                "com.drarezo.start.fragment.PatternLockFragment");
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments and a missing force key both count as not forced.
        boolean isForce = getArguments() != null && getArguments().getBoolean("force",false);
        if (isForce) {
            mCancelTV.setText(com.mobile.boe.R.string.p_start_cancel_login);
            // The login screen opens in doFinally, which runs whether logout completes or fails,
            // so the user lands on login either way. The loading indicator shown first is hidden
            // there too.
            RxView.clicks(mCancelTV).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(o -> {
                showLoading();
                ConnectApplication.getInstance().logout()
                        .doFinally(() -> {
                            LoginActivity.intent(getContext()).start();
                            hideTipsDialog();
                        }).subscribe();
            });
        } else {
            // In any other mode, the cancel link keeps its layout text and gets no click handler.
            if (mode == 3 || mode == 2) {
                mCancelTV.setText(com.branoro.wrap.R.string.cancel);
                RxView.clicks(mCancelTV).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(o -> {
                    skip();
                });
            }
        }

        // Uses the same 3x3 grid setup as the unlock screen, so a pattern set here is drawn on the
        // same dot layout that screen uses.
        mPatternLockView.setDotCount(3);
        mPatternLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(getContext(), com.mobile.boe.R.dimen.pattern_lock_dot_selected_size));
        mPatternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(getContext(), com.mobile.boe.R.dimen.pattern_lock_path_width));
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setAspectRatio(2);
        mPatternLockView.setViewMode(0);
        mPatternLockView.setDotAnimationDuration(150);
        mPatternLockView.setPathEndAnimationDuration(100);
        mPatternLockView.setInStealthMode(false);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
        // patternChanges also delivers start and cleared events; only progress and complete events
        // are acted on.
        RxPatternLockView.patternChanges(mPatternLockView).compose(bindToLifecycle()).subscribe(event -> {
            // While no first pattern is stored, a progress event copies its pattern into the
            // preview. A complete event is handled below.
            if (event.getEventType() == PatternLockCompoundEvent.EVENT_PROGRESS) {
                if (dots == null) {
                    mPatternPreView.setPattern(0, event.getPattern());
                }
            } else if (event.getEventType() == PatternLockCompoundEvent.EVENT_COMPLETE) {
                // An empty completion is ignored and leaves the grid as drawn.
                if (event.getPattern() == null || event.getPattern().isEmpty()) {
                    return;
                }
                if (dots == null) {
                    // At least three dots are required. A two-dot first pattern shows the
                    // minimum-length hint in the error colour and clears the grid, leaving dots
                    // null.
                    if (event.getPattern().size() > 2) {
                        dots = event.getPattern();
                        mPatternPreView.setPattern(0, dots);
                        showPatternMsg(com.mobile.boe.R.string.p_start_pattern_lock_set_again, true);
                    } else {
                        showPatternMsg(com.mobile.boe.R.string.p_start_pattern_lock_set_3, false);
                    }
                    // The main grid is cleared in both outcomes so the next attempt starts blank,
                    // while the preview keeps any accepted first pattern.
                    mPatternLockView.clearPattern();
                } else {
                    // Patterns are compared as strings of dot ids in drawing order, so the same
                    // dots drawn in another order do not match. For example, 0-1-2 against 2-1-0
                    // fails.
                    if (TextUtils.equals(PatternLockUtils.patternToString(mPatternLockView, event.getPattern()), PatternLockUtils.patternToString(mPatternLockView, dots))) {
                        mPatternLockView.setViewMode(0);
                        LockBean.getInstance(getContext()).openPatternLock(event.getPattern());
                        EventBus.getDefault().post(new MdEvent.GestureTrainEvent(MdEvent.Status.Success));
                        if (mode == 2) {
                            // Mode 2 waits 200 ms before the success dialog; every other mode
                            // finishes at once through finishPage.
                            new Handler().postDelayed(this::showSuccessDialog, 200);
                        } else {
                            finishPage();
                        }
                    } else {
                        showPatternMsg(com.mobile.boe.R.string.p_start_pattern_lock_set_failed, false);
                        mPatternLockView.setViewMode(2);
                        // After 200 ms both attempts are discarded, so the user must draw the
                        // first pattern again rather than just repeat the second.
                        new Handler().postDelayed(() -> {
                            dots = null;
                            mPatternPreView.clearPattern();
                            mPatternLockView.clearPattern();
                        }, 200);
                    }
                }
            }
        });
    }

    /**
     * Checks the fingerprint status first. Without hardware or without a registered fingerprint,
     * finishPage opens MainActivity as a decline would, since this runs only in mode 2. Otherwise
     * it shows a dialog whose OK button starts fingerprint identification.
     */
    private void showSuccessDialog() {
        FingerprintHelper.checkIdentify(getContext()).compose(bindToLifecycle()).subscribe(statusHolder -> {
            if (!statusHolder.isHardwareEnable) {
                finishPage();
                return;
            }
            if (statusHolder.isHardwareEnable && !statusHolder.isRegisteredFingerprint) {
                finishPage();
                return;
            }
            // The status arrives asynchronously, so the activity may already be gone, in which
            // case nothing is shown.
            if (getActivity() == null) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(com.mobile.boe.R.string.p_start_pattern_success_title)
                    .setMessage(com.mobile.boe.R.string.p_start_pattern_success_content)
                    .setPositiveButton(com.mobile.boe.R.string.p_start_pattern_success_ok, (dialog1, which) -> {
                        fingerprintDialogFragment = FingerprintDialogFragment.newInstance()
                                .listener(new FingerprintDialogFragment.IdentifyListener() {
                                    @Override
                                    public void onSuccess() {
                                        // Success and decline both open MainActivity with from set
                                        // to LOGIN; only success calls FingerprintHelper.open()
                                        // first.
                                        FingerprintHelper.open();
                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                        intent.putExtra("from", MainFromType.LOGIN);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onFailed() {
                                        // A failed identification does not block setup, because
                                        // showFingerSkipDialog still leads to MainActivity.
                                        showFingerSkipDialog();
                                    }
                                });
                        fingerprintDialogFragment.show(getActivity());
                    })
                    .setNegativeButton(com.mobile.boe.R.string.p_start_pattern_success_cancel, (dialog12, which) -> {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("from", MainFromType.LOGIN);
                        startActivity(intent);
                        getActivity().finish();
                    }).setCancelable(false).create();
            // Dialog buttons exist only once the dialog is shown, so the negative button's 20 dp
            // side margins are applied in the show listener. getButton can still return null,
            // hence the check.
            dialog.setOnShowListener(dialogInterface -> {
                Button button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (button != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    int dp = SizeUtils.dp2px(getContext(), 20);
                    layoutParams.setMargins(dp, 0, dp, 0);
                    button.setLayoutParams(layoutParams);
                }
            });
            // Wrapped in a non-cancelable McDialogFragment, so the dialog can be left only through
            // its two buttons.
            McDialogFragment confirmDialogFragment = McDialogFragment.newInstance(dialog);
            confirmDialogFragment.setCancelable(false);
            confirmDialogFragment.show(getActivity().getSupportFragmentManager());
        });
    }

    /**
     * Its only button opens MainActivity the same way as declining fingerprint, so setup completes
     * even when identification fails.
     */
    private void showFingerSkipDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(com.mobile.boe.R.string.p_start_pattern_check_identity_failed)
                .setPositiveButton(com.branoro.wrap.R.string.ok, (dialog1, which) -> {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("from", MainFromType.LOGIN);
                    startActivity(intent);
                    getActivity().finish();
                })
                .create();
        McDialogFragment confirmDialogFragment = McDialogFragment.newInstance(dialog);
        confirmDialogFragment.setCancelable(false);
        confirmDialogFragment.show(getActivity().getSupportFragmentManager());
    }

    /**
     * In mode 2, MainActivity is started before this activity finishes; in other modes the
     * activity simply finishes.
     */
    final void finishPage() {
        if (mode == 2) {
            MainActivity.intent(getActivity()).from(MainFromType.LOGIN).start();
        }
        getActivity().finish();
    }

    /**
     * correct selects the A06 colour. Otherwise the wrong-point colour is used, which covers both
     * the length error and the mismatch error.
     */
    private void showPatternMsg(int msg, boolean correct) {
        mMsgTV.setText(msg);
        mMsgTV.setTextColor(ContextCompat.getColor(getContext(), correct ?
                com.galmelix.base.R.color.A06 : com.mobile.boe.R.color.p_start_lock_point_wrong_bg));
    }

    /**
     * Mode 3 leaves at once. Mode 2 first asks for confirmation, where the continue button only
     * closes the dialog and keeps the user on setup. Other modes do nothing.
     */
    private void skip() {
        if (mode == 3) {
            getActivity().finish();
        } else if (mode == 2) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(com.mobile.boe.R.string.p_start_pattern_skip_msg)
                    .setPositiveButton(com.mobile.boe.R.string.p_start_pattern_skip_ok, (dialog1, which) -> {
                        MainActivity.intent(getActivity()).from(MainFromType.LOGIN).start();
                        getActivity().finish();
                    })
                    .setNegativeButton(com.mobile.boe.R.string.p_start_pattern_skip_continue, null)
                    .setCancelable(false)
                    .create();
            McDialogFragment confirmDialogFragment = McDialogFragment.newInstance(dialog);
            confirmDialogFragment.setCancelable(false);
            confirmDialogFragment.show(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Once a fingerprint dialog has been created, every back press is consumed here; before that,
     * the base class decides.
     */
    @Override
    public boolean onBackPressed() {
        if (fingerprintDialogFragment == null) {
            return super.onBackPressed();
        } else {
            return true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PatternLockFragment.class.getName());
        super.onCreate(savedInstanceState);
        // Read here so that onViewCreated can branch on it when wiring the cancel link.
        mode = getArguments().getInt("mode");
        NBSFragmentSession.fragmentOnCreateEnd(PatternLockFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PatternLockFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PatternLockFragment.class.getName(),
                "com.drarezo.start.fragment.PatternLockFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(PatternLockFragment.class.getName(),
                "com.drarezo.start.fragment.PatternLockFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(PatternLockFragment.class.getName(),
                        "com.drarezo.start.fragment.PatternLockFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(PatternLockFragment.class.getName(),
                "com.drarezo.start.fragment.PatternLockFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PatternLockFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
