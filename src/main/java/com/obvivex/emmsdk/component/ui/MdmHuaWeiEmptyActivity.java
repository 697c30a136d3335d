package com.obvivex.emmsdk.component.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.activation.EmmCore;
import app.logging2.Logger;

/**
 * Brought up just before the Huawei plugin service is bound, so that this app is in the
 * foreground when it binds; it closes at once.
 */
public class MdmHuaWeiEmptyActivity extends Activity {
    private static final String TAG = "MdmHuaWeiEmptyActivity";

    public static void launchEmptyActivity() {
        Context context = EmmCore.getAppContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MdmHuaWeiEmptyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logDebug(TAG, "launchEmptyActivity error:" + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(TAG, "onCreate");
        finish();
    }
}
