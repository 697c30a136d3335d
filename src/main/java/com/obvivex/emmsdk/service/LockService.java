/*
 * Watches the foreground app and relaunches LaunchActivity whenever an app outside the policy
 * allows comes to the front. onStartCommand and screen-on broadcasts start a Timer that runs
 * LockCheckTask every 100 ms. Screen-off and the com.nq.lockService.close action stop the timer,
 * and the close action also unregisters the receiver. Each tick reads the policy and jail app
 * lists from EmmCore and stops polling when both are empty. It then skips this app and a set of
 * exempt packages and classes, and otherwise fires the launch. The whitelist and the SMS and
 * contacts package lists are static and built once in the static initialiser.
 */
package com.obvivex.emmsdk.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.obvivex.emmsdk.component.ui.LaunchActivity;

import app.activation.EmmCore;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import app.policy.history.HistoryItem;
import app.prefs.ProcessUtil;
import app.prefs.SystemAppsUtils;
import app.util.UsageStatsUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LockService extends Service {
    public static final String TAG = LockService.class.getName();
    /**
     * The running poll timer, or null; replaced by startTimer and cleared by stopTimer.
     */
    public Timer timer;

    /**
     * Foreground packages that never trigger a relaunch, such as system UI, in-call UI and
     * permission dialogs.
     */
    public static final HashSet<String> whitelistedPackages = new HashSet<String>();
    public static List<String> messageAppPackages;
    public static List<String> contactAppPackages;

    static {
        whitelistedPackages.add("com.android.wifi");
        whitelistedPackages.add("com.android.systemui");
        whitelistedPackages.add("com.lenovo.setupwizard");
        whitelistedPackages.add("com.android.profilesettings");
        whitelistedPackages.add("com.android.incallui");
        whitelistedPackages.add("com.vivo.permissionmanager");
        whitelistedPackages.add("com.google.android.permissioncontroller");


        // Resolved once per process when the class loads, so SMS or contacts apps installed later
        // are not in these lists.
        messageAppPackages = AppUtil2.getSmsAppPackages(EmmCore.getAppContext());
        contactAppPackages = AppUtil2.getContactsAppPackages(EmmCore.getAppContext());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("com.nq.lockService.close");
        try {
            // Because the close action also unregisters this receiver, onDestroy wraps its own
            // unregister in a try/catch. Unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            registerReceiver(screenReceiver, intentFilter);
        } catch (Exception e) {
            Logger.logDebug(TAG, "registerReceiver error:" + e);
        }
    }

    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {//打开屏幕，开启轮询
                startMonitoring(LockService.this);
                Logger.logDebug(TAG, "ACTION_SCREEN_ON");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {//锁屏，轮询挂起
                stopMonitoring(LockService.this);
                Logger.logDebug(TAG, "ACTION_SCREEN_OFF");
            } else if ("com.nq.lockService.close".equals(action)) {
                stopMonitoring(LockService.this);
                // After this, screen-on no longer restarts polling until the service is created
                // again; only onStartCommand can restart it.
                unregisterReceiver(screenReceiver);
                Logger.logDebug(TAG, "clear  data ");
            } else {
                Logger.logDebug(TAG, "action not match");
            }
        }
    };

    public static void startMonitoring(LockService checkService) {
        checkService.startTimer();
    }

    public static void stopMonitoring(LockService checkService) {
        checkService.stopTimer();
    }

    private synchronized void startTimer() {
        // Any existing timer is cancelled first, so each call leaves one polling task. The first
        // run comes after 100 ms and then repeats every 100 ms.
        stopTimer();
        UsageStatsUtils.checkUsageAccess(this);
        timer = new Timer();
        timer.schedule(new LockCheckTask(), 100, 100);
    }

    private void stopTimer() {
        if (timer != null) {
            // cancel stops future runs, purge drops the cancelled task from the queue, and nulling
            // the field lets startTimer tell that nothing is scheduled.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command restarts polling, even when it is already running.
        startTimer();
        return super.onStartCommand(intent, flags, startId);
    }


    public final class LockCheckTask extends TimerTask {

        /**
         * Matches PolicyItem.name case-insensitively. An empty list or empty name gives false, and
         * a null name throws NullPointerException. It is also called with the literal names
         * contact, conversation and message to see whether those entries are present.
         */
        public static boolean containsPackage(List<EmmCore.PolicyItem> policyItems, String pkgName) {
            if (policyItems.size() > 0 && !pkgName.isEmpty()) {
                Iterator iterator = policyItems.iterator();
                while (iterator.hasNext()) {
                    if (((EmmCore.PolicyItem) iterator.next()).name.equalsIgnoreCase(pkgName))
                        return true;
                }
            }
            return false;
        }

        /**
         * Same lookup over HistoryItem.packageName, skipping items whose name is null and logging
         * each one.
         */
        public static boolean containsDesktopApp(List<HistoryItem> appList, String pkgName) {
            if (appList.size() > 0 && !pkgName.isEmpty()) {

                for (HistoryItem desktopAppInfo : appList) {
                    Logger.logDebug(TAG, "desktopAppInfo.pkgName :" + desktopAppInfo.packageName);
                    if (desktopAppInfo.packageName != null && desktopAppInfo.packageName.equalsIgnoreCase(pkgName))
                        return true;
                }
            }
            return false;
        }

        @Override
        public void run() {
            // Runs on the Timer's thread every 100 ms.
            List<EmmCore.PolicyItem> pkgList = EmmCore.getPolicyList();
            List<HistoryItem> jailAppList = EmmCore.getJailAppList();
            // Once both lists are empty, polling stays off until a start command or a screen-on
            // broadcast.
            if ((pkgList.size() == 0) && (jailAppList.size() == 0)) {
                //策略为空时停止轮询
                stopMonitoring(LockService.this);
                return;
            }

            // Index 0 holds the foreground package and index 1 its class name.
            String[] appInfo = ProcessUtil.getForegroundApp(getApplicationContext());
            if ((null != appInfo) && (appInfo.length > 0)) {
                String packageName = appInfo[0];
                String className = appInfo[1];
                Logger.logDebug(TAG, "packageName:" + packageName + ",className:" + className + "Thread  Name  :" + Thread.currentThread().getName());

                // Exemptions are tested in order: this app, com.nq.mdm, the package installer, the
                // whitelist, then three specific class names.
                if (getApplicationContext().getPackageName().equals(packageName))
                    return;
                if ("com.nq.mdm".equals(packageName))
                    return;
                if ("com.android.packageinstaller".equals(packageName))//安装应用
                    return;
                if (whitelistedPackages.contains(packageName))
                    return;
                if ("com.obvivex.mm.shell".equals(className)) {
                    return;
                }

                if ("com.obvivex.uem.qq".equals(className)) {

                    return;
                }

                if ("com.obvivex.uem.dt".equals(className)) {

                    return;
                }
                // A contact entry allows any contacts app, and a conversation entry allows
                // packages whose names contain dialer or contacts strings. A message entry allows
                // SMS apps. Example: pkgList holds message and the foreground package is in
                // messageAppPackages, so the tick returns with no launch.
                if (packageName != null) {
                    if ((containsPackage(pkgList, "contact")) || (containsDesktopApp(jailAppList, "contact")))
                        if ((contactAppPackages.contains(packageName)))
                            return;


                    if ((containsPackage(pkgList, "conversation")) || (containsDesktopApp(jailAppList, "conversation")))
                        if (packageName.contains("contacts") || packageName.contains("ideafriend") || packageName.contains("com.google.android.dialer") || packageName.contains("com.android.dialer") || packageName.contains("com.android.incallui"))
                            return;

                    if ((containsPackage(pkgList, "message")) || (containsDesktopApp(jailAppList, "message")))
                        if ((messageAppPackages.contains(packageName)))
                            return;
                }


                // On model MON-W19 the launch fires only when a contact entry exists. Elsewhere it
                // fires on the first policy item that is installed, or at once if any marker entry
                // exists or the foreground app is com.coloros.safecenter. Example: pkgList [a, b],
                // foreground c, only b installed: the second iteration launches. break limits this
                // loop to one launch per tick.
                if (!containsPackage(pkgList, packageName)) {//启动的应用不在策略列表，跳到自定义屏幕

                    List<String> appList = SystemAppsUtils.getInstalledPackageNames(getApplicationContext());
                    for (EmmCore.PolicyItem policyItem : pkgList) {

                        boolean isInstalled = appList.contains(policyItem.name);

                        if ("MON-W19".equals(Build.MODEL)) {
                            if (containsPackage(pkgList, "contact")) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setClass(LockService.this.getApplication(),
                                        LaunchActivity.class);
                                // Request code 0 and flags 0; the intent is sent immediately
                                // rather than stored.
                                PendingIntent pIntent = PendingIntent
                                        .getActivity(LockService.this.getApplicationContext(), 0,
                                                intent, 0);

                                try {
                                    pIntent.send();
                                } catch (PendingIntent.CanceledException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }

                        } else {
                            if (isInstalled || (containsPackage(pkgList, "contact") || containsPackage(pkgList, "conversation") || containsPackage(pkgList, "message") || packageName.equals("com.coloros.safecenter"))) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setClass(LockService.this.getApplication(),
                                        LaunchActivity.class);
                                PendingIntent pIntent = PendingIntent
                                        .getActivity(LockService.this.getApplicationContext(), 0,
                                                intent, 0);

                                try {
                                    pIntent.send();
                                } catch (PendingIntent.CanceledException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                }
                // Checked independently of the block above, so one tick can send the launch from
                // both lists. If either list is empty its lookup is false, but the loop has no
                // items, so an empty list never triggers a launch.
                if (!containsDesktopApp(jailAppList, packageName)) {
                    List<String> appList = SystemAppsUtils.getInstalledPackageNames(getApplicationContext());
                    for (HistoryItem desktopAppInfo : jailAppList) {

                        // The same marker entries, looked up in the jail list, make any item
                        // launch even if its package is not installed.
                        if (appList.contains(desktopAppInfo.packageName) || (containsDesktopApp(jailAppList, "contact") || containsDesktopApp(jailAppList, "conversation") || containsDesktopApp(jailAppList, "message"))) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(LockService.this.getApplication(),
                                    LaunchActivity.class);
                            PendingIntent pIntent = PendingIntent
                                    .getActivity(LockService.this.getApplicationContext(), 0, intent, 0);
                            try {
                                pIntent.send();
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                            break;
                        }

                    }
                }
            }
        }
    }


    /**
     * Stops the service through an explicit intent; onDestroy then cancels the timer and
     * unregisters the screen receiver.
     */
    public static void stopLockService(Context context) {

        Intent intent = new Intent();
        intent.setClass(context, LockService.class);
        context.stopService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failed unregister is only logged, so the timer is still cancelled on the next line.
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            Logger.logDebug(TAG, "onDestroy exception :" + e);
        }
        stopTimer();
    }
}
