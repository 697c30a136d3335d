/*
 * Shows a fingerprint unlock screen with the current user's head image, and opens a fingerprint
 * dialog as soon as the view exists and again when the logo or tip text is tapped. A successful
 * identification resets the pattern failure count held by LockBean and finishes the hosting
 * activity. The other-login text asks for confirmation before handing the activity to
 * LockBean.clickOtherLogin. The remaining lifecycle overrides wrap their super calls with
 * NBSFragmentSession and NBSTraceEngine timing hooks.
 */
package com.drarezo.start.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.base.BaseFragment;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.start.bean.LockBean;
import com.branoro.fragment.McDialogFragment;
import com.branoro.glide.GlideUtil;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class FingerprintFragment extends BaseFragment
{
    public NBSTraceUnit _nbs_trace;
    /**
     * FingerprintFragment_ViewBinding fills these four fields when ButterKnife.bind runs in
     * onCreateView, and they are null before that and after unbind.
     */
    @BindView(R.id.iv_unlock_head)
    public ImageView headIV;
    @BindView(R.id.iv_finger_logo)
    public AppCompatImageView fingerLogoIV;
    @BindView(R.id.tv_finger_unlock_tips)
    public TextView tipsTV;
    /**
     * This is a TextView, not an image, and tapping it opens the account change confirmation.
     */
    @BindView(R.id.tv_other_login)
    public TextView otherIV;

    public static FingerprintFragment newInstance() {
        return new FingerprintFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(FingerprintFragment.class.getName(),
                "com.drarezo.start.fragment.FingerprintFragment", container);
        View view = inflater.inflate(R.layout.fragment_fingerprint,container,false);
        // This must run before the GlideUtil call and the click subscriptions, since both read the
        // bound view fields.
        ButterKnife.bind(this,view);
        GlideUtil.createContactHead(headIV, MucSdk.uid(),MucSdk.appKey());

        // Throttle repeated taps on each clickable view to one per second
        RxView.clicks(headIV).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> MLog.d("Head clicked"));
        // throttleFirst passes the first tap and drops the rest for one second, so taps at 0 ms,
        // 400 ms and 1200 ms open dialogs only for 0 ms and 1200 ms.
        RxView.clicks(fingerLogoIV).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> authFingerprint());
        RxView.clicks(tipsTV).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> authFingerprint());
        RxView.clicks(otherIV).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(o -> changeAccount());
        NBSFragmentSession.fragmentOnCreateViewEnd(FingerprintFragment.class.getName(),
                "com.drarezo.start.fragment.FingerprintFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog opens without a tap once the view exists, and the logo and tip clicks can
        // reopen it later.
        authFingerprint();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Each call builds a new dialog with a fresh listener and shows it on the hosting activity.
     */
    private void authFingerprint(){
        FingerprintDialogFragment.newInstance()
                .listener(new FingerprintDialogFragment.IdentifyListener() {
                    @Override
                    public void onSuccess() {
                        // The pattern failure count is reset before the activity closes, so a
                        // fingerprint unlock also clears earlier failed pattern attempts.
                        LockBean.getInstance(getContext()).resetPatternFailedTimes();
                        getActivity().finish();
                    }

                    // On failure nothing changes here, and the logo and tip stay tappable so the
                    // user can try again.
                    @Override
                    public void onFailed() {
                    }
                }).show(getActivity());
    }

    /**
     * The confirmation has only cancel and OK. Cancel has no listener and just closes the dialog,
     * while OK passes the activity to LockBean.clickOtherLogin.
     */
    private void changeAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.p_start_change_account_msg);
        builder.setNegativeButton(android.R.string.cancel, null);
        // Cancelable is switched off both here and on the McDialogFragment wrapper below, so the
        // user is expected to choose a button.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> LockBean.getInstance(getContext()).clickOtherLogin(getActivity()));

        McDialogFragment fragment = McDialogFragment.newInstance(builder.create());
        fragment.setCancelable(false);
        fragment.show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the superclass work falls
        // inside the measured span. The other lifecycle overrides follow the same before-and-after
        // pattern.
        NBSTraceEngine.startTracingInFragment(FingerprintFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(FingerprintFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(FingerprintFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(FingerprintFragment.class.getName(),
                "com.drarezo.start.fragment.FingerprintFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(FingerprintFragment.class.getName(),
                "com.drarezo.start.fragment.FingerprintFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(FingerprintFragment.class.getName(),
                "com.drarezo.start.fragment.FingerprintFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(FingerprintFragment.class.getName(),
                "com.drarezo.start.fragment.FingerprintFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, FingerprintFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
