/*
 * Turns system broadcasts into callbacks on an optional AppStateEvent. A user-present broadcast
 * reports the keyguard lock state, and any other intent is treated as a connectivity change that
 * reports whether the active network is connected. Each branch logs its outcome even when no
 * callback is registered.
 */
package com.dalvidor.sdklib;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONException;

public class AppBroadcastReceiver extends BroadcastReceiver {
    public final String TAG = "BizConfNet";
    public AppStateEvent mAppStateEvent = null;

    private boolean checkInternet(Context context) {
        SdkLog.instance().logDebug(TAG, "--------checkInternet()------------");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo yields null when there is no active network, and that case counts
        // as disconnected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }

    private void logMessage(String tag, String msg) {
        // Writes to both the Android log and SdkLog under the class TAG.
        Log.i(TAG, msg);
        SdkLog.instance().logDebug(TAG, msg);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            KeyguardManager mkm = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            boolean isLocked = mkm.inKeyguardRestrictedInputMode();
            logMessage(TAG, String.format("---------Phone lock state : %s-----------", (isLocked) ? "locked" : "unlocked"));

            if(mAppStateEvent != null){
                mAppStateEvent.onScreenLockingState(isLocked);
            }
        } else if (checkInternet(context)) {
            if(mAppStateEvent != null){
                try {
                    mAppStateEvent.onNetworkState(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            logMessage(TAG, "--------Network is connected------------");
        } else {
            if(mAppStateEvent != null){
                try {
                    mAppStateEvent.onNetworkState(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            logMessage(TAG, "----------Network is disconnected");
        }
    }

    public void registerEventCallback(AppStateEvent eventCallback){
        mAppStateEvent = eventCallback;
    }
}
