/*
 * Prompts the user to turn on notification access, using stacked dialogs that each have only an OK
 * button. Every call to showNotificationTip, whether from onCreate or from each new intent, pushes
 * one more dialog onto dialogStack. Pressing OK pops that dialog, finishes the activity once the
 * stack is empty, and opens the notification listener settings if access is still off. The stack
 * is cleared on create and on stop.
 */
package com.obvivex.emmsdk.component.ui.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.obvivex.emmsdk.R;

import app.device.monitor.DeviceInfo2;
import app.logging2.Logger;
import app.util.AppInfoUtils;

import java.util.Stack;

/**
 * <pre>
 *  Description:  显示通知设置相关信息
 *
 * </pre>
 */
public class NotificationAlertActivity extends Activity {

    public static final String tag = NotificationAlertActivity.class.getSimpleName();
    /**
     * Holds the dialogs still waiting for OK. When it becomes empty, the activity finishes.
     */
    public Stack<Dialog> dialogStack = new Stack<>();

    public static Stack getDialogStack(NotificationAlertActivity activity) {
        return activity.dialogStack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == getIntent()) {
            finish();
            return;
        }
        dialogStack.clear();
        showNotificationTip();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // After a stop the stack is empty, so the next OK press finishes the activity even if
        // other dialogs are still shown.
        dialogStack.clear();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not stored. Each delivery simply adds another dialog on top.
        showNotificationTip();
    }

    /**
     * Synchronized on the activity, so two calls cannot interleave their stack updates.
     */
    private synchronized void showNotificationTip() {
        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialogStack.contains(dialog)) {
                    dialogStack.remove(dialog);
                }
                if (dialogStack.isEmpty()) {
                    // finish() only requests the close, so the rest of the handler still runs,
                    // including the settings launch and the dismiss.
                    finish();
                }
                // The settings screen opens only while listener access is disabled. Otherwise OK
                // just closes the dialog.
                if (!DeviceInfo2.isNotificationListenerEnabled(getApplicationContext())) {
                    Intent listenerIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    startActivity(listenerIntent);
                }
                dialog.dismiss();
            }
        };

        AlertDialog.Builder b = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getString(R.string.obvivex_dialog_title_tip))
                .setMessage(AppInfoUtils.getString(R.string.obvivex_notification_enable_tips))
                .setPositiveButton(getString(R.string.obvivex_btn_ok), okListener);

        Dialog alertDialog = b.create();
        dialogStack.add(alertDialog);
        // A failure to show is only logged. The dialog has already been pushed onto the stack at
        // that point.
        try {
            alertDialog.show();
        } catch (Exception e) {
            Logger.logError(tag, "exception:" + e);
        }
    }

}
