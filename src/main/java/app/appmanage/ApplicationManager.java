/*
 * Installs and uninstalls packages through the device policy manager's application policy, keeping
 * its install and uninstall package lists in step. installApp and uninstallApp each first take the
 * package off the uninstall list. They then issue the request with a main-thread handler and
 * update the install list. Their boolean only says these calls returned without throwing; the real
 * outcome arrives later at installHandler or uninstallHandler.
 */
package app.appmanage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.altania.devicemanager.DevicePolicyManager;

import app.activation.EmmCore;
import app.logging2.Logger;

/**
 * 应用管理
 *
 */
public class ApplicationManager {

    private static final String TAG = "ApplicationManagers";

    public DevicePolicyManager devicePolicy;
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * object.
     */
    public static volatile ApplicationManager instance;

    /**
     * 获取应用管理类实例
     *
     * @param context context
     * @return ApplicationManager
     */
    public static ApplicationManager getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance is built, and
        // the inner one stops two racing callers from each creating one. Only the first caller's
        // context is ever used.
        if (instance == null) {
            synchronized (ApplicationManager.class) {
                if (instance == null) {
                    instance = new ApplicationManager(context);
                }
            }
        }
        return instance;
    }

    public ApplicationManager(Context context) {
        devicePolicy = DevicePolicyManager.getInstance(context.getApplicationContext());
    }

    /**
     * 将应用从卸载列表中删除
     *
     * @param pkgName String
     */
    private void removeFromUninstallList(String pkgName) {
        // 将应用从卸载列表中删除
        Logger.logDebug(TAG, "deletePkgFromUnInstallList,packageName:" + pkgName);
        // Failures are logged and swallowed, so the install or uninstall goes on regardless.
        try {
            // 删除存储黑白名单中的包
            Logger.logDebug(TAG, "deletePkgFromUnInstallList result:"
                    + devicePolicy.getApplicationPolicy().deletePkgNameFromUninstallList(pkgName));

        } catch (Exception e) {
            Logger.logDebug(TAG, "deletePkgFromUnInstallList exception:" + e);
        }
    }

    /**
     * Built together with the instance, so EmmCore's app context must already exist; messages are
     * handled on the main thread.
     */
    public Handler installHandler = new Handler(EmmCore.getAppContext().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // An arg1 of -1 is logged as success; every message's arg1 and arg2 are then logged as
            // well.
            if (msg.arg1 == -1) {
                Logger.logDebug(TAG, "install app success");
            }
            Logger.logDebug(TAG, "install handler result:" + msg.arg1 + ",arg2:" + msg.arg2);
            super.handleMessage(msg);
        }
    };

    public Handler uninstallHandler = new Handler(EmmCore.getAppContext().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            if (msg.arg1 == -1) {
                Logger.logDebug(TAG, "uninstall app success");
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 安装应用
     *
     * @param filePath   String
     * @param packageNmae String
     * @return boolean
     */
    public boolean installApp(String filePath, String packageNmae) {
        // 安装应用

        boolean isSucess = false;
        Logger.logDebug(TAG, "install app,filePath:" + filePath + ",installOnSdCard:" + false);
        try {
            //将应用从卸载列表中删除
            removeFromUninstallList(packageNmae);

            //将添加应用到安装白名单
            Logger.logDebug(TAG, "addPkgToInstallList,packageName:" + packageNmae);
            // Nested so that a failure to add to the install list is logged without skipping the
            // install call.
            try {
                // 添加到安装白名单列表
                Logger.logDebug(TAG, "addPkgToInstallList result:"
                        + devicePolicy.getApplicationPolicy().addPkgNameToInstallList(packageNmae));
            } catch (Exception e) {
                Logger.logDebug(TAG, "addPkgToInstallList exception:" + e);
            }

            //安装应用
            Logger.logDebug(TAG, "installApplication result:"
                    + devicePolicy.getApplicationPolicy().installApplication(filePath, false, installHandler));
            // Means only that installApplication returned; the install result comes later through
            // installHandler.
            isSucess = true;
        } catch (Exception e) {
            Logger.logDebug(TAG, "install application exception:" + e);
        }
        return isSucess;
    }

    /**
     * 卸载应用
     *
     * @param packageName String
     * @return boolean
     */
    public boolean uninstallApp(String packageName) {
        boolean isSucess = false;
        // 卸载应用
        Logger.logDebug(TAG, "uninstall app,packageName:" + packageName + ",keepDataAndCache:" + false);

        // If the uninstall call throws, the install-list removal is skipped and false is returned.
        try {
            //将应用从卸载列表中删除
            removeFromUninstallList(packageName);
            devicePolicy.getApplicationPolicy()
                    .uninstallApplication(packageName, false,
                            uninstallHandler);
            //删除白名单
            Logger.logDebug(TAG, "deletePkgFromInstallList,packageName:" + packageName);
            // A failure here still leaves the result true, because the uninstall request has
            // already been issued.
            try {
                // 从安装白名单列表中删除
                Logger.logDebug(TAG, "deletePkgFromInstallList result:"
                        + devicePolicy.getApplicationPolicy().deletePkgNameFromInstallList(packageName));
            } catch (Exception e) {
                Logger.logDebug(TAG, "deletePkgFromInstallList exception:" + e);
            }
            isSucess = true;
        } catch (Exception e) {
            Logger.logDebug(TAG, "uninstall application exception:" + e);
        }
        return isSucess;
    }
}
