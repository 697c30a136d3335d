package com.drarezo.start.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.drarezo.base.LifecycleDialogFragment;
import com.drarezo.log.MLog;
import com.drarezo.start.bean.FingerprintHelper;
import com.mobile.boe.R;

/**
 * Asks for the fingerprint: starts the identification when shown and tells the listener whether
 * it matched. Without fingerprint hardware or an enrolled finger it fails at once.
 */
public class FingerprintDialogFragment extends LifecycleDialogFragment {

    public interface IdentifyListener {
        void onSuccess();

        void onFailed();
    }

    @Nullable
    private IdentifyListener listener;
    @Nullable
    private FingerprintHelper.CheckResult checkResult;
    private AlertDialog dialog;

    public static FingerprintDialogFragment newInstance() {
        return new FingerprintDialogFragment();
    }

    public FingerprintDialogFragment listener(IdentifyListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), FingerprintDialogFragment.class.getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.shell_fingerprint_title)
                .setMessage(R.string.shell_fingerprint_touch)
                .setNegativeButton(android.R.string.cancel, (d, which) -> failed())
                .create();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (checkResult != null) {
            return;
        }
        FingerprintHelper.checkIdentify(requireContext())
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    checkResult = result;
                    if (!result.isHardwareEnable || !result.isRegisteredFingerprint || !result.isFingerprintEnable) {
                        setMessage(R.string.shell_fingerprint_unavailable);
                        failed();
                        return;
                    }
                    result.startIdentify(new FingerprintHelper.IdentifyResult() {
                        @Override
                        public void onSucceed() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                            dismissAllowingStateLoss();
                        }

                        @Override
                        public void onNotMatch(int availableTimes) {
                            setMessage(R.string.shell_fingerprint_not_match);
                        }

                        @Override
                        public void onFailed(boolean isDeviceLocked) {
                            failed();
                        }

                        @Override
                        public void onStartFailedByDeviceLocked() {
                            setMessage(R.string.shell_fingerprint_locked);
                            failed();
                        }
                    });
                }, throwable -> {
                    MLog.e(throwable);
                    failed();
                });
    }

    @Override
    public void onDestroy() {
        // The sensor stops listening with the dialog; onStart does not start it again.
        if (checkResult != null) {
            checkResult.identify.cancelIdentify();
        }
        super.onDestroy();
    }

    private void setMessage(int resId) {
        if (dialog != null && isAdded()) {
            dialog.setMessage(getString(resId));
        }
    }

    private void failed() {
        if (listener != null) {
            listener.onFailed();
        }
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
