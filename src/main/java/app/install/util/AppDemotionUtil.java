package app.install.util;

import com.obvivex.emmsdk.api.AppManager;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;

import app.activation.EmmCore;
import app.control.EmmFacade;
import app.control.UiManager;
import app.control.model.AppInfo2;
import app.device.monitor.SharedPreferenceManager;
import device.report.request.RequestData;
import app.logging2.Logger;
import app.prefs2.CrashStateStore;
import app.task2.OrderExecutor;

import java.util.List;

/**
 * Demotes apps whose failed-startup or crash counters reach the limits read from CrashStateStore.
 * Each demotion goes through a dialog first.
 */
public final class AppDemotionUtil {

    public static boolean demotionFlag;
    public static SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();

    public static void checkAllApps() {
        EmmFacade.getAppManager().checkAppUpdates(new AppManager.AppListListener() {
            @Override
            public void onFailure(final int i, final String s) {
                Logger.logDebug("AppDemotionUtil", "checkAllApp, getInstalledAppList failed!");
            }

            @Override
            public void onSuccess(final List<AppInfo2> list) {
                // The flag flips on every successful check. Starting from false, the first success
                // only sets it, so the list is processed only on every second success.
                if (isDemotionFlag()) {
                    setDemotionFlag(false);
                    if (list != null) {
                        for (AppInfo2 appInfoEntity : list) {
                            Logger.logDebug("AppDemotionUtil", "app:" + appInfoEntity.appName + ", allowDemotion:" + appInfoEntity.isChecked + ", needDemoted:" + needsDemotion(appInfoEntity.appName) + ", startupFailedCount:" + getStartupFailedCount(appInfoEntity.appName) + ", crashCountInCycle:" + getCrashCountInCycle(appInfoEntity.appName));
                            // Both conditions are needed: the app must allow demotion (isChecked)
                            // and must have reached a limit.
                            if (appInfoEntity.isChecked
                                    && needsDemotion(appInfoEntity.appName)) {
                                demoteApp(appInfoEntity.appId, appInfoEntity.packageName);
                            }
                        }
                    }
                } else {
                    setDemotionFlag(true);
                }
            }
        });
    }

    public static void demoteApp(final int id, final String s) {
        UiManager.showDialog(s, new UiManager.ResultCallback() {
            @Override
            public void onConfirm() {
                RequestData requestData = new RequestData();
                // The app id travels in the request params under "appId" for the order 16003.
                requestData.params.put("appId", Integer.valueOf(id));
                OrderExecutor.execute(EmmCore.getAppContext(), new NextActionInfo(16003), requestData);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static boolean setDemotionFlag(final boolean demotionFlag) {
        return AppDemotionUtil.demotionFlag = demotionFlag;
    }

    public static boolean isDemotionFlag() {
        return AppDemotionUtil.demotionFlag;
    }

    public static boolean needsDemotion(final String s) {
        // Either counter reaching its limit is enough. With an unable-start limit of 3, a third
        // failed start demotes the app even with zero crashes.
        return getStartupFailedCount(s) >= CrashStateStore.getUnableStartCount() || getCrashCountInCycle(s) >= CrashStateStore.getCrashCycleCount();
    }

    public static int getStartupFailedCount(final String s) {
        return readStartupFailedCount(s);
    }

    public static int getCrashCountInCycle(final String s) {
        return readCrashCountInCycle(s);
    }

    public static int readStartupFailedCount(final String s) {
        // Counters are keyed by app name, not package name, so two apps with the same name share
        // counters.
        return prefs.getInt2(s + "_key_app_startup_failed_count");
    }

    public static int readCrashCountInCycle(final String s) {
        return prefs.getInt2(s + "_key_app_crash_count_in_cycle");
    }

    static {
        // Static initializers run in source order, so prefs is assigned before this init call and
        // before any counter read.
        prefs.init(EmmCore.getAppContext());
    }
}
