/*
 * Keeps the device on its default launcher while the service runs. onCreate registers a receiver,
 * records the launcher package and sets `running`; onHandleIntent then polls the foreground app
 * once a second and opens LockActivity whenever another package is on top. onDestroy clears
 * `running`, which ends the loop at its next check. `lockDialog` is shared by the receiver,
 * showLockDialog and onDestroy: the receiver shows it when the home key closes system dialogs and
 * dismisses it on a close-view broadcast, and onDestroy dismisses it and sends a local exit
 * broadcast.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.component.ui.LockActivity;

import app.install.util.AppUtil2;
import app.logging2.Logger;
import app.prefs.ProcessUtil;
import app.prefs2.SlotLockPrefs;

public class AppLockService extends IntentService {

    /**
     * Kept so onDestroy unregisters the same instance that onCreate registered.
     */
    public ServiceReceiver serviceReceiver;

    public String launcherPackage;

    /**
     * Volatile because the polling loop reads it on the IntentService worker thread while
     * onDestroy writes it on the main thread.
     */
    public volatile boolean running = false;

    public android.app.AlertDialog lockDialog;

    /**
     * Compared with the "reason" extra of CLOSE_SYSTEM_DIALOGS; only this value brings up the lock
     * dialog.
     */
    public final String homeKeyReason = "homekey";

    public final String reasonExtraKey = "reason";

    public AppLockService() {
        super("AppLockService");
    }

    /**
     * NEW_TASK is needed to start an activity from a service context. A failed start is logged
     * rather than thrown, so the polling loop keeps going.
     */
    private void startLockActivity() {
        Intent intent = new Intent(getApplicationContext(), LockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("AppLockService", "startActivity error：" + e.toString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceReceiver = new ServiceReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("UNLOCK_ACTION");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction("com.nq.mdm.intent.action.LOCK_VIEW_CLOSE_DIALOG");
        // From Android 13, a dynamically registered receiver for non-system broadcasts must
        // declare whether it is exported. On older versions the permission string limits senders
        // to apps that hold it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(serviceReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(serviceReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // Read once, so a launcher change while the service runs is not seen.
        launcherPackage = AppUtil2.getDefaultApkHandlerPackage();
        running = true;
        SlotLockPrefs.setLockAppForSlot2(true);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // This loop holds the IntentService worker thread, so any later intents wait in the queue
        // until `running` turns false.
        while (running) {
            // On this model the lock activity is started on every pass, whatever app is in front.
            if ("M6 Note".equals(Build.MODEL)) {
                startLockActivity();
            }
            String[] activityInfo = ProcessUtil.getForegroundApp(getApplicationContext());
            if (activityInfo != null && activityInfo.length > 0) {
                String packageName = activityInfo[0];
                // An empty package name is skipped, and the launcher being on top leaves the
                // screen alone.
                if (!TextUtils.isEmpty(packageName) && !launcherPackage.equals(packageName)) {
                    startLockActivity();
                }
            }
            try {
                // One-second polling interval; an interrupt is only logged and the loop carries
                // on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.logError("AppLockService", "checkData: e = " + e.toString());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        SlotLockPrefs.setLockAppForSlot2(false);
        if (lockDialog != null) {
            lockDialog.dismiss();
            lockDialog = null;
        }
        // A LocalBroadcastManager broadcast reaches only receivers registered with it inside this
        // process.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.nq.mdm.intent.action.LOCK_VIEW_EXIT"));
        unregisterReceiver(serviceReceiver);
    }

    /**
     * Any existing dialog is dismissed first, so at most one is shown. Because it is built on the
     * application context, the window needs an overlay type: TYPE_APPLICATION_OVERLAY from Android
     * O, TYPE_SYSTEM_ALERT before. If show fails, for example without overlay permission, the
     * field is reset to null.
     */
    public void showLockDialog() {
        if (lockDialog != null) {
            lockDialog.dismiss();
            lockDialog = null;
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getApplicationContext());
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.app_lock_view_tip));
        builder.setMessage(getResources().getString(R.string.app_lock_view_tip2));
        try {
            lockDialog = builder.create();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lockDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                lockDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            lockDialog.setCanceledOnTouchOutside(false);
            lockDialog.show();
        } catch (Exception e) {
            lockDialog = null;
            Logger.logError("AppLockService","startDialog e = " + e.toString());
        }
    }

    public class ServiceReceiver extends BroadcastReceiver {
        private final int ACTION_UNLOCK = 0;
        private final int ACTION_LOCK = 1;
        private final int ACTION_CLOSE_DIALOG = 2;
        private final int ACTION_CLOSE_VIEW = 3;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Actions map to codes first; an unlisted action such as SCREEN_ON keeps -1 and does
            // nothing. UNLOCK and LOCK also fall through with no effect in the second switch.
            int actionType = -1;
            switch (action) {
                case "UNLOCK_ACTION":
                    actionType = ACTION_UNLOCK;
                    break;
                case "android.intent.action.SCREEN_OFF":
                    actionType = ACTION_LOCK;
                    break;
                case "android.intent.action.CLOSE_SYSTEM_DIALOGS":
                    actionType = ACTION_CLOSE_DIALOG;
                    break;
                case "com.nq.mdm.intent.action.LOCK_VIEW_CLOSE_DIALOG":
                actionType = ACTION_CLOSE_VIEW;
                break;
                default:
                    break;
            }
            switch (actionType) {
                case ACTION_LOCK:
                    break;
                case ACTION_CLOSE_VIEW:
                    if (lockDialog != null) {
                        lockDialog.dismiss();
                        lockDialog = null;
                    }
                    break;
                case ACTION_CLOSE_DIALOG:
                    String reason = intent.getStringExtra(reasonExtraKey);
                    // Other dialog-close reasons are ignored.
                    if (!TextUtils.isEmpty(reason) && homeKeyReason.equals(reason)) {
                        showLockDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
