/*
 * Runs the compliance violation checks in a foreground service, two minutes after each start
 * request. onStartCommand promotes the service to the foreground and posts check to a main-thread
 * Handler. START_STICKY asks the system to recreate the service after it is killed.
 */
package com.obvivex.emmsdk.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.obvivex.npns.util.NpnsNotification;

import app.logging2.Logger;
import app.util.ComplianceHelper;

public class CheckViolationService extends Service {


    public static final String tag = CheckViolationService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later the foreground promotion already happens at creation, and
        // onStartCommand repeats it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.logDebug(tag, " +++ onCreate +++ ");
            NpnsNotification.startForgroundForService(this);
            Logger.logDebug(tag, " +++ onCreate startForeground +++ ");
        }
    }


    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing false keeps the notification posted after the service leaves the foreground
        // state.
        stopForeground(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Context context = this.getApplicationContext();

        Logger.logDebug(tag, "start");

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NpnsNotification.startForgroundForService(this);
            } else {
                // Before O, a bare Notification with the fixed id 88954 is used for the foreground
                // state.
                startForeground(88954, new Notification());
            }
            // delay the violation checks by two minutes
            long time = 2 * 60 * 1000L;
            // The Handler binds to the calling thread's looper, here the main thread, so check
            // runs there. Each start posts its own run, so three starts within two minutes give
            // three check passes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    check(context);
                }
            }, time);
        } catch (Exception e) {
            Logger.logError(tag, "CheckViolationService exception:" + e);
        }

        return START_STICKY;
    }

    /** The violation checks, as the service runs them (and the violation_check timer, AlarmTimerReceiver). */
    public static void check(Context context) {
        // The general check runs first, then single checks for codes 101, 104, 105, 102 and 103 in
        // that order. An exception in one stops the codes after it.
        ComplianceHelper.checkViolations(context);

        ComplianceHelper.checkViolation(context, 101);

        ComplianceHelper.checkViolation(context, 104);

        ComplianceHelper.checkViolation(context, 105);

        ComplianceHelper.checkViolation(context, 102);

        ComplianceHelper.checkViolation(context, 103);
    }


}
