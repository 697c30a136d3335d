/*
 * Reports whether the YuanXin secure container is running, moves the device between the secure and
 * personal spaces, and stops or resets switching. The status and switching calls first go through
 * getYuanXinService, which retries binding through EmmCore and can block the calling thread for
 * seconds. Service errors are logged, and callers get false or nothing back. The singleton keeps
 * only the Context from its first creation, and the static methods never use it.
 */
package app.container;

import android.content.Context;
import android.os.RemoteException;

import app.activation.EmmCore;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import com.obvivex.emm.yuanxin.YuanXinService;

/**
 * Switches between the YuanXin secure container and the personal space.
 */
public class YuanXinPolicyManager {

    public static YuanXinPolicyManager instance;
    public Context context;
    private static final String TAG = "YuanXinPolicyManager";

    public YuanXinPolicyManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the shared instance lazily; the context passed on the first call is the one kept,
     * and contexts passed later are ignored.
     */
    public static YuanXinPolicyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (YuanXinPolicyManager.class) {
                if (instance == null) {
                    instance = new YuanXinPolicyManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns false both when no service can be bound and when isRunning throws, so false does not
     * separate personal space from an unreachable service.
     */
    public static boolean isInSecureContainer() {

        YuanXinService yuanXinService = getYuanXinService();
        if (yuanXinService == null) {
            return false;
        }

        boolean result = false;
        Logger.logDebug(TAG, "get container statu");
        try {
            result = yuanXinService.isRunning();
            Logger.logDebug(TAG, "isInSecureContainer:" + result);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug(TAG, "get isInSecureContainer exception:" + e);
        }
        return result;

    }

    //switchType 0: switch to secure space, 1: switch to personal space
    public static boolean switchSpace(int switchType) {
        Logger.logDebug(TAG, "start switch YUANXIN container,switchType:" + switchType);
        boolean result = false;

        YuanXinService yuanXinService = getYuanXinService();
        if (yuanXinService == null) {
            Logger.logDebug(TAG, "switchSpace YUANXIN SERVICE IS NULL");
            return result;
        }

        try {
            boolean isRunning = yuanXinService.isRunning();
            Logger.logDebug(TAG, "current container is in safe container:" + isRunning);

            // reset runs on every path that gets this far, before the space check, so it happens
            // even when no start follows.
            yuanXinService.reset();

            // Both branches issue the same start call and differ only in the state they require:
            // running with switchType 1, or not running with switchType 0.
            if (isRunning && switchType == 1) {
                Logger.logDebug(TAG, "device is in security space,now switch to personal space");
                yuanXinService.start();
                return (result = true);
            }

            if (!isRunning && switchType == 0) {
                Logger.logDebug(TAG, "device is in personal space,now switch to security space");
                yuanXinService.start();
                return (result = true);
            }

            // Reached when the device is already in the requested space or switchType is neither 0
            // nor 1, and it still reports success. For example, isRunning true with switchType 0
            // resets the service and returns true without calling start. Only RemoteException is
            // caught here.
            result = true;

        } catch (RemoteException e) {
            Logger.logDebug(TAG, "exception while execute switch space," + e);
        }

        return result;
    }

    public static void disableSwitching() {
        YuanXinService yuanXinService = getYuanXinService();
        if (yuanXinService == null) {
            return;
        }
        Logger.logDebug(TAG, "yuanxin disableSwitching");
        try {
            yuanXinService.stop();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug(TAG, "yuanxin disableSwitching exception:" + e);
        }

    }

    public static void enableSwitch() {
        if (getYuanXinService() == null) {
            return;
        }
        Logger.logDebug(TAG, "enableSwitch space");
        try {
            // Calls getYuanXinService a second time, and that call runs its own bind loop again.
            getYuanXinService().reset();
        } catch (Exception e) {
            Logger.logDebug(TAG, "yuanxin disable switch exception:" + e);
        }
    }

    public static boolean isYuanXinPluginInstalled() {

        // Any version code above zero counts as installed; the lookup uses EmmCore's application
        // context rather than the instance context.
        int installedVersionCode = AppUtil2.getInstalledVersionCode(EmmCore.getAppContext(), "com.obvivex.emm.yuanxinplugin");

        if (installedVersionCode > 0) {
            return true;
        }

        return false;
    }

    /**
     * 获取缓存的元信YuanXinService
     * 如果为null，尝试绑定元信
     * 最多尝试绑定4次
     *
     * @return 元信服务
     */
    public static YuanXinService getYuanXinService() {

        YuanXinService yuanxinService = null;

        // Makes up to four attempts and sleeps 700 ms after each failure, including the last one,
        // so a total failure blocks for at least 2800 ms and then returns null.
        int i = 4;
        while (i > 0) {
            if (EmmCore.bindYuanxinService() && EmmCore.getYuanxinServiceCached() != null) {
                yuanxinService = EmmCore.getYuanxinServiceCached();
                break;
            }

            // i is logged before it is decremented, so the first failure reports 4 remaining.
            Logger.logDebug(TAG, "current thead: " + Thread.currentThread() + " bind yuanxin plugin service failure! remaining " + i + " times try binding ...");
            i--;
            try {
                Thread.sleep(700);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Logger.logDebug(TAG, " yuanxin service :" + yuanxinService);

        return yuanxinService;
    }
}
