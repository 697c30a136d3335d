/*
 * Turns any broadcast it receives into a start of UpdateConfigService, which reads the stored app
 * config and applies it; the intent's action and extras are not read.
 */
package com.obvivex.emmsdk.component.safecontainer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivex.emmsdk.component.safecontainer.service.UpdateConfigService;

import app.logging2.Logger;

public class ConfigUpdateReceiver extends BroadcastReceiver {

    public final String TAG = ConfigUpdateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug(TAG, "ConfigUpdateReceiver onReceive");
        Intent startIntent = new Intent(context, UpdateConfigService.class);
        context.startService(startIntent);
    }
}
