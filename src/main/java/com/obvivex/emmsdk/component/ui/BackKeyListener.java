/*
 * Lets the Back key close the blocking alert and send the user to the home screen, because the
 * dialog itself is set not cancelable.
 */
package com.obvivex.emmsdk.component.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
  private final DisableUseAlertActivity activity;

     BackKeyListener(DisableUseAlertActivity mActivity) {
        this.activity = mActivity;
   }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
        dialog.dismiss();
        DisableUseAlertActivity.returnHome(activity);
        }

        // Returning false leaves the key event unconsumed, so the dialog's default key handling
        // still runs.
        return false;
    }
}
