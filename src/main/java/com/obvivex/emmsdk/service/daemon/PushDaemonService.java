/*
 * Runs the push side of the daemon, but only while a stored preference allows it.
 * startDaemonPushService and stopDaemonPushService set the static sIsDaemonEnable flag before
 * starting or stopping the service. onDestroy reads that flag to decide whether to start the
 * service again, so stopping through the helper is the path that avoids a restart. When allowed,
 * onCreate starts MDMService, registers for push if READ_PHONE_STATE is granted, and goes
 * foreground only below API 18.
 */
package com.obvivex.emmsdk.service.daemon;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.obvivex.emmsdk.receiver.NpnsReceiver;
import com.obvivex.emmsdk.service.MDMService;

import com.branoro.common.sdk.premission.BoePermissions;
import app.device.monitor.SharedPreferenceManager;
import app.logging2.Logger;

public class PushDaemonService extends Service {

    public static final String TAG = "PushDaemonService";
    /**
     * Preference key read with a default of false, so the service stops at once until
     * setAllowStartFromNative(true) has been stored.
     */
    public static final String KEY_IS_ALLOW_FROM_NATIVE = "IS_ALLOW_FROM_NATIVE";
    /**
     * Static, so it is held per process and starts as true in every new process, even after an
     * earlier stop.
     */
    public static boolean sIsDaemonEnable = true;

    public static void startDaemonPushService(Context context) {
        // The flag is set before the start request, so a running instance that is destroyed later
        // restarts itself.
        sIsDaemonEnable = true;
        Intent pushServiceIntent = new Intent(context.getApplicationContext(), PushDaemonService.class);
        context.getApplicationContext().startService(pushServiceIntent);
    }

    public static void stopDaemonPushService(Context context) {
        // Cleared before stopService so that the resulting onDestroy does not start the service
        // again.
        sIsDaemonEnable = false;
        Intent pushServiceIntent = new Intent(context.getApplicationContext(), PushDaemonService.class);
        context.getApplicationContext().stopService(pushServiceIntent);
    }

    private void startMainService() {
        Intent mdmServiceIntent = new Intent(getApplicationContext(), MDMService.class);
        startService(mdmServiceIntent);
    }

    private boolean isAllowStartFromNative() {
        return SharedPreferenceManager.getInstance().getBoolean(KEY_IS_ALLOW_FROM_NATIVE, false);
    }


    public static void setAllowStartFromNative(boolean isStartFromNative) {
        SharedPreferenceManager.getInstance().putBoolean(KEY_IS_ALLOW_FROM_NATIVE, isStartFromNative);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        if (!isAllowStartFromNative()) {
            // Clearing the flag before stopSelf keeps onDestroy from restarting a service that is
            // not allowed to run.
            sIsDaemonEnable = false;
            stopSelf();
            return;
        }

        startMainService();
        boolean readPhone_permission = BoePermissions.hasPermission(this, "android.permission.READ_PHONE_STATE");
        Logger.logDebug(TAG, " has  readPhone_permission  : " + readPhone_permission);
        if (readPhone_permission) {
            // Push registration is skipped, not requested, when the phone-state permission is
            // missing; the other steps still run.
            NpnsReceiver.registerPush(getApplicationContext());
        }
        startForegroundCompat();
    }

    /**
     * Restarts itself while the daemon is still enabled.
     */
    @Override
    public void onDestroy() {
        // A restart is requested while the flag is still true, for example after a system kill
        // rather than a helper stop.
        if (sIsDaemonEnable) {
            Intent pushServiceIntent = new Intent(this, PushDaemonService.class);
            startService(pushServiceIntent);
        }
        stopForegroundCompat();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public static IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK is sent once a minute and only to receivers registered at runtime, so
        // callers must pass this filter to registerReceiver.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        return intentFilter;
    }

    private void startForegroundCompat() {
        try {
            // The foreground notification uses id 9527 and appears only below API 18; any
            // exception here is swallowed.
            if (Build.VERSION.SDK_INT < 18)
                startForeground(9527, new Notification());
        } catch (Exception ignored) {
        }
    }

    private void stopForegroundCompat() {
        try {
            // Mirrors the API check in startForegroundCompat; true also removes the notification.
            if (Build.VERSION.SDK_INT < 18)
                stopForeground(true);
        } catch (Exception ignored) {

        }
    }
}
