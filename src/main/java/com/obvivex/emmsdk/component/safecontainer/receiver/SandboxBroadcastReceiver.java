/*
 * Accepts whatever broadcast it is registered for and takes no action on it.
 */
package com.obvivex.emmsdk.component.safecontainer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SandboxBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
