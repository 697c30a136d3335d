/*
 * Runs a service that, ten minutes after creation, begins a repeating check: start the push
 * service at once, then send a register intent ten seconds later. mCheckTask posts
 * mStartServiceTask, posts mRegTask after TIME_WAIT_REG, and posts itself again after
 * TIME_WAIT_NEXT_CHECK. All three share mHandler, so the loop runs until onDestroy clears that
 * handler's queue. onDestroy then starts the service again. On Android O and above every start
 * uses startForegroundService, and the service enters the foreground in onCreate and onStart.
 */
package com.obvivex.npns.daemon;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.obvivex.npns.NpnsPushManager;
import com.obvivex.npns.db.NpnsPreferences;
import com.obvivex.npns.util.NpnsCommon;
import com.obvivex.npns.util.NpnsLog;
import com.obvivex.npns.util.NpnsNotification;

public class DaemonService extends Service {


    /**
     * 10 * 60 * 1000 = 600000 ms, or ten minutes. This is both the gap between checks and the
     * delay before the first check after onCreate.
     */
    public static final long TIME_WAIT_NEXT_CHECK = 10 * 60 * 1000;
    /**
     * 10 * 1000 = 10000 ms. Within one check, this is the gap between starting the push service
     * and sending the register intent.
     */
    public static final long TIME_WAIT_REG = 10 * 1000;
    public static final String TAG = DaemonService.class.getSimpleName();


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * the three tasks run there one at a time.
     */
    public Handler mHandler = new Handler();

    /**
     * Boolean extra that marks register intents sent by mRegTask.
     */
    public static final String KEY_FROM_DAEMON = "fromDaemon";

    public Runnable mCheckTask = new Runnable() {

        @Override
        public void run() {
            mHandler.post(mStartServiceTask);
            mHandler.postDelayed(mRegTask, TIME_WAIT_REG);
            // Reposting itself makes the check repeat every ten minutes; only
            // removeCallbacksAndMessages in onDestroy stops the loop.
            mHandler.postDelayed(mCheckTask, TIME_WAIT_NEXT_CHECK);

        }
    };

    public Runnable mStartServiceTask = new Runnable() {

        @Override
        public void run() {
            NpnsPushManager.startService(getApplicationContext());
        }
    };

    public Runnable mRegTask = new Runnable() {

        @Override
        public void run() {
            Context context = getApplicationContext();
            int appId = NpnsCommon.getAppId(context);

            // A round needs a positive app id, a non-empty account id and a stored master package
            // name. If any is missing, the round is skipped and the next check tries again.
            if (appId <= 0) {
                NpnsLog.error(TAG, "onRegister | appId <= 0!");
                return;
            }

            String accountId = NpnsCommon.getAccountId(context);
            if(TextUtils.isEmpty(accountId)){
                NpnsLog.error(TAG, "onRegister | accountId is empty!");
                return;
            }

            // Only the presence of a master name is checked; its value is not put on the intent.
            String master = NpnsPreferences.restoreMasterPackageName(context);
            if (TextUtils.isEmpty(master)) {
                return;
            }


            Intent intent = null;
            try {
                intent = new Intent("com.nq.npns.android.intent.REGISTER");
                // The "app" extra is a PendingIntent for com.obvivex.npns.Service in this app,
                // built with flags from NpnsPushManager.getAppPendingIntentFlags.
                intent.putExtra("app",
                        PendingIntent.getService(context, 0,
                                new Intent(context, com.obvivex.npns.Service.class),
                                NpnsPushManager.getAppPendingIntentFlags()));
                intent.putExtra(KEY_FROM_DAEMON, true);
                intent.putExtra("packageName", context.getPackageName());
                intent.putExtra("appId", appId);
                intent.putExtra("accountId", accountId);
                NpnsCommon.addPackageForStartService(context, intent);

                // From O on, services are started with startForegroundService, and the started
                // service must then call startForeground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Starts this service by explicit class within the app's own package. A failing start call is
     * logged and not thrown to the caller.
     */
    public static void startDaemonService(Context context) {
        // MDM 模式下不启动DaemonService
        if (NpnsCommon.isMdm(context)) {
            return;
        }
        try {
            Intent intent = new Intent(context, DaemonService.class);
            intent.setPackage(context.getPackageName());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            NpnsLog.error(TAG, "startDaemonService exception:" + e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Enters the foreground on O and above, to match the startForegroundService call used to
        // launch the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NpnsNotification.startForgroundForService(this);
        }

        // The first check runs ten minutes after creation, not immediately.
        mHandler.postDelayed(mCheckTask, TIME_WAIT_NEXT_CHECK);
    }

    @Override
    public void onDestroy() {
        // Drops every pending check and register task so none runs after destruction, then asks
        // for the service to start again.
        mHandler.removeCallbacksAndMessages(null);
        startDaemonPushService(this);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NpnsNotification.startForgroundForService(this);
        }
    }

    /**
     * Unlike startDaemonService, this uses the application context, sets no package, has no MDM
     * check and has no try/catch around the start call.
     */
    public void startDaemonPushService(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), DaemonService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getApplicationContext().startForegroundService(intent);
        } else {
            context.getApplicationContext().startService(intent);
        }
    }
}
