package app.device.info;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.component.knox.util.KnoxUtil;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.component.startup.StartupThread;
import com.obvivex.emmsdk.service.DeviceService;

import app.action.demote.task.DemoteTask;
import app.action.executor.ActionExecutor;
import app.action.request.common.EmptyActionRequest;
import app.api.DeviceInfoManager;
import app.api.model.StorageInfo;
import app.data.prefs.DevicePrefs;
import app.data.prefs.SettingsPrefs;
import app.data.prefs.StatePrefs;
import app.data.prefs.UserPrefs;
import app.data.system.SystemInfo;
import app.device.CoreManager;
import app.device.admin.DeviceAdminManager;
import app.device.check.DeviceCheckThread;
import app.logging2.Logger;
import app.util.DeviceStateUtil;
import app.util.ThreadUtil;

/**
 * Holds the sync callbacks and the demote-check throttle; one shared instance comes from
 * getInstance(Context).
 */
public class DeviceInfoManagerImpl implements DeviceInfoManager {
    public static DeviceInfoManagerImpl instance;
    public static Context context;
    public boolean adminActionChecked;
    public boolean demoteCheckAllowed = true;
    /**
     * Starting 30000 ms in the past lets the first sync run the demote check at once instead of
     * waiting 30 seconds.
     */
    public long lastDemoteCheckTime = System.currentTimeMillis() - 30000;

    /**
     * Turns the result message of action 3002 into one SyncCallback call on the looper it is
     * given.
     */
    public static final class SyncResultHandler extends Handler {
        public DeviceInfoManager.SyncCallback callback;

        public SyncResultHandler(Looper looper, DeviceInfoManager.SyncCallback syncCallback) {
            super(looper);
            this.callback = syncCallback;
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // The duration is set in memory first so main-thread readers see it at once;
                    // only the save runs in the background.
                    int pwdDuration = message.getData().getInt("PwdDuration");
                    UserPrefs.setPwdDuration(pwdDuration);
                    ThreadUtil.runInBackground(new Runnable() {
                        @Override
                        public final void run() {
                            UserPrefs.savePwdDuration(pwdDuration);
                        }
                    });
                    int loginAgain = message.getData().getInt("LoginAgain");
                    // Priority of outcomes: LoginAgain == 1 gives onResult(false, true) and clears
                    // the login state; otherwise a duration of 0 gives (true, false); any other
                    // duration gives (false, false).
                    if (loginAgain == 1) {
                        Logger.info("DeviceInfoManagerImpl", "用户重置密码");
                        UserPrefs.setLoginState(false);
                        if (this.callback != null) {
                            this.callback.onResult(false, true);
                        }
                        return;
                    } else if (pwdDuration == 0) {
                        if (this.callback != null) {
                            this.callback.onResult(true, false);
                        }
                        return;
                    } else if (this.callback != null) {
                        this.callback.onResult(false, false);
                    }
                    break;
                case -1:
                    if (this.callback != null) {
                        this.callback.onFailure();
                        break;
                    }
                    break;
            }
            // The early returns above skip this line, so the callback stays set after those two
            // outcomes.
            this.callback = null;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static DeviceInfoManagerImpl getInstance(Context context) {
        // Every call replaces the shared context, even when the instance already exists, so the
        // most recent caller's context is used.
        DeviceInfoManagerImpl.context = context;
        if (instance == null) {
            synchronized (DeviceInfoManagerImpl.class) {
                if (instance == null) {
                    instance = new DeviceInfoManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void syncDeviceInfo(final DeviceInfoManager.SyncCallback callback) {
        new StartupThread(context).start();
        final boolean active = DeviceStateUtil.isStateActive(context);
        Boolean hasSaved = StatePrefs.hasSavedState();
        Boolean savedState = StatePrefs.getSavedState();
        // The flag is written and reported only when no state was saved yet or the active state
        // changed since the last save.
        if (!hasSaved.booleanValue() || active != savedState.booleanValue()) {
            if (active) {
                DeviceStateUtil.setStateFlag("1", context);
            } else {
                DeviceStateUtil.setStateFlag("0", context);
            }
            StatePrefs.setSavedState(active);
            StatePrefs.saveChanges();
            ThreadUtil.runInBackground(new Runnable() {
                @Override
                public final void run() {
                    StatePrefs.reportState(active);
                    // Marked as reported only after reportState returns, so checkDevice can tell
                    // an unreported change.
                    StatePrefs.markStateReported();
                }
            });
        }
        context.startService(new Intent(context, DeviceService.class));
        // These actions run only until the first sync is recorded; 12007 and 12008 also need extra
        // actions enabled.
        if (!SettingsPrefs.isFirstSyncDone()) {
            ActionExecutor.runAction(context, new NextActionInfo(3101), new EmptyActionRequest(), null);
            if (EmmInternal.isExtraActionsEnabled()) {
                ActionExecutor.runAction(context, new NextActionInfo(12007), new EmptyActionRequest(), null);
                ActionExecutor.runAction(context, new NextActionInfo(12008), new EmptyActionRequest(), null);
            }
        }
        // The check is made only once per instance, and only after admin is active; while admin is
        // inactive every sync asks again.
        if (!this.adminActionChecked && DeviceAdminManager.getInstance().isAdminActive()) {
            this.adminActionChecked = true;
            if (!SettingsPrefs.isAdminReported()) {
                ActionExecutor.postAction(context, new NextActionInfo(3009));
            }
        }
        // The caller's callback is answered from this action's result, on the main looper.
        ActionExecutor.runAction(context, new NextActionInfo(3002), new EmptyActionRequest(),
                new SyncResultHandler(context.getMainLooper(), callback));
        KnoxUtil.checkKnox(context);
        if (CoreManager.isMiuiPluginEnabled()) {
            context.sendBroadcast(new Intent("com.obvivex.miuiplugin.status"));
        }
        // the demote check runs at most once every 30 seconds and never while one is pending
        if (this.demoteCheckAllowed && System.currentTimeMillis() - this.lastDemoteCheckTime >= 30000) {
            Logger.info("DeviceInfoManagerImpl", "checkAppNeedDemoted...");
            // Cleared before the action starts and set again only in its result handler, so if no
            // result message arrives the check never runs again.
            this.demoteCheckAllowed = false;
            this.lastDemoteCheckTime = System.currentTimeMillis();
            ActionExecutor.runAction(context, new NextActionInfo(16002), new EmptyActionRequest(),
                    new Handler(context.getMainLooper()) {
                        @Override
                        public final void handleMessage(Message message) {
                            Logger.info("DeviceInfoManagerImpl", "checkAppNeedDemotedComplete");
                            DeviceInfoManagerImpl.this.demoteCheckAllowed = true;
                            // Only a result of 1 starts the demote task; any other result just
                            // re-enables the check.
                            if (message.what == 1) {
                                DemoteTask.start();
                            }
                        }
                    });
        }
    }

    @Override
    public void checkDevice(final DeviceInfoManager.CheckCallback callback) {
        boolean reported = StatePrefs.isStateReported();
        boolean active = DeviceStateUtil.isStateActive(context);
        // The saved state is reset only when the last change was never reported and the device is
        // not active.
        if (!reported && !active) {
            StatePrefs.resetState();
        }
        new DeviceCheckThread(context, callback).start();
    }

    @Override
    public String getUdid() {
        return UserPrefs.getUdid();
    }

    @Override
    public String getDeviceName() {
        return DevicePrefs.getDeviceName();
    }

    @Override
    public void getStorageInfo(final DeviceInfoManager.StorageCallback callback) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public final void run() {
                long internalTotal = SystemInfo.getInternalTotalSize();
                long internalAvailable = SystemInfo.getInternalAvailableSize();
                String externalPath = SystemInfo.getExternalStoragePath();
                String externalState = SystemInfo.getStorageState(getContext(), externalPath);
                String externalDir = SystemInfo.getExternalStorageDir();
                long externalTotal = 0L;
                long externalAvailable;
                // External storage counts only when it is "mounted" and has a non-empty directory;
                // otherwise both its sizes stay 0.
                if ("mounted".equals(externalState) && !TextUtils.isEmpty(externalDir)) {
                    externalTotal = SystemInfo.getTotalSize(externalPath);
                    externalAvailable = SystemInfo.getAvailableSize(externalPath);
                } else {
                    externalAvailable = 0L;
                }
                final StorageInfo storageInfo = new StorageInfo();
                // Used space is total minus free across both stores, e.g. 64000 + 32000 total with
                // 20000 + 12000 free gives 64000 used.
                long total = internalTotal + externalTotal;
                storageInfo.setTotalSize(total);
                storageInfo.setUsedSize(total - internalAvailable - externalAvailable);
                // With a null callback the sizes are still read but nothing is delivered.
                if (callback != null) {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onStorageInfo(storageInfo);
                        }
                    });
                }
            }
        });
    }
}
