/*
 * Turns app lifecycle events, login and logout, and custom or H5 reports into action messages and
 * queues them for upload. Each handler builds a message carrying the app name, version, app key
 * and the employee id from the current fetcher. sendMessage serializes it to JSON and stores it in
 * a dedicated preferences store under a unique key. setup supplies the fetcher and starts a
 * MopSendThread, and the thread is pinged after each store so it can upload pending entries;
 * messages stored before setup wait in storage until then.
 */
package app.mop.reporter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.drarezo.log.MLog;
import com.drarezo.mop.api.MopFetcher;
import com.drarezo.mop.api.model.AbsActionMsg;
import com.drarezo.mop.api.model.AppActionMsg;
import com.drarezo.mop.api.model.CustomActionMsg;
import com.drarezo.mop.api.model.H5ActionMsg;
import com.drarezo.mop.internal.MopAppCallbacks;
import com.drarezo.mop.internal.MopCallbacks;
import com.drarezo.util.DeviceUtils;
import com.drarezo.util.McPreferences;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.eventbus.index.application.McApplication;

@NBSInstrumented
public class MopReporter implements MopAppCallbacks, MopCallbacks, MopFetcher {
    public static final String VERSION_KEY = "mopVersion";
    public MopFetcher fetcher;
    public MopSendThread sendThread;
    public Handler sendHandler;
    public PackageInfo cachedPackageInfo;
    public McPreferences preferences;
    /**
     * Wall-clock times of the last startup and background messages actually queued; both start at
     * zero, so the first event of each kind is always sent.
     */
    public long lastStartupTime = 0;
    public long lastBackgroundTime = 0;
    public Context context;
    public String appKey;
    public String baseUrl;
    public Gson gson;

    /**
     * Registers this reporter for the application's lifecycle callbacks and initializes the
     * default preferences that onInstall and onLogin read.
     */
    public MopReporter(McApplication application, String baseUrl, String appKey) {
        this.context = application.getApplicationContext();
        this.baseUrl = baseUrl;
        this.appKey = appKey;
        application.registerMcAppCallbacks(this);
        McPreferences.Companion.init(application.getApplicationContext());
        gson = new Gson();
    }

    @Override
    public void setup(MopFetcher fetcher) {
        this.fetcher = fetcher;
        // getLooper returns null once an earlier thread has stopped, so a fresh thread is created
        // then; otherwise a repeated setup only swaps the fetcher.
        if (sendThread == null || sendThread.getLooper() == null) {
            sendThread = new MopSendThread(this);
            sendThread.start();
            // getLooper blocks until the started thread has prepared its looper, so the handler is
            // bound to the send thread's queue.
            sendHandler = new Handler(sendThread.getLooper());
        }
    }

    @Override
    public void onInstall() {
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo == null || getPreferences() == null) {
            return;
        }
        // The installed version code is kept under appVersion in the default preferences: if it is
        // absent, install is sent; if it differs, update is sent, e.g. stored 12 and installed 13
        // sends update and stores 13; equal values send nothing.
        if (!McPreferences.Companion.getDefault().contains("appVersion")) {
            //第一次
            AppActionMsg msg = new AppActionMsg.Builder("install")
                    .appKey(appKey)
                    .appName(context.getString(getPackageInfo().applicationInfo.labelRes))
                    .versionName(getPackageInfo().versionName)
                    .androidId(DeviceUtils.getAndroidID(context))
                    .empId(fetchEmpId())
                    .build();
            sendMessage(msg);
            McPreferences.Companion.getDefault().putLong("appVersion", getVersionCode(getPackageInfo()));
        } else if (getVersionCode(getPackageInfo()) != McPreferences.Companion.getDefault().getLong("appVersion", 0)) {
            //升级
            AppActionMsg msg = new AppActionMsg.Builder("update")
                    .appName(getAppName())
                    .versionName(getVersionName())
                    .appKey(appKey)
                    .androidId(DeviceUtils.getAndroidID(context))
                    .empId(fetchEmpId())
                    .build();
            sendMessage(msg);
            McPreferences.Companion.getDefault().putLong("appVersion", getVersionCode(getPackageInfo()));
        }
    }

    @Override
    public void onAppStartup() {
    }

    @Override
    public void onAppBackground(long time) {
        //后台
        AppActionMsg msg = new AppActionMsg.Builder("background")
                .appName(getAppName())
                .versionName(getVersionName())
                .appKey(appKey)
                .time(time)
                .empId(fetchEmpId())
                .build();
        //三十秒内只发一次
        long now = System.currentTimeMillis();
        // With one event sent at 100000 ms, another at 120000 ms is dropped because 20000 is not
        // over 30000, while one at 130001 ms is sent.
        if (now - lastBackgroundTime > 30 * 1000) {
            lastBackgroundTime = now;
            sendMessage(msg);
        }
    }

    @Override
    public void onAppForeground(@NonNull String key, long startupTime) {
        //前台
        AppActionMsg msg = new AppActionMsg.Builder("startup")
                .appName(getAppName())
                .versionName(getVersionName())
                .appKey(appKey)
                .empId(fetchEmpId())
                .build();
        //三十秒内只发一次
        long now = System.currentTimeMillis();
        // Has its own timestamp, so a recent background message does not suppress a startup
        // message.
        if (now - lastStartupTime > 30 * 1000) {
            lastStartupTime = now;
            sendMessage(msg);
        }
    }

    @Override
    public void onCustomReport(@NonNull String msg) {
        //自定义
        try {
            // The string must be JSON for CustomActionMsg; employee id, app key and app name are
            // then set here, and a parsing failure is logged with nothing queued.
            CustomActionMsg cMsg = NBSGsonInstrumentation.fromJson(gson, msg, CustomActionMsg.class);
            cMsg.setEmpId(fetchEmpId());
            cMsg.setAppkey(appKey);
            cMsg.setAppName(getAppName());
            sendMessage(cMsg);
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * Completes the caller's builder with app name, app key and employee id, then builds and
     * queues it.
     */
    @Override
    public void onH5Report(@NonNull H5ActionMsg.Builder msg) {
        //h5
        sendMessage(msg.appName(getAppName()).appKey(appKey).empId(fetchEmpId()).build());
    }

    @Override
    public void onLogin() {
        //登录
        boolean isNewUser = McPreferences.Companion.getDefault().getBoolean("isNewUser", true);
        // isNewUser defaults to true when unset, so only the first login on this install reports
        // newUser true before the flag is cleared.
        AppActionMsg msg = new AppActionMsg.Builder("login")
                .appName(getAppName())
                .versionName(getVersionName())
                .appKey(appKey)
                .empId(fetchEmpId())
                .newUser(isNewUser)
                .build();
        sendMessage(msg);
        if (isNewUser) {
            McPreferences.Companion.getDefault().putBoolean("isNewUser", false);
        }
    }

    @Override
    public void onLogout() {
        //退出
        AppActionMsg msg = new AppActionMsg.Builder("logout")
                .appName(getAppName())
                .versionName(getVersionName())
                .appKey(appKey)
                .empId(fetchEmpId())
                .build();
        sendMessage(msg);
        // From here fetchEmpId gives an empty string and fetchDeviceId null until setup supplies a
        // fetcher again; the logout message already holds its employee id.
        fetcher = null;
    }


    /**
     * Synchronized so two callers cannot claim the same free key between the contains check and
     * the put.
     */
    private synchronized void sendMessage(AbsActionMsg msg) {
        try {
            String message = NBSGsonInstrumentation.toJson(gson, msg);
            // Keys are based on the current millisecond; if that key is taken, the next free
            // millisecond value is used so no stored message is replaced.
            long keyTime = System.currentTimeMillis();
            // For example, if mop1000 and mop1001 are both stored, the message goes to mop1002.
            while (getPreferences().contains("mop" + keyTime)) {
                keyTime++;
            }
            getPreferences().putString("mop" + keyTime, message);
            // The empty message wakes the send thread, whose idle handler then uploads; before
            // setup there is no handler and the entry just waits.
            if (sendHandler != null)
                sendHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    private String getAppName() {
        // Null when package info can't be read.
        return getPackageInfo() != null ? context.getString(getPackageInfo().applicationInfo.labelRes) : null;
    }

    private long getVersionCode(@NonNull PackageInfo info) {
        // From Android P the long version code is used, which also carries the major version bits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return info.getLongVersionCode();
        else
            return info.versionCode;
    }

    @Nullable
    private PackageInfo getPackageInfo() {
        // With nothing cached, asks the package manager for this app's own package and returns
        // null if it is not found.
        if (cachedPackageInfo == null) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return cachedPackageInfo;
    }

    private String getVersionName() {
        return getPackageInfo() != null ? getPackageInfo().versionName : null;
    }

    public McPreferences getPreferences() {
        // Lazily opens the separate mop store that holds queued messages; the send thread reads
        // and deletes entries through this same method.
        if (preferences == null) {
            preferences = McPreferences.Companion.newInstance("mop", 2, null);
        }
        return preferences;
    }

    @Nullable
    @Override
    public String fetchDeviceId(@NonNull Context context) {
        // The fetcher's device id with the hash code of the device model string appended; null
        // without a fetcher.
        return fetcher == null ? null : fetcher.fetchDeviceId(context) + Build.MODEL.hashCode();
    }

    @Nullable
    @Override
    public String fetchEmpId() {
        // Empty without a fetcher, which parseMessage treats as no employee id.
        return fetcher == null ? "" : fetcher.fetchEmpId();
    }
}
