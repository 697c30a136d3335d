/*
 * Listens for the custom wakeup action and forwards it to the FenceManager singleton's wakeUp;
 * every other action is ignored.
 */
package com.obvivex.emmsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging2.Logger;
import app.policy.violation.FenceManager;

/**
 * @info 唤醒设备
 */
public class WakeupReceiver extends BroadcastReceiver {
    public static final String tag = WakeupReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the literal gives false rather than failing when the action is null.
        if("com.obvivex.emm.wakeup".equals(action)){
            Logger.logDebug(tag,"wake !! wake !! ");
            FenceManager.getInstance(context).wakeUp();
        }
    }
}
