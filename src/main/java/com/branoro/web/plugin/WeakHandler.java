/*
 * Android Handler that, while running, keeps the TARGET_FLAG window bit set on a weakly held
 * activity by checking it every 500 ms. The first message starts the loop, and each handled
 * message schedules the next one. stopRunning makes the next message end the loop, and the loop
 * also ends once the activity has been collected.
 */
package com.branoro.web.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.theme.ActivityHolder;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public static final int TARGET_FLAG = 8192;
    /**
     * A weak reference, so pending delayed messages do not keep the activity alive.
     */
    public final WeakReference<FragmentActivity> activityRef;
    /**
     * Checked at the start of each message, so after stopRunning the next message returns without
     * rescheduling.
     */
    public boolean isRunning = true;
    public WeakHandler(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if(!isRunning)return;
        FragmentActivity activity = activityRef.get();
        if (activity != null) {
            // The bit is added only when it is clear. setSecureActivity also sets it on the top
            // activity in ActivityHolder's stack, which may differ from the held activity.
            if ((activity.getWindow().getAttributes().flags & TARGET_FLAG) == 0) {
                setSecureActivity(true);
                activity.getWindow().addFlags(TARGET_FLAG);
            }
            // Each handled message schedules one more, so every message sent from outside starts
            // its own 500 ms chain.
            sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Sets or clears TARGET_FLAG on the last activity in ActivityHolder's stack, returning early
     * when the bit is already in the requested state.
     */
    public void setSecureActivity(boolean secure) {
        Activity tempActivity = ActivityHolder.getActivityStack().lastElement();
        if (secure) {
            if ((tempActivity.getWindow().getAttributes().flags & TARGET_FLAG) != 0) return;
            tempActivity.getWindow().addFlags(TARGET_FLAG);
        } else {
            if ((tempActivity.getWindow().getAttributes().flags & TARGET_FLAG) == 0) return;
            tempActivity.getWindow().clearFlags(TARGET_FLAG);
        }
    }

    public void stopRunning(){
        isRunning=false;
    }
}
