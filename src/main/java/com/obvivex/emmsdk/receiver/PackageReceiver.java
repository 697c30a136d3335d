package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging2.Logger;

/**
 * An app was installed or removed (ReceiverManager.registerReceivers, below Android 8). The app
 * black and white lists are checked by the receivers registered beside it, PackageInstallReceiver
 * on an install and PackageUnInstallReceiver on a removal, so that each is reported once.
 */
public class PackageReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        Logger.logDebug(TAG, intent.getAction() + " " + packageName);
    }
}
