/*
 * Routes token broadcasts either to one waiting callback or back into this app's own package.
 * onReceive ignores every action except the receive-token one, and handleToken reads an error code
 * that defaults to 0 when absent. With a callback set, handleToken reports the parsed token or the
 * error and then clears the callback.
 */
package com.meltera.ssosublibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltera.ssosublibrary.data.RPToken;
import com.meltera.ssosublibrary.interfaces.TokenResultCallback;
import com.meltera.ssosublibrary.log.StatLog;

/**
 * Broadcast receiver that receives tokens and hands them to the waiting callback,
 * or re-broadcasts them inside the own package when no callback is registered.
 */

public class RPTokenReceiver extends BroadcastReceiver {

    /**
     * This shared static slot is filled outside this class, and handleToken nulls it after one
     * delivery, so each registration gets at most one result.
     */
    public static TokenResultCallback callback;

    public final static String TAG = RPTokenReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        StatLog.printLog(TAG, "token receiver received action: " + action);

        if ("com.meltera.ACTION_RECEIVE_TOKEN".equals(action)) {

            handleToken(context, intent);

        }
    }

    private void handleToken(Context context, Intent intent) {
        int error = intent.getIntExtra("error", 0);

        if (callback != null) {
            StatLog.printLog(TAG, "has token callback,error: " + error);
            // The lock is taken on the callback object, not on the field, and the field is
            // reassigned inside the block.
            synchronized (callback) {

                if (error == 0) {
                    String tokenData = intent.getStringExtra("token");
                    RPToken token = RPToken.fromJson(tokenData);

                    StatLog.printLog(TAG, "get token: " + token);

                    callback.requestSuccess(token);
                } else {
                    callback.requestError(error);
                }

                callback = null;
            }
        } else {
            // With no callback registered, a nonzero error is dropped and only a successful token
            // is forwarded.
            if (error == 0) {
                String tokenData = intent.getStringExtra("token");
                Intent i = new Intent("com.meltera.rp.ACTION_TOKEN_RECEIVED");
                i.putExtra("token", tokenData);
                // setPackage limits delivery to receivers inside this app, so other apps never see
                // the forwarded token.
                i.setPackage(context.getPackageName());
                context.sendBroadcast(i);
            }
        }
    }

}
