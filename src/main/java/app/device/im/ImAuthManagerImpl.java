/*
 * Temporarily unblocks a fixed list of IM package names for a timed window and tracks whether that
 * window is open. enableImApps unblocks the packages and saves the start time to shared
 * preferences. It then sets status to 1 and schedules message 1001, which drops status to 0 after
 * enableDuration. restoreStatus rebuilds the same timers from the saved time. The LoginManager
 * methods map login, logout and session refresh onto enabling, stopping and restoring, and all
 * timers run on a main-looper handler.
 */
package app.device.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.im.auth.ImAuthManager;
import app.control.LoginManager;
import app.api.ManagerFactory;
import app.device.monitor.SharedPreferenceManager;
import app.device.CoreManager;
import app.device.policy.ImPolicyManager;
import app.logging2.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImAuthManagerImpl implements ImAuthManager, LoginManager {
    public static ImAuthManagerImpl instance;
    /**
     * Window length and tick spacing in milliseconds: 120000 ms is two minutes and 3000 ms is
     * three seconds.
     */
    public static long enableDuration = 120000L;
    public static long checkInterval = 3000L;
    public Handler handler = null;
    public ArrayList<String> imPackages = new ArrayList<>();
    /**
     * -1 until enable or restore first runs, 1 while the window is open, and 0 once it has ended.
     */
    public int status = -1;
    public ImAuthManager.StatusListener statusListener = null;

    public ImAuthManagerImpl() {
        // 1001 ends the enable period, 1002 repeats every check interval until then
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message message) {
                int what = message.what;
                if (what != 1001) {
                    if (what == 1002) {
                        // Any queued 1002 is dropped before requeuing, so however many were
                        // posted, a single one stays pending after the first tick.
                        handler.removeMessages(1002);
                        handler.sendEmptyMessageDelayed(1002, checkInterval);
                    }
                    return;
                }
                CoreManager.getContext();
                resetStatus();
                handler.removeMessages(1002);
            }
        };
        imPackages.add("com.tencent.mm");
        imPackages.add("com.tencent.mobileqq");
    }

    public static ImAuthManagerImpl getInstance() {
        if (instance == null) {
            synchronized (ImAuthManagerImpl.class) {
                if (instance == null) {
                    instance = new ImAuthManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setStatusListener(ImAuthManager.StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void enableImApps(Context context) {
        String packageName = null;
        // Only these two checks decide the branch. With packageName null, both see an empty name
        // and the loop below unblocks every listed package.
        if (!TextUtils.isEmpty(packageName) && !imPackages.contains(packageName)) {
            Logger.info("ImAutheManagerImpl", "app is not in im list:" + packageName);
            return;
        }
        if (!TextUtils.isEmpty(packageName)) {
            ManagerFactory.getAppControlManager().setAppBlocked(context, packageName, false);
        } else {
            for (String imPackage : imPackages) {
                ManagerFactory.getAppControlManager().setAppBlocked(context, imPackage, false);
            }
        }
        SharedPreferenceManager.getInstance().putLong("last_enable_im_time", System.currentTimeMillis());
        // Cancelling the pending 1001 restarts the window. For example, calling again 60 s into a
        // window moves its end to 120 s after the second call.
        handler.removeMessages(1001);
        status = 1;
        handler.sendEmptyMessageDelayed(1001, enableDuration);
        handler.sendEmptyMessageDelayed(1002, checkInterval);
    }

    @Override
    public List<String> getImPackages() {
        // Returns a copy, so callers cannot change the internal list.
        ArrayList<String> list = new ArrayList<>();
        list.addAll(imPackages);
        return list;
    }

    @Override
    public void restoreStatus(Context context) {
        long lastEnableTime = SharedPreferenceManager.getInstance().getLong("last_enable_im_time");
        // The window is already over when the saved time is at least enableDuration old. For
        // example, a save 150000 ms ago ends here with status 0 and no timers.
        if (System.currentTimeMillis() >= enableDuration + lastEnableTime) {
            status = 0;
            return;
        }
        handler.sendEmptyMessageDelayed(1002, checkInterval);
        // Only the unexpired part is scheduled. For example, a save 30000 ms ago gives 120000 -
        // 30000 = 90000 ms until 1001.
        long remaining = enableDuration - (System.currentTimeMillis() - lastEnableTime);
        handler.removeMessages(1001);
        status = 1;
        handler.sendEmptyMessageDelayed(1001, remaining);
        handler.sendEmptyMessageDelayed(1002, checkInterval);
    }

    /**
     * Cancels both timers and unblocks every listed package, leaving status as it is.
     */
    public final void stopImAuth(Context context) {
        handler.removeMessages(1001);
        handler.removeMessages(1002);
        for (String imPackage : imPackages) {
            ManagerFactory.getAppControlManager().setAppBlocked(context, imPackage, false);
        }
    }

    @Override
    public int getStatus() {
        return status;
    }

    public final boolean isImAuthorized(Context context, String packageName) {
        // Depends only on the policy setting and list membership, not on status or the timed
        // window.
        return ImPolicyManager.getInstance().isImAuthEnabled(context) && imPackages.contains(packageName);
    }

    public final void resetStatus() {
        status = 0;
    }

    /** LoginManager: the IM apps are what this "login" unlocks. */
    @Override
    public List<String> getAccounts() {
        return getImPackages();
    }

    @Override
    public void login(LoginManager.LoginCallback callback) {
        enableImApps(CoreManager.getContext());
        if (callback != null) {
            // The status is passed as text, so it reads "1" right after enableImApps.
            callback.onLoginResult(String.valueOf(getStatus()));
        }
    }

    @Override
    public void logout(Context context) {
        stopImAuth(context);
    }

    @Override
    public void refreshSession(Context context) {
        restoreStatus(context);
    }
}
