package com.belrozo.videobox.ptapp;

import android.app.Activity;
import android.widget.Toast;

import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.videomeetings.R;

/**
 * The flow of presenting this device's screen to a meeting room by its sharing code: whether a
 * new code is being entered while presenting, whether the screen that asked closes after, and
 * the waiting shown while the room connects.
 */
public class ShareScreenDialogHelper {

    private static final String TAG_WAITING = "ShareScreenDialogHelper.waiting";

    private static final ShareScreenDialogHelper sInstance = new ShareScreenDialogHelper();

    private boolean mInputNewParingCode;
    private boolean mFinishActivity;
    private WaitingDialog mWaitingDialog;

    public static ShareScreenDialogHelper getInstance() {
        return sInstance;
    }

    /** Whether the code is entered while already presenting (a cancel then stops presenting). */
    public boolean isInputNewParingCode() {
        return mInputNewParingCode;
    }

    public void setInputNewParingCode(boolean inputNewParingCode) {
        mInputNewParingCode = inputNewParingCode;
    }

    /** Whether the screen that asked for the code closes when the code dialog is cancelled. */
    public boolean isFinishActivity() {
        return mFinishActivity;
    }

    public void setFinishActivity(boolean finishActivity) {
        mFinishActivity = finishActivity;
    }

    /** Shows that the room is being connected, over the newest screen of the layer. */
    public void showWaitingDialog() {
        dismissWaitingDialog();
        int count = ZMActivity.getInProcessActivityCountInStack();
        ZMActivity activity = ZMActivity.getInProcessActivityInStackAt(count - 1);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mWaitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
        mWaitingDialog.show(activity.getSupportFragmentManager(), TAG_WAITING);
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismissAllowingStateLoss();
            mWaitingDialog = null;
        }
    }

    /**
     * The code was sent: the waiting ends, and when the room has not taken the presentation (the
     * core connects it) the user is told it failed.
     */
    public void showPromiseConnectSharing(Activity activity) {
        dismissWaitingDialog();
        if (!PTAppDelegation.getInstance().isPresentingToRoom() && activity != null) {
            Toast.makeText(activity.getApplicationContext(), R.string.zm_msg_share_to_room_failed_videobox,
                    Toast.LENGTH_LONG).show();
        }
    }
}
