package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.nq.credential.CredentialCallback;

import app.logging2.Logger;
import app.logging2.ProviderUris;

/**
 * Hands the result of an EMM verification ("com.nq.mdm.action.VERIFY_SUCCESS") to the caller's
 * callback off the receiver: EmmProxyService starts it on devices that need the hand-over, with the
 * extras "RESULT" (the code) and "JSON" (the login JSON, empty unless the code is 0). The callback
 * is the one verifyUser/verifyEmm kept in ProviderUris.sharedHandler; it is answered once.
 */
public class ReceiverHandlerService extends IntentService {
    public static final String tag = ReceiverHandlerService.class.getSimpleName();

    public ReceiverHandlerService() {
        super("com.nq.mdm.ReceiverHandlerService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        int result = intent.getIntExtra("RESULT", -1);
        String json = intent.getStringExtra("JSON");
        CredentialCallback callback = ProviderUris.sharedHandler;
        Logger.logDebug(tag, "verify result:" + result + ", callback:" + (callback != null));
        if (callback == null) {
            return;
        }
        try {
            callback.onResult(result, json == null ? "" : json);
        } catch (Exception e) {
            Logger.logError(tag, "exception:" + e);
        }
        ProviderUris.sharedHandler = null;
    }
}
