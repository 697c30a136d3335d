package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivex.emmsdk.service.AppStrategyRepeatCheckService;

import app.logging2.Logger;

/**
 * An app was removed: the installed apps are checked against the app black and
 * white lists again (AppStrategyRepeatCheckService). The removal half of an update
 * (EXTRA_REPLACING) is left: the app stays, and its install half is checked as an install.
 */
public class PackageUnInstallReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageUnInstallReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        Logger.logDebug(TAG, intent.getAction() + " " + packageName);
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return;
        try {
            context.startService(new Intent(context, AppStrategyRepeatCheckService.class));
        } catch (Exception e) {
            Logger.logError(TAG, "start AppStrategyRepeatCheckService error: " + e);
        }
    }
}
