package com.obvivex.emmsdk.component.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.install.util.AppUtil2;

final class UninstallClickListener implements DialogInterface.OnClickListener {
  private final String packageName;
  private final DisableUseAlertActivity activity;

        UninstallClickListener(DisableUseAlertActivity mActivity, String mPackageName) {
        this.activity = mActivity;
        this.packageName = mPackageName;

        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
        // The "package:" URI names which app the system delete screen offers to remove.
        Uri packageURI = Uri.parse("package:" + packageName);
        AppUtil2.sendAutoUninstallEnabled(activity);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        // The result comes back to DisableUseAlertActivity.onActivityResult, which then goes home.
        activity.startActivityForResult(uninstallIntent, 1);
        }

}
