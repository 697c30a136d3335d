package com.obvivex.emmsdk.component.task;

import android.content.Context;

import com.obvivex.emmsdk.component.fence.FenceChecker;

import app.fence.FenceHelper2;
import app.logging2.Logger;

/**
 * One pass of fence detection, run on the operator thread: the time fences, then every geo and
 * mix fence (which also tells the sandbox).
 */
public class FenceDetectTask implements Runnable {
    private static final String TAG = "FenceDetectTask";

    private final Context context;

    public FenceDetectTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        Logger.logDebug(TAG, "detect fences");
        try {
            new FenceChecker(context).checkTimeFence();
            FenceHelper2.analyseGeoAndMixPolicy(context, "fence_geo_all");
            FenceHelper2.analyseGeoAndMixPolicy(context, "fence_mix_all");
        } catch (Exception e) {
            Logger.logError(TAG, "fence detect error: " + e);
        }
    }
}
