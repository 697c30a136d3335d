package com.garvira.sportal.sdk.gesture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.PLog;
import com.garvira.comm.utils.SPViewUtil;
import com.garvira.comm.view.SPPopup;

/**
 * The gesture screen of the portal: draws the 3x3 pattern board (SPGestureWidget) with its prompt,
 * and runs one of two flows.
 * <ul>
 * <li>verify (the app lock and the unique-ID protection): the user draws the stored gesture, or
 * touches an enrolled fingerprint; with no gesture stored yet the user sets one first.</li>
 * <li>setup (SPGestureActivity): the stored gesture (if any) is checked, then the new one is drawn
 * twice and stored.</li>
 * </ul>
 * It is shown either as an activity's content ({@link #rootView()}) or as a full-screen popup over
 * an activity ({@link #popup(Activity)}); one popup at a time stands in the process. When it closes,
 * the callback gets one of the CLOSE_ codes.
 */
public class SPGestureHolder implements SPGestureWidget.GPCallback {

    /** Closed without a result: back pressed, or the popup was dismissed. */
    public final static int CLOSE_CANCEL = 0;
    /** The gesture (or fingerprint) was verified, or the new gesture was stored. */
    public final static int CLOSE_SUCCESS = 1;
    /** Too many wrong gestures. */
    public final static int CLOSE_FAILED = 2;
    /** The user asked for another way to sign in. */
    public final static int CLOSE_SWITCH = 3;

    /** Wrong gestures allowed before the verification fails. */
    public final static int MAX_ERROR_COUNT = 5;
    /** Fewest points of a new gesture. */
    public final static int MIN_POINTS = 4;

    public final static int STAGE_VERIFY = 0;
    public final static int STAGE_VERIFY_OLD = 1;
    public final static int STAGE_DRAW = 2;
    public final static int STAGE_CONFIRM = 3;

    public static int COLOR_TEXT = 0xFF333333;
    public static int COLOR_LINK = 0xFF1597E4;

    public interface OnSPGestureCallback {
        /**
         * The gesture screen closed.
         * @param action {@link #CLOSE_CANCEL}, {@link #CLOSE_SUCCESS}, {@link #CLOSE_FAILED} or {@link #CLOSE_SWITCH}
         */
        void OnGestureClose(int action);
    }

    /** The popup now standing, or null. */
    public static SPGestureHolder sPopup = null;

    public Activity mActivity;
    public boolean mVerify;
    public boolean mProtect;
    public long mReqID;
    public OnSPGestureCallback mCallback;

    public int mStage;
    public int mErrorCount = 0;
    public String mFirstCode = null;
    public boolean mClosed = false;

    public View mRootView;
    public TextView mTitleView;
    public TextView mMsgView;
    public TextView mFingerView;
    public TextView mFaceView;
    public TextView mSwitchView;
    public SPGestureWidget mWidget;
    public Dialog mDialog;
    public CancellationSignal mFpSignal;

    /**
     * @param activity the host
     * @param verify true to verify the stored gesture, false to set a new one
     * @param callback told when the screen closes
     */
    public static SPGestureHolder build(Activity activity, boolean verify, OnSPGestureCallback callback) {
        return build(activity, verify, false, 0, callback);
    }

    /**
     * @param activity the host
     * @param verify true to verify the stored gesture, false to set a new one
     * @param protect true for a check asked by SPUniqueIDProtection: back cancels it, and it offers
     *                face ID (when installed) and another way to sign in
     * @param reqID the protection request, handed on to the face ID check
     * @param callback told when the screen closes
     */
    public static SPGestureHolder build(Activity activity, boolean verify, boolean protect, long reqID,
                                        OnSPGestureCallback callback) {
        SPGestureHolder holder = new SPGestureHolder();
        holder.mActivity = activity;
        holder.mVerify = verify;
        holder.mProtect = protect;
        holder.mReqID = reqID;
        holder.mCallback = callback;
        holder.createViews();
        holder.startStage(holder.firstStage());
        return holder;
    }

    /** Shows this holder over the activity, in place of any popup that stands. */
    public void popup(Activity activity) {
        if (sPopup != null && sPopup != this) {
            clearPopup();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mActivity = activity;
        mDialog = new Dialog(activity, SPPopup.themeFSL());
        mDialog.setContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    onBack();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        sPopup = this;
        try {
            mDialog.show();
        } catch (Exception e) {
            PLog.v(e);
            sPopup = null;
            mDialog = null;
            return;
        }
        startFingerprint();
    }

    /** The screen's view, for an activity's content. */
    public View rootView() {
        return mRootView;
    }

    /**
     * Moves the popup to the activity: the standing popup (if any) goes, and when one stood or
     * start is true, a verifying popup with this callback shows over the activity.
     */
    public static void replacePopup(Activity activity, boolean start, OnSPGestureCallback callback) {
        boolean stood = isPopuping();
        clearPopup();
        if (start || stood) {
            build(activity, true, callback).popup(activity);
        }
    }

    /** Removes the standing popup without telling its callback. */
    public static void clearPopup() {
        SPGestureHolder holder = sPopup;
        sPopup = null;
        if (holder != null) {
            holder.dismiss();
        }
    }

    public static boolean isPopuping() {
        return sPopup != null && sPopup.mDialog != null && sPopup.mDialog.isShowing();
    }

    /** Listens for the fingerprint again on the standing popup (after the app comes back). */
    public static void openFingerPrint(Activity activity) {
        SPGestureHolder holder = sPopup;
        if (holder != null && !holder.mClosed) {
            holder.startFingerprint();
        }
    }

    /** Stops listening for the fingerprint (the app went to the background). */
    public static void fpCancel() {
        SPGestureHolder holder = sPopup;
        if (holder != null) {
            holder.cancelFingerprint();
        }
    }

    //
    // Flow
    //

    public int firstStage() {
        boolean has = SPGestureData.hasPassword(mActivity);
        if (mVerify) {
            return has ? STAGE_VERIFY : STAGE_DRAW;
        }
        return has ? STAGE_VERIFY_OLD : STAGE_DRAW;
    }

    public void startStage(int stage) {
        mStage = stage;
        switch (stage) {
            case STAGE_VERIFY:
                mTitleView.setText("手势密码");
                showMsg("请绘制手势密码解锁", false);
                break;
            case STAGE_VERIFY_OLD:
                mTitleView.setText("修改手势密码");
                showMsg("请绘制原手势密码", false);
                break;
            case STAGE_DRAW:
                mFirstCode = null;
                mTitleView.setText("设置手势密码");
                showMsg("请绘制手势密码，至少连接" + MIN_POINTS + "个点", false);
                break;
            case STAGE_CONFIRM:
                mTitleView.setText("设置手势密码");
                showMsg("请再次绘制手势密码", false);
                break;
        }
        boolean checking = stage == STAGE_VERIFY;
        mFingerView.setVisibility(checking && fingerprintAvailable() ? View.VISIBLE : View.GONE);
        mFaceView.setVisibility(checking && mProtect && SPBiometrics.isFaceIDValidated() ? View.VISIBLE : View.GONE);
        mSwitchView.setVisibility(mProtect ? View.VISIBLE : View.GONE);
    }

    @Override
    public void OnGestureCode(String code, SPGestureWidget from) {
        if (mClosed || code == null || code.length() == 0) {
            from.clearWithState(SPGestureWidget.STATE_NORMAL, 0, null);
            return;
        }
        switch (mStage) {
            case STAGE_VERIFY:
            case STAGE_VERIFY_OLD:
                if (SPGestureData.validatePassword(mActivity, code)) {
                    mErrorCount = 0;
                    final boolean done = mStage == STAGE_VERIFY;
                    from.clearWithState(SPGestureWidget.STATE_CORRECT, 300, new Runnable() {
                        @Override
                        public void run() {
                            if (done) {
                                onVerified();
                            } else {
                                startStage(STAGE_DRAW);
                            }
                        }
                    });
                } else {
                    mErrorCount++;
                    if (mErrorCount >= MAX_ERROR_COUNT) {
                        showMsg("手势密码错误次数过多", true);
                        from.clearWithState(SPGestureWidget.STATE_WRONG, 600, new Runnable() {
                            @Override
                            public void run() {
                                close(CLOSE_FAILED);
                            }
                        });
                    } else {
                        showMsg("手势密码错误，还可以再输入" + (MAX_ERROR_COUNT - mErrorCount) + "次", true);
                        from.clearWithState(SPGestureWidget.STATE_WRONG, 600, null);
                    }
                }
                break;
            case STAGE_DRAW:
                if (code.length() < MIN_POINTS) {
                    showMsg("至少连接" + MIN_POINTS + "个点，请重新绘制", true);
                    from.clearWithState(SPGestureWidget.STATE_WRONG, 600, null);
                } else {
                    mFirstCode = code;
                    from.clearWithState(SPGestureWidget.STATE_CORRECT, 300, new Runnable() {
                        @Override
                        public void run() {
                            startStage(STAGE_CONFIRM);
                        }
                    });
                }
                break;
            case STAGE_CONFIRM:
                if (code.equals(mFirstCode)) {
                    SPGestureData.setPassword(mActivity, code);
                    from.clearWithState(SPGestureWidget.STATE_CORRECT, 300, new Runnable() {
                        @Override
                        public void run() {
                            onVerified();
                        }
                    });
                } else {
                    from.clearWithState(SPGestureWidget.STATE_WRONG, 600, new Runnable() {
                        @Override
                        public void run() {
                            startStage(STAGE_DRAW);
                            showMsg("两次绘制不一致，请重新绘制", true);
                        }
                    });
                }
                break;
        }
    }

    /** The user is through: the lock's clock starts again from the next time the app leaves. */
    public void onVerified() {
        SPGestureData.setLastTime(0);
        close(CLOSE_SUCCESS);
    }

    public void onBack() {
        if (mProtect || !mVerify) {
            close(CLOSE_CANCEL);
        } else if (mActivity != null) {
            // The lock stays: leaving it only sends the app to the background.
            mActivity.moveTaskToBack(true);
        }
    }

    /** Closes the screen once and tells the callback. */
    public void close(int action) {
        if (mClosed) {
            return;
        }
        mClosed = true;
        if (sPopup == this) {
            sPopup = null;
        }
        dismiss();
        if (mCallback != null) {
            try {
                mCallback.OnGestureClose(action);
            } catch (Exception e) {
                PLog.v(e);
            }
        }
    }

    public void dismiss() {
        cancelFingerprint();
        Dialog dialog = mDialog;
        mDialog = null;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                PLog.v(e);
            }
        }
    }

    public void showMsg(CharSequence msg, boolean error) {
        mMsgView.setText(msg);
        mMsgView.setTextColor(error ? SPGestureWidget.COLOR_WRONG : COLOR_TEXT);
    }

    //
    // Fingerprint
    //

    public FingerprintManager fingerprintManager() {
        if (Build.VERSION.SDK_INT < 23 || mActivity == null) {
            return null;
        }
        if (mActivity.checkSelfPermission("android.permission.USE_FINGERPRINT") != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            FingerprintManager fm = mActivity.getSystemService(FingerprintManager.class);
            if (fm != null && fm.isHardwareDetected() && fm.hasEnrolledFingerprints()) {
                return fm;
            }
        } catch (Exception e) {
            PLog.v(e);
        }
        return null;
    }

    public boolean fingerprintAvailable() {
        return fingerprintManager() != null;
    }

    /** Listens for an enrolled fingerprint while the stored gesture is asked for. */
    public void startFingerprint() {
        if (mClosed || mStage != STAGE_VERIFY || mDialog == null) {
            return;
        }
        FingerprintManager fm = fingerprintManager();
        if (fm == null) {
            return;
        }
        cancelFingerprint();
        final CancellationSignal signal = new CancellationSignal();
        mFpSignal = signal;
        try {
            fm.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (mFpSignal == signal) {
                        mFpSignal = null;
                        onVerified();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    showMsg("指纹不匹配，请重试", true);
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (mFpSignal == signal) {
                        mFpSignal = null;
                    }
                    if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED && errString != null) {
                        showMsg(errString, true);
                    }
                }
            }, null);
            showMsg("请绘制手势密码或验证指纹", false);
        } catch (Exception e) {
            PLog.v(e);
            mFpSignal = null;
        }
    }

    public void cancelFingerprint() {
        CancellationSignal signal = mFpSignal;
        mFpSignal = null;
        if (signal != null && !signal.isCanceled()) {
            signal.cancel();
        }
    }

    //
    // Views
    //

    public void createViews() {
        Context context = mActivity;
        int pad = (int) SPViewUtil.dp2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad * 2, pad, pad);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(20);
        mTitleView.setTextColor(COLOR_TEXT);
        mTitleView.setGravity(Gravity.CENTER);
        root.addView(mTitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mMsgView = new TextView(context);
        mMsgView.setTextSize(15);
        mMsgView.setGravity(Gravity.CENTER);
        mMsgView.setPadding(0, pad, 0, pad);
        root.addView(mMsgView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        FrameLayout board = new FrameLayout(context);
        root.addView(board, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mWidget = new SPGestureWidget(context, this);
        mWidget.setParentViewGroup(board);

        LinearLayout links = new LinearLayout(context);
        links.setOrientation(LinearLayout.HORIZONTAL);
        links.setGravity(Gravity.CENTER);
        root.addView(links, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mFingerView = addLink(links, "指纹解锁", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFingerprint();
            }
        });
        mFaceView = addLink(links, "人脸识别", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The face check answers the activity (onActivityResult), which closes the protection.
                if (SPBiometrics.startFaceID(mActivity, mReqID)) {
                    mClosed = true;
                    if (sPopup == SPGestureHolder.this) {
                        sPopup = null;
                    }
                    dismiss();
                } else {
                    showMsg("无法启动人脸识别", true);
                }
            }
        });
        mSwitchView = addLink(links, "其他方式登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(CLOSE_SWITCH);
            }
        });

        mRootView = root;
    }

    public TextView addLink(LinearLayout parent, CharSequence text, View.OnClickListener listener) {
        int pad = (int) SPViewUtil.dp2px(parent.getContext(), 12);
        TextView link = new TextView(parent.getContext());
        link.setText(text);
        link.setTextSize(15);
        link.setTextColor(COLOR_LINK);
        link.setPadding(pad, pad, pad, pad);
        link.setOnClickListener(listener);
        parent.addView(link, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return link;
    }
}
