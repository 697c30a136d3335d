/*
 * Broadcast receiver whose onReceive has an empty body, so delivered intents have no effect.
 */
package com.obvivex.emmsdk.component.UemContainerUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SpaceErrorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
