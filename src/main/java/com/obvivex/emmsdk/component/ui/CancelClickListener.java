/*
 * Handles the alert's cancel button by sending the user to the home screen, which also finishes
 * the alert activity.
 */
package com.obvivex.emmsdk.component.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private final DisableUseAlertActivity activity;

    CancelClickListener(DisableUseAlertActivity mActivity) {
    this.activity = mActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    DisableUseAlertActivity.returnHome(activity);
    }

}
