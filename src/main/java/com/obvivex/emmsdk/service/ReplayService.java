package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Intent;

import com.obvivex.emmsdk.util.ReplayInfoManager;

import app.logging2.Logger;

/**
 * Started once activation succeeds: sends again the push results that could not be reported
 * before (see PushExecuteService and ReplayInfoManager).
 */
public class ReplayService extends IntentService {
    private static final String TAG = "ReplayService";

    public ReplayService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Logger.logDebug(TAG, "resend pending push results");
        new ReplayInfoManager(getApplicationContext()).resendPendingReplays();
    }
}
