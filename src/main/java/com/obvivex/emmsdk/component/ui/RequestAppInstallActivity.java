package com.obvivex.emmsdk.component.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import app.install.util.AppUtil2;
import app.logging2.Logger;

/**
 * Started instead of AppInstallActivity while this app may not install unknown apps. It opens
 * the system screen for that permission; once the user comes back with it granted, the install
 * goes on in AppInstallActivity with the same extras (id, packageName, versionCode). Without it,
 * the install is reported as failed.
 */
public class RequestAppInstallActivity extends Activity {
    private static final String TAG = "RequestAppInstallActivity";
    private static final int REQUEST_INSTALL_PERMISSION = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + getPackageName()));
            try {
                startActivityForResult(intent, REQUEST_INSTALL_PERMISSION);
                return;
            } catch (Exception e) {
                Logger.logError(TAG, "open unknown app sources setting failed: " + e);
            }
        }
        onPermissionResult();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INSTALL_PERMISSION) {
            onPermissionResult();
        }
    }

    private void onPermissionResult() {
        Intent source = getIntent();
        if (AppUtil2.canInstallUnknownApps()) {
            Intent install = new Intent(this, AppInstallActivity.class);
            install.putExtras(source);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        } else {
            Logger.logDebug(TAG, "install unknown apps not allowed");
            AppInstallActivity.reportInstall(source.getStringExtra("id"), source.getStringExtra("packageName"));
        }
        finish();
    }
}
