package com.obvivex.emmsdk.component.ui;

import android.content.DialogInterface;

/**
 * 卸载OK监听器
 */
public final class UninstallClickListener implements DialogInterface.OnClickListener {
    public final AppUninstallActivity activity;

    public UninstallClickListener(AppUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUninstallActivity.onUninstallConfirmed(activity);
    }
}
