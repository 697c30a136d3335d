/*
 * Keeps a foreground service alive. Both onCreate and every onStartCommand promote DaemonService
 * to the foreground: through NpnsNotification on API 26 and up, and with a bare Notification below
 * that. START_STICKY asks the system to recreate the service after it is killed. On API 24 and
 * below, each start also launches the nested DaemonInnerService, which goes foreground under the
 * same notification id and then stops itself. Binding to the inner service starts
 * PushDaemonService.
 */
package com.obvivex.emmsdk.service.daemon;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.obvivex.npns.util.NpnsNotification;

import app.logging2.Logger;

public class DaemonService extends Service {
    public static final String TAG = DaemonService.class.getSimpleName();
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final long ALARM_INTERVAL = 5 * 60 * 1000L;
    public static final int WAKE_REQUEST_CODE = 6666;
    /**
     * Notification id used by the outer and the inner service alike, so their foreground calls
     * refer to the same notification.
     */
    public static final int Daemon_SERVICE_ID = -1001;


    @Override
    public void onCreate() {
        Logger.logDebug(TAG, "DaemonService->onCreate");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NpnsNotification.startForgroundForService(this);
        } else {
            startForeground(Daemon_SERVICE_ID, new Notification());
        }
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug(TAG, "DaemonService->onDestroy");
        // Passing false drops the foreground state but leaves the notification posted.
        stopForeground(false);
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug(TAG, "DaemonService->onStartCommand");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NpnsNotification.startForgroundForService(this);
        } else {
            startForeground(Daemon_SERVICE_ID, new Notification());
        }

        if(Build.VERSION.SDK_INT <= 24){
            // Android版本<= 7.0启动DaemonInnerService
            startForeground(Daemon_SERVICE_ID, new Notification());

            // start InnerService
            Intent innerIntent = new Intent(this, DaemonInnerService.class);
            startService(innerIntent);
        }
        // With START_STICKY the system recreates the service after a kill and may call this again
        // with a null intent, which this method never reads.
        return START_STICKY;
    }


    public static class DaemonInnerService extends Service {

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            // Every bind starts PushDaemonService again; returning null gives the binder no
            // interface to call.
            startService(new Intent(getApplicationContext(), PushDaemonService.class));

            return null;
        }

        @Override
        public void onCreate() {
            Logger.logDebug(TAG, "DaemonInnerService -> onCreate");
            super.onCreate();
        }


        @Override
        public void onDestroy() {
            Logger.logDebug(TAG, "DaemonInnerService -> onDestroy");
            super.onDestroy();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Logger.logDebug(TAG, "DaemonInnerService -> onStartCommand");
            // Goes foreground with the outer service's id before stopSelf, so both services use
            // one notification id.
            startForeground(Daemon_SERVICE_ID, new Notification());
            stopSelf();

            // Returns the base Service default rather than a fixed start mode.
            return super.onStartCommand(intent, flags, startId);
        }
    }




}
