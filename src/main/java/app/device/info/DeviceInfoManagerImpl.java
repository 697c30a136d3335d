/*
 * Keeps the device's stored and reported state in step when a listener registers, and answers
 * device queries. registerListener starts StartupThread and DeviceService and reconciles the saved
 * state flag with the live state. It then queues numbered actions through ActionExecutor and wraps
 * the listener in a SyncResultHandler, which turns the result of action 3002 into status
 * callbacks. requestDeviceInfo and requestUdid gather their figures on background threads. The
 * shared static context is whatever the last getInstance call passed, so getInstance must run
 * before the other methods.
 */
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

import app.install.util.AppDemotionUtil;
import app.action.executor.ActionExecutor;
import app.action.request.common.EmptyActionRequest;
import app.control.DeviceInfoProvider;
import app.control.model.TimeRange;
import app.message.fetch.TrafficStatsThread;
import app.prefs2.DeviceInfoPrefs;
import app.data.prefs.SettingsPrefs;
import app.data.prefs.StatePrefs;
import app.prefs2.UserStore;
import app.data.system.SystemInfo;
import app.device.CoreManager;
import app.device.admin.DeviceAdminManager;
import app.logging2.Logger;
import app.util.DeviceStateUtil;
import app.util.ThreadUtil;

public class DeviceInfoManagerImpl implements DeviceInfoProvider {
    public static DeviceInfoManagerImpl instance;
    public static Context context;
    /**
     * Set when registerListener first finds the admin active, so the admin-report check happens
     * once per instance.
     */
    public boolean adminActionChecked;
    public boolean demoteCheckAllowed = true;
    /**
     * Starts 30 s in the past, so the first registerListener call may run the demote check at
     * once.
     */
    public long lastDemoteCheckTime = System.currentTimeMillis() - 30000;

    /**
     * Delivers one action result to a listener on the looper it was built with, then drops the
     * listener.
     */
    public static final class SyncResultHandler extends Handler {
        public DeviceInfoProvider.DeviceListener callback;

        public SyncResultHandler(Looper looper, DeviceInfoProvider.DeviceListener syncCallback) {
            super(looper);
            this.callback = syncCallback;
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // The password duration is cached at once and persisted on a background
                    // thread, so the cached value is readable before the write finishes.
                    int pwdDuration = message.getData().getInt("PwdDuration");
                    UserStore.setLoginPwdDurationCache(pwdDuration);
                    ThreadUtil.runInBackground(new Runnable() {
                        @Override
                        public final void run() {
                            UserStore.setLoginPwdDuration(pwdDuration);
                        }
                    });
                    int loginAgain = message.getData().getInt("LoginAgain");
                    // LoginAgain takes precedence over the duration check. For example, LoginAgain
                    // 0 with PwdDuration 0 gives onStatusChanged(true, false), while LoginAgain 1
                    // marks the user logged out whatever the duration.
                    if (loginAgain == 1) {
                        Logger.info("DeviceInfoManagerImpl", "用户重置密码");
                        UserStore.setLoggedIn(false);
                        if (this.callback != null) {
                            this.callback.onStatusChanged(false, true);
                        }
                        return;
                    } else if (pwdDuration == 0) {
                        if (this.callback != null) {
                            this.callback.onStatusChanged(true, false);
                        }
                        return;
                    } else if (this.callback != null) {
                        this.callback.onStatusChanged(false, false);
                    }
                    break;
                // A result of -1 triggers onChanged; any other value leaves the listener
                // untouched.
                case -1:
                    if (this.callback != null) {
                        this.callback.onChanged();
                        break;
                    }
                    break;
            }
            this.callback = null;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static DeviceInfoManagerImpl getInstance(Context context) {
        // Each call overwrites the static context, even after the instance exists.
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
    public void registerListener(final DeviceInfoProvider.DeviceListener callback) {
        new StartupThread(context).start();
        final boolean active = DeviceStateUtil.isStateActive(context);
        Boolean hasSaved = StatePrefs.hasSavedState();
        Boolean savedState = StatePrefs.getSavedState();
        // Writes the flag when nothing is saved yet or the saved value differs from the live one.
        // For example, saved false with live true writes "1", saves true and reports in the
        // background. The reported mark is set only after reportState returns.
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
                    StatePrefs.markStateReported();
                }
            });
        }
        context.startService(new Intent(context, DeviceService.class));
        // These actions run only until SettingsPrefs records the first sync, and the extra pair
        // runs only when EmmInternal enables it.
        if (!SettingsPrefs.isFirstSyncDone()) {
            ActionExecutor.runAction(context, new NextActionInfo(3101), new EmptyActionRequest(), null);
            if (EmmInternal.isExtraActionsEnabled()) {
                ActionExecutor.runAction(context, new NextActionInfo(12007), new EmptyActionRequest(), null);
                ActionExecutor.runAction(context, new NextActionInfo(12008), new EmptyActionRequest(), null);
            }
        }
        // Checked only until the admin is first seen active; after that the report check is
        // skipped even if the admin later becomes inactive.
        if (!this.adminActionChecked && DeviceAdminManager.getInstance().isAdminActive()) {
            this.adminActionChecked = true;
            if (!SettingsPrefs.isAdminReported()) {
                ActionExecutor.postAction(context, new NextActionInfo(3009));
            }
        }
        // Action 3002's result reaches the caller's listener through a SyncResultHandler on the
        // main looper.
        ActionExecutor.runAction(context, new NextActionInfo(3002), new EmptyActionRequest(),
                new SyncResultHandler(context.getMainLooper(), callback));
        KnoxUtil.checkKnoxStatus(context);
        if (CoreManager.isMiuiPluginEnabled()) {
            context.sendBroadcast(new Intent("com.obvivex.miuiplugin.status"));
        }
        // the demote check runs at most once every 30 seconds and never while one is pending
        if (this.demoteCheckAllowed && System.currentTimeMillis() - this.lastDemoteCheckTime >= 30000) {
            Logger.info("DeviceInfoManagerImpl", "checkAppNeedDemoted...");
            // The flag is cleared before the action starts, and only the completion handler below
            // sets it back.
            this.demoteCheckAllowed = false;
            this.lastDemoteCheckTime = System.currentTimeMillis();
            ActionExecutor.runAction(context, new NextActionInfo(16002), new EmptyActionRequest(),
                    new Handler(context.getMainLooper()) {
                        @Override
                        public final void handleMessage(Message message) {
                            Logger.info("DeviceInfoManagerImpl", "checkAppNeedDemotedComplete");
                            DeviceInfoManagerImpl.this.demoteCheckAllowed = true;
                            // All apps are checked only when the action reports 1.
                            if (message.what == 1) {
                                AppDemotionUtil.checkAllApps();
                            }
                        }
                    });
        }
    }

    @Override
    public void requestDeviceInfo(final DeviceInfoProvider.DeviceInfoCallback callback) {
        boolean reported = StatePrefs.isStateReported();
        boolean active = DeviceStateUtil.isStateActive(context);
        // State is reset only when it was never reported and is not active now.
        if (!reported && !active) {
            StatePrefs.resetState();
        }
        new TrafficStatsThread(context, callback).start();
    }

    @Override
    public String getUdid() {
        return UserStore.getDeviceId();
    }

    @Override
    public String getDeviceName() {
        return DeviceInfoPrefs.getUserDeviceName();
    }

    @Override
    public void requestUdid(final DeviceInfoProvider.UdidCallback callback) {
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
                // External storage counts only when it reports "mounted" and has a non-empty
                // directory; otherwise both external figures stay 0.
                if ("mounted".equals(externalState) && !TextUtils.isEmpty(externalDir)) {
                    externalTotal = SystemInfo.getTotalSize(externalPath);
                    externalAvailable = SystemInfo.getAvailableSize(externalPath);
                } else {
                    externalAvailable = 0L;
                }
                // TimeRange is used as a pair of sizes: start holds the combined total and end
                // holds the used amount. For example, a total of 64 with 20 free and no external
                // storage gives start 64 and end 44.
                final TimeRange storageInfo = new TimeRange();
                long total = internalTotal + externalTotal;
                storageInfo.setStartTime(total);
                storageInfo.setEndTime(total - internalAvailable - externalAvailable);
                // With a null callback the figures are computed and then discarded; otherwise the
                // result is posted to the UI thread.
                if (callback != null) {
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onResult(storageInfo);
                        }
                    });
                }
            }
        });
    }
}
