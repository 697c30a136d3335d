/*
 * Wraps a device-administration plugin, reached through the HuaweiPluginService binder interface,
 * in one process-wide manager. Each method applies one device restriction, changes one list, or
 * runs one APN operation. Every operation first calls getPluginService, which checks that the
 * plugin package is installed and holds an active device-admin role, then takes the bound service
 * from EmmCore, sleeping and retrying while the shared bindRetryCount lasts. Each wrapper then
 * makes its remote call, logs it, and turns a missing service or a caught exception into false,
 * null or a silent return. Some list methods add entries to the caller's own list before sending
 * it, and the short methods at the end forward to the others under other names.
 */
package app.policy.huawei;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obvivex.emm.plugin.aidl.HuaweiPluginService;
import com.obvivex.emmsdk.component.ui.LauncherActivity;
import com.nq.mdm.receiver.DeviceManagerReceiver;

import app.activation.EmmCore;
import app.install.util.AppUtil2;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;
import app.prefs2.EmmPrefs;
import app.util.DnsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HUA WEI plugin策略控制
 */
public class HuaWeiPolicyManager {

    private static final String TAG = "HuaWeiPolicyManager";


    /**
     * Singleton created lazily by getInstance. It is volatile so that a thread reading it outside
     * the lock, in the double-checked pattern below, sees a fully constructed manager.
     */
    public static volatile HuaWeiPolicyManager instance = null;

    /**
     * Retries left for getPluginService when the service is unbound. It is static, so one count is
     * shared by every caller and thread. Each unbound lookup spends one, and once it reaches 0,
     * unbound lookups return null at once until resetBindRetry sets it back to 3.
     */
    public static int bindRetryCount = 3;

    /**
     * Context supplied at construction. It is used for the device policy service, the package
     * name, the admin receiver component and the DnsUtils and PolicyUtil helpers.
     */
    public Context context = null;


    /**
     * 将bind重试次数恢复至初始化次数
     */
    public static synchronized void resetBindRetry() {
        // Shares the class lock with the check-and-decrement in getPluginService, so a refill can
        // never land between that test and its decrement.
        bindRetryCount = 3;
    }


    /**
     * Keeps the context exactly as given. Through getInstance this runs only once, so the context
     * passed on the first getInstance call is the one every later caller works with.
     */
    public HuaWeiPolicyManager(Context context) {
        super();
        this.context = context;
    }

    /**
     * Static accessor to the context field, used by the delayed task in setDefaultLauncher to
     * reach the context of the manager that posted it.
     */
    public static Context getContext(HuaWeiPolicyManager manager) {
        return manager.context;
    }

    public static HuaWeiPolicyManager getInstance(Context context) {
        // This first check, made without the lock, keeps the usual path (instance already built)
        // free of synchronization.
        if (instance == null) {
            synchronized (HuaWeiPolicyManager.class) {
                // This second check, under the lock, stops two threads that both passed the first
                // check from each building a manager. Once instance is set, the context argument
                // of later calls is ignored.
                if (instance == null) {
                    instance = new HuaWeiPolicyManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取华为插件服务，未绑定时等待后重试
     */
    public final HuaweiPluginService getPluginService() {
        // Quiet lookup of the plugin package. A null result means it is not installed, and the
        // method returns null without retrying and without touching the counter.
        PackageInfo pluginInfo = AppUtil2.getInstalledPackageInfoQuiet("com.obvivex.emm.huaweiplugin");
        HuaweiPluginService pluginService = null;
        if (pluginInfo == null) {
            Logger.d(TAG, " PluginConsts.HUAWEI_PLUGIN_PKGNAME is  not  install ");
            return null;
        }

        // Goes through the singleton rather than this, so the admin check uses the singleton's
        // context. A plugin that is installed but not an active admin also yields null with no
        // retry.
        if (!getInstance(context).isPluginActive()) {
            Logger.d(TAG, "bind huawei plugin service failure, because huawei plugin is not installed or not activated");
            return null;
        }

        // Reuses the binding held by EmmCore. The bound flag and a non-null service are both
        // required, so a set flag with a null service is still treated as unbound and falls into
        // the retry branch.
        if (EmmCore.isHuaweiPluginServiceBound() && EmmCore.getHuaweiPluginService() != null) {
            pluginService = EmmCore.getHuaweiPluginService();
        } else {
            Logger.d(TAG, "bind huawei plugin service failure! remaining " + bindRetryCount + " times try binding ...");
            boolean retry;
            // Test and decrement happen together under the class lock, so two threads can never
            // both spend the last retry. The sleep stays outside the lock so other threads are not
            // held during that second.
            synchronized (HuaWeiPolicyManager.class) {
                retry = bindRetryCount > 0;
                if (retry) {
                    bindRetryCount--;
                }
            }
            if (retry) {
                try {
                    // Waits one second on the calling thread so the binding has time to come up.
                    // With a full counter and a service that never binds, the caller is held about
                    // 3 seconds (three sleeps) before null comes back. An interrupt is only
                    // printed, and the retry still runs.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The recursive retry repeats every check, including install and admin status, so
                // a plugin removed in the meantime ends the loop early. Trace with bindRetryCount
                // 3 and no binding: the count goes 3→2→1→0 across three sleeps, then the fourth
                // pass sees 0 and returns null.
                pluginService = getPluginService();
            }
        }
        // Null when the plugin is absent, not an active admin, or still unbound after the retries.
        // Every wrapper below treats this null as failure and makes no remote call.
        return pluginService;
    }

    /**
     * 华为插件是否已激活为设备管理器
     */
    public final boolean isPluginActive() {
        // Reads the active device-admin components from DevicePolicyManager and looks for any
        // whose package is the plugin package. It does not bind or wait, so it returns quickly.
        List<ComponentName> activeAdmins = ((DevicePolicyManager) context.getSystemService("device_policy")).getActiveAdmins();
        boolean active = false;
        // getActiveAdmins can return null when no admin is active. That case leaves the result
        // false instead of failing in the loop.
        if (activeAdmins != null) {
            // The loop does not stop at the first match, so a plugin with several admin components
            // logs once per component. The result is true if any component matched.
            for (int i = 0; i < activeAdmins.size(); i++) {
                if ("com.obvivex.emm.huaweiplugin".equals(activeAdmins.get(i).getPackageName())) {
                    Logger.d(TAG, "HUA WEI plugin status is active");
                    active = true;
                }
            }
        }
        return active;
    }


    /**
     * 进行恢复出厂控制
     */
    public final boolean restrictRestoreFactory(boolean disable) {
        // Starts false, so both an unavailable service and a caught exception report failure to
        // the caller.
        boolean restoreFactoryResult = false;

        // The service is fetched anew on every call, so any wrapper in this class can block its
        // thread for up to about three seconds inside getPluginService while the binding is down.
        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictRestoreFactory HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictRestoreFactory:"+disable);
        try {
            // disable true asks the plugin to block the feature and false asks it to allow it. The
            // boolean returned is the plugin's own report, passed back unchanged.
            restoreFactoryResult = HuaweiPluginServiceInstance.restrictRestoreFactory(disable);
            Logger.d(TAG, "restrictRestoreFactory result:"+restoreFactoryResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictRestoreFactory exception:"+e);
        }

        return restoreFactoryResult;
    }

    /**
     * ADB控制
     */
    public final boolean restrictAdbPort(boolean disable) {
        // Follows the same sequence as restrictRestoreFactory: service lookup, then one remote
        // call carrying the flag, with false for a missing service or any caught exception.
        boolean adbPortResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictAdbPort HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictAdbPort:"+disable);
        try {
            // The plugin's result is returned as is; a true here is the only case in which the
            // caller sees success.
            adbPortResult = HuaweiPluginServiceInstance.restrictAdbPort(disable);
            Logger.d(TAG, "restrictAdbPort result:"+adbPortResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictAdbPort exception:"+e);
        }

        return adbPortResult;
    }

    /**
     * USB控制
     */
    public final boolean restrictUsbOtg(boolean disable) {
        // Same shape as the wrappers above. The flag goes to the plugin's USB OTG call, and any
        // Exception is caught and turned into false.
        boolean usbOtgResult = false;


        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictUsbOtg HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictUsbOtg:"+disable);
        try {
            usbOtgResult = HuaweiPluginServiceInstance.restrictUsbOtg(disable);
            Logger.d(TAG, "restrictUsbOtg result:"+usbOtgResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictUsbOtg exception:"+e);
        }

        return usbOtgResult;
    }

    /**
     * GPS 控制
     */
    public final boolean restrictGps(boolean disable) {
        // Same flow for the GPS restriction. forceOpenGps further down is a separate remote call
        // that always sends true.
        boolean restrictGpsResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictGps HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictGps:"+disable);
        try {
            restrictGpsResult = HuaweiPluginServiceInstance.restrictGps(disable);
            Logger.d(TAG, "restrictGps result:"+restrictGpsResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictGps exception:"+e);
        }

        return restrictGpsResult;
    }

    /**
     * 蓝牙控制
     */
    public final boolean restrictBlueTooth(boolean disable) {
        // Same flow for Bluetooth. The device allow-list methods further down are separate calls
        // and do not go through this one.
        boolean blueToothResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictBlueTooth HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictBlueTooth:"+disable);
        try {
            blueToothResult = HuaweiPluginServiceInstance.restrictBlueTooth(disable);
            Logger.d(TAG, "restrictBlueTooth result:"+blueToothResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictBlueTooth exception:"+e);
        }

        return blueToothResult;
    }

    /**
     * 短信控制
     */
    public final boolean restrictSms(boolean disable) {
        // Same flow for SMS, with one difference in the catch below.
        boolean smsPortResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictSms HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "running to restrictSms -- disable = " + disable);
        try {
            smsPortResult = HuaweiPluginServiceInstance.restrictSms(disable);
            Logger.d(TAG, "huawei plugin return "+smsPortResult);
        } catch (RemoteException e) {
            Logger.e(TAG, "exception:"+e);
        }

        return smsPortResult;
    }

    /**
     * Sbep控制
     */
    public final boolean restrictSbep(boolean disable) {
        // Same flow as restrictSms, including the narrower RemoteException catch.
        // restrictPulldownMenu at the end forwards here.
        boolean restrictSbepResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictSbep HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "running to restrictSbep -- disable = " + disable);
        try {
            restrictSbepResult = HuaweiPluginServiceInstance.restrictSbep(disable);
            Logger.d(TAG, "huawei plugin return "+restrictSbepResult);
        } catch (RemoteException e) {
            Logger.e(TAG, "exception:"+e);
        }

        return restrictSbepResult;
    }

    /**
     * Voice控制
     */
    public final boolean restrictVoice(boolean disable) {
        // Same flow as restrictSms for the voice restriction. disableVoice at the end forwards
        // here unchanged.
        boolean restrictVoiceResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictVoice HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "running to restrictVoice -- disable = " + disable);
        try {
            restrictVoiceResult = HuaweiPluginServiceInstance.restrictVoice(disable);
            Logger.d(TAG, "huawei plugin return "+restrictVoiceResult);
        } catch (RemoteException e) {
            Logger.e(TAG, "exception:"+e);
        }

        return restrictVoiceResult;
    }

    /**
     * Nfc控制
     */
    public final boolean restrictNfc(boolean disable) {
        // Same flow as restrictSms for NFC, returning the plugin's boolean or false.
        boolean restrictNfcResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictNfc HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "running to restrictNfc -- disable = " + disable);
        try {
            restrictNfcResult = HuaweiPluginServiceInstance.restrictNfc(disable);
            Logger.d(TAG, "huawei plugin return "+restrictNfcResult);
        } catch (RemoteException e) {
            Logger.e(TAG, "exception:"+e);
        }

        return restrictNfcResult;
    }

    /**
     * 蜂窝网络控制
     */
    public final boolean restrictCellular(boolean disable) {
        // Same flow for cellular data. Only RemoteException is caught, so other exceptions reach
        // the caller.
        boolean restrictCellularResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictCellular HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "start restrict Cellular for hua wei plugin");
        try {
            if (HuaweiPluginServiceInstance != null) {
                Logger.d(TAG, "HUA WEI SERVICE is not null,start set Cellular status: " + disable);
                restrictCellularResult = HuaweiPluginServiceInstance.restrictCellular(disable);
                Logger.d(TAG, "restrict Cellular result:"+restrictCellularResult);
            }
        } catch (RemoteException e) {
            Logger.e(TAG, "exception:"+e);
        }

        return restrictCellularResult;
    }

    /**
     * SD卡控制
     */
    public final boolean restrictSdCard(boolean disable) {
        // Same flow for the SD card restriction, with only RemoteException caught.
        boolean restrictSdCardResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictSDcard HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "start restrict SDCard for hua wei plugin");
        try {
            if (HuaweiPluginServiceInstance != null) {
                Logger.d(TAG, "HUA WEI SERVICE is not null,start set SDCard status: " + disable);
                restrictSdCardResult = HuaweiPluginServiceInstance.restrictSdCard(disable);
                Logger.d(TAG, "restrict SDCard result:"+restrictSdCardResult);
            }
        } catch (RemoteException e) {
            Logger.e(TAG, "exception:"+e);
        }

        return restrictSdCardResult;
    }

    /**
     * Wi_Fi控制
     *
     */
    public final boolean restrictWifi(boolean disable) {
        // Same flow for Wi-Fi, with only RemoteException caught.
        boolean restrictWifiResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictWifi HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }


        Logger.d(TAG, "start restrict wifi for hua wei plugin");
        try {
            if (HuaweiPluginServiceInstance != null) {
                Logger.d(TAG, "HUA WEI SERVICE is not null,start set wifi status: " + disable);
                restrictWifiResult = HuaweiPluginServiceInstance.restrictWifi(disable);
                Logger.d(TAG, "restrict wifi result:"+restrictWifiResult);
            }
        } catch (RemoteException e) {
            Logger.e(TAG, "exception:"+e);
        }

        return restrictWifiResult;
    }

    /**
     * Hotspot控制，status为0时禁用
     */
    public final boolean restrictHotspot(int status) {
        boolean restrictHotspotResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictHotspot HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }


        Logger.d(TAG, "start restrict Hotspot for hua wei plugin");
        boolean disable;
        // Maps the int status to the plugin's boolean. 0 becomes disable = true, and any other
        // value, such as 1 or -1, becomes false, so only 0 blocks the hotspot.
        if (status == 0) {
            disable = true;
        } else {
            disable = false;
        }

        try {
            if (HuaweiPluginServiceInstance != null) {
                // Logs the raw status rather than the derived disable flag, so a logged 0
                // corresponds to a disable request.
                Logger.d(TAG, "HUA WEI SERVICE is not null,start set Hotspot status: " + status);
                restrictHotspotResult = HuaweiPluginServiceInstance.restrictHotspot(disable);
                Logger.d(TAG, "restrict Hotspot result:"+restrictHotspotResult);
            }
        } catch (RemoteException e) {
            Logger.e(TAG, "exception:"+e);
        }

        return restrictHotspotResult;
    }

    /**
     * usb data 控制
     */
    public final boolean restrictUsbData(boolean disable) {
        // Same flow for USB data, catching only RemoteException.
        boolean restrictUsbDataResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictUsbData HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "running to restrictUsbData -- disable = " + disable);
        try {
            restrictUsbDataResult = HuaweiPluginServiceInstance.restrictUsbData(disable);
            Logger.d(TAG, "huawei plugin return "+restrictUsbDataResult);
        } catch (RemoteException e) {
            Logger.e(TAG, "exception:"+e);
        }

        return restrictUsbDataResult;
    }

    /**
     * 增加一个白名单应用(使用apk的完整的包路径)
     */
    public final boolean addSingleApp(String packageNameList) {
        // Passes the single string straight to the plugin with no null or empty check here; any
        // Exception becomes false.
        boolean addSingleAppResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "addSingleApp HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        try {
            addSingleAppResult = HuaweiPluginServiceInstance.addSingleApp(packageNameList);
            Logger.d(TAG, "addSingleApp result:"+addSingleAppResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "addSingleApp exception:"+e);
        }

        return addSingleAppResult;
    }

    /**
     * 清空单个白名单列表
     */
    public final boolean clearSingleApp(String packageNameList) {
        // The string is forwarded unchanged to the plugin's clear call; validation, if any, is
        // left to the plugin.
        boolean clearSingleAppResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "clearSingleApp HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        try {
            clearSingleAppResult = HuaweiPluginServiceInstance.clearSingleApp(packageNameList);
            Logger.d(TAG, "clearSingleApp result:"+clearSingleAppResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "clearSingleApp exception:"+e);
        }

        return clearSingleAppResult;
    }

    /**
     * 日期和时间控制
     */
    public final boolean restrictTimeAndDate(boolean disable) {
        // Same flow for the date and time setting, catching any Exception.
        boolean restrictTimeAndDateResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictTimeAndDate HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictTimeAndDate:"+disable);
        try {
            restrictTimeAndDateResult = HuaweiPluginServiceInstance.restrictTimeAndDate(disable);
            Logger.d(TAG, "restrictTimeAndDate result:"+restrictTimeAndDateResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictTimeAndDate exception:"+e);
        }

        return restrictTimeAndDateResult;
    }

    /**
     * 系统应用设置控制
     */
    public final boolean restrictSystemSettingsApp(boolean disable) {
        boolean restrictSystemSettingsAppResult = false;

        // Reads the stored flag recording whether settings were last disabled successfully through
        // this method.
        boolean isAppDisabled = EmmPrefs.isDisableSetting();
        if (!disable && !isAppDisabled) {//解禁并且之前未被禁用过，则return,不向hw插件发送禁用指令
            // Returns true without calling the plugin or changing the flag, so re-enabling
            // settings that were never disabled counts as done. Any disable request, and any
            // enable after a recorded disable, goes on to the plugin.
            return true;
        }


        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictSystemSettingsApp HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictSystemSettingsApp:"+disable);
        try {
            restrictSystemSettingsAppResult = HuaweiPluginServiceInstance.restrictSystemSettingsApp(disable);
            Logger.d(TAG, "restrictSystemSettingsApp result:"+restrictSystemSettingsAppResult);
            // The flag is saved only after the plugin reports success, so it keeps the previous
            // state when this call returns false.
            if (restrictSystemSettingsAppResult) {
                EmmPrefs.setDisableSetting(disable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictSystemSettingsApp exception:"+e);
        }

        return restrictSystemSettingsAppResult;
    }

    /**
     * 剪切板控制
     */
    public final boolean restrictClipboard(boolean disable) {
        // Same flow for the clipboard, catching any Exception.
        boolean restrictClipboardResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictClipboard HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictClipboard:"+disable);
        try {
            restrictClipboardResult = HuaweiPluginServiceInstance.restrictClipboard(disable);
            Logger.d(TAG, "restrictClipboard result:"+restrictClipboardResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictClipboard exception:"+e);
        }

        return restrictClipboardResult;
    }

    /**
     * 系统浏览器控制
     */
    public final boolean restrictSystemBrowser(boolean disable) {
        // Same flow for the system browser. restrictBrowser at the end forwards here.
        boolean restrictSystemBrowserResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictSystemBrowser HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictSystemBrowser:"+disable);
        try {
            restrictSystemBrowserResult = HuaweiPluginServiceInstance.restrictSystemBrowser(disable);
            Logger.d(TAG, "restrictSystemBrowser result:"+restrictSystemBrowserResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictSystemBrowser exception:"+e);
        }

        return restrictSystemBrowserResult;
    }

    /**
     * 安全模式控制
     */
    public final boolean restrictSafeMode(boolean disable) {
        // Same flow for safe mode, catching any Exception.
        boolean restrictSafeModeResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictSafeMode HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictSafeMode:"+disable);
        try {
            restrictSafeModeResult = HuaweiPluginServiceInstance.restrictSafeMode(disable);
            Logger.d(TAG, "restrictSafeMode result:"+restrictSafeModeResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictSafeMode exception:"+e);
        }

        return restrictSafeModeResult;
    }

    /**
     * 禁用未知源应用安装
     */
    public final boolean restrictUnknownSourceAppInstall(boolean disable) {
        // Same flow for installs from unknown sources. restrictUnknownSource at the end forwards
        // here.
        boolean restrictUnknownSourceAppInstallResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictUnknownSourceAppInstall HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictUnknownSourceAppInstall:"+disable);
        try {
            restrictUnknownSourceAppInstallResult = HuaweiPluginServiceInstance.restrictUnknownSourceAppInstall(disable);
            Logger.d(TAG, "restrictUnknownSourceAppInstall result:"+restrictUnknownSourceAppInstallResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictUnknownSourceAppInstall exception:"+e);
        }

        return restrictUnknownSourceAppInstallResult;
    }

    /**
     * 系统更新设置控制
     */
    public final boolean restrictSystemUpdate(boolean disable) {
        // Same flow for system updates. restrictUpgrade at the end forwards here.
        boolean restrictSystemUpdateResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictSystemUpdate HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictSystemUpdate:"+disable);
        try {
            restrictSystemUpdateResult = HuaweiPluginServiceInstance.restrictSystemUpdate(disable);
            Logger.d(TAG, "restrictSystemUpdate result:"+restrictSystemUpdateResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictSystemUpdate exception:"+e);
        }

        return restrictSystemUpdateResult;
    }

    /**
     * 截屏控制
     */
    public final boolean restrictScreenCapture(boolean disable) {
        // Same flow for screen capture, catching any Exception.
        boolean restrictScreenCaptureResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictScreenCapture HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictScreenCapture:"+disable);
        try {
            restrictScreenCaptureResult = HuaweiPluginServiceInstance.restrictScreenCapture(disable);
            Logger.d(TAG, "restrictScreenCapture result:"+restrictScreenCaptureResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictScreenCapture exception:"+e);
        }

        return restrictScreenCaptureResult;
    }

    /**
     * 网络定位控制
     */
    public final boolean restrictNetworkLocation(boolean disable) {
        // Same flow for network location, a separate remote call from restrictGps.
        boolean restrictNetworkLocationResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictNetworkLocation HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictNetworkLocation:"+disable);
        try {
            restrictNetworkLocationResult = HuaweiPluginServiceInstance.restrictNetworkLocation(disable);
            Logger.d(TAG, "restrictNetworkLocation result:"+restrictNetworkLocationResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictNetworkLocation exception:"+e);
        }

        return restrictNetworkLocationResult;
    }

    /**
     * 返回键控制
     */
    public final boolean restrictBackButton(boolean disable) {
        // Same flow for the back button. The log on a missing service names restrictTaskButton, so
        // search logs under that text.
        boolean restrictBackButtonResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictTaskButton HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictBackButton:"+disable);
        try {
            restrictBackButtonResult = HuaweiPluginServiceInstance.restrictBackButton(disable);
            Logger.d(TAG, "restrictBackButton result:"+restrictBackButtonResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictBackButton exception:"+e);
        }

        return restrictBackButtonResult;
    }

    /**
     * 强制打开GPS
     */
    public final boolean forceOpenGps() {
        boolean forceOpenGpsResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "forceOpenGps HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        try {
            // Always sends true; the caller has no way to pass false through this method.
            forceOpenGpsResult = HuaweiPluginServiceInstance.forceOpenGps(true);
            Logger.d(TAG, "forceOpenGps result:"+forceOpenGpsResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "forceOpenGps exception:"+e);
        }
        return forceOpenGpsResult;
    }

    /**
     * 静默激活设备管理器
     */
    public final boolean setSilentActiveAdmin() {
        boolean setSilentActiveAdminResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "setSilentActiveAdmin HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "======setSilentActiveAdmin=======");
        try {
            // Names this app's DeviceManagerReceiver, built from the stored context, as the admin
            // component the plugin should activate without a user prompt.
            setSilentActiveAdminResult = HuaweiPluginServiceInstance.setSilentActiveAdmin(new ComponentName(context, DeviceManagerReceiver.class));
            Logger.d(TAG, "setSilentActiveAdmin result:"+setSilentActiveAdminResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "setSilentActiveAdmin exception:"+e);
        }
        return setSilentActiveAdminResult;
    }

    /**
     * 查询所有联网许可名单中的应用(使用apk的完整的包路径)
     */
    public final List<String> getNetworkAccessWhiteList() {

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "getNetworkAccessWhiteList HUA WEI PLUGIN SERVICE IS NULL");
            // Returns null rather than an empty list when no service is available. Callers must
            // handle both null and empty.
            return null;
        }

        // Starts empty, so an exception thrown before the assignment yields an empty list. Once
        // assigned, the plugin's own value is returned, whatever it is.
        List<String> whiteList = new ArrayList<String>();
        try {
            whiteList = HuaweiPluginServiceInstance.getNetworkAccessWhiteList();
            // true only when the list has at least one entry. It is used only for the log and
            // never returned.
            boolean result = whiteList != null && whiteList.size() != 0;
            Logger.d(TAG, "getNetworkAccessWhiteList result:"+result);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "getNetworkAccessWhiteList exception:"+e);
        }
        return whiteList;
    }

    /**
     * 联网许可名单中移除应用(使用apk的完整的包路径)
     */
    public final boolean removeNetworkAccessWhiteList(List<String> packageNameList) {
        boolean removeNetworkAccessWhiteListResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "removeNetworkAccessWhiteList HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        // Null or empty input returns false with no remote call.
        if (packageNameList != null && packageNameList.size() > 0) {
            try {
                // Collects the server addresses, the DnsUtils.getPnServerIpList entries plus the
                // proxy IP, which must stay reachable after packages are removed.
                List<String> serverWhiteIpList = new ArrayList<>();
                serverWhiteIpList.addAll(DnsUtils.getPnServerIpList(context));
                serverWhiteIpList.add(DnsUtils.getProxyIp());
                List<String> localWhiteIPList = PolicyUtil.getEmuiNetWhiteIpList(context);
                // When the local white IP list has entries, the packages are removed and the
                // server addresses are then added again. The returned result comes from the add
                // call; the remove call's own result is discarded.
                if(localWhiteIPList.size()>0){
                    Logger.d(TAG, "removeNetworkAccessWhiteList localWhiteIPList is not NULL");
                    HuaweiPluginServiceInstance.removeNetworkAccessWhiteList(packageNameList);//删除应用
                    removeNetworkAccessWhiteListResult= HuaweiPluginServiceInstance.addNetworkAccessWhiteList(serverWhiteIpList);//添加服务器ip
                }else{
                    Logger.d(TAG, "removeNetworkAccessWhiteList localWhiteIPList is NULL");
                    // Otherwise the server addresses are appended to the caller's list, which is
                    // changed in place, and removed together with the packages in one call.
                    // Example: ["pkg.a"] with two server IPs and one proxy IP goes out as four
                    // entries.
                    packageNameList.addAll(serverWhiteIpList);
                    removeNetworkAccessWhiteListResult = HuaweiPluginServiceInstance.removeNetworkAccessWhiteList(packageNameList);
                }


                Logger.d(TAG, "removeNetworkAccessWhiteList result:"+removeNetworkAccessWhiteListResult);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(TAG, "removeNetworkAccessWhiteList exception:"+e);
            }
        }
        return removeNetworkAccessWhiteListResult;
    }

    /**
     * 添加联网许可名单，并加入服务器ip
     */
    public final boolean addNetworkAccessWhiteList(List<String> packageNameList) {
        boolean addNetworkAccessWhiteListResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "addNetworkAccessWhiteList HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        // Null or empty input skips the remote call and returns false.
        if (packageNameList != null && packageNameList.size() > 0) {
            // Appends server IPs and the proxy IP to the caller's own list before sending, so a
            // reused list grows on every call. Example: ["pkg.a"] with two server IPs and a proxy
            // IP sends four entries.
            packageNameList.addAll(DnsUtils.getPnServerIpList(context));
            packageNameList.add(DnsUtils.getProxyIp());

            try {
                addNetworkAccessWhiteListResult = HuaweiPluginServiceInstance.addNetworkAccessWhiteList(packageNameList);
                Logger.d(TAG, "addNetworkAccessWhiteList result:"+addNetworkAccessWhiteListResult);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(TAG, "addNetworkAccessWhiteList exception:"+e);
            }
        }
        return addNetworkAccessWhiteListResult;
    }

    /**
     * 查询APN
     */
    public final List<String> queryApn(Map<String, String> map) {
        // Stays null when the map is null or the call throws, so null stands for a missing
        // service, a missing map and a failed call alike.
        List<String> disallowedRunningApp = null;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "queryApn HUA WEI PLUGIN SERVICE IS NULL");
            return null;
        }

        if (map != null) {

            try {
                disallowedRunningApp = HuaweiPluginServiceInstance.queryApn(map);
                // The size is used only for logging and is 0 when the plugin returned null.
                int apnSize = 0;
                if(disallowedRunningApp!=null){
                    apnSize = disallowedRunningApp.size();
                }
                Logger.d(TAG, "queryApn result:"+apnSize);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(TAG, "queryApn exception:"+e);
            }
        }

        return disallowedRunningApp;
    }

    /**
     * 添加APN
     */
    public final boolean addApn(Map<String, String> map) {
        boolean addApnResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "addAPN HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        // A null map returns false without calling the plugin. An empty map is still sent.
        if (map != null) {
            try {
                addApnResult = HuaweiPluginServiceInstance.addApn(map);
                Logger.d(TAG, "addAPN result:"+addApnResult);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(TAG, "addAPN exception:"+e);
            }
        }

        return addApnResult;
    }


    /**
     * 更新APN
     */
    public final boolean updateApn(Map<String, String> map, String str) {
        boolean updateApnResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "updateApn HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        // Validation comes after the service lookup, so an empty id or null map still waits
        // through any bind retries before returning false. TextUtils.isEmpty treats null and ""
        // alike.
        if (TextUtils.isEmpty(str) || map == null) return false;

        try {
            updateApnResult = HuaweiPluginServiceInstance.updateApn(map, str);
            Logger.d(TAG, "updateApn result:"+updateApnResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "updateApn exception:"+e);
        }


        return updateApnResult;
    }

    /**
     * 删除APN
     */
    public final boolean deleteApn(String str) {
        boolean deleteApnResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "deleteAPN HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        // Same check order as updateApn: the service is fetched first, then a null or empty id
        // returns false.
        if (TextUtils.isEmpty(str)) return false;

        try {
            deleteApnResult = HuaweiPluginServiceInstance.deleteApn(str);
            Logger.d(TAG, "deleteAPN result:"+deleteApnResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "deleteAPN exception:"+e);
        }


        return deleteApnResult;
    }

    /**
     * 设置首选APN
     */
    public final boolean setPreferApn(String str) {
        boolean setPreferApnResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "setPreferApn HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        // A null or empty id returns false after the service lookup, with no remote call.
        if (TextUtils.isEmpty(str)) return false;

        try {
            setPreferApnResult = HuaweiPluginServiceInstance.setPreferApn(str);
            Logger.d(TAG, "setPreferApn result:"+setPreferApnResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "setPreferApn exception:"+e);
        }

        return setPreferApnResult;
    }

    /**
     * 卡槽2数据连接控制
     */
    public final boolean restrictSlot2Data(boolean disable) {
        // Same flow as the restriction wrappers, for data on the second SIM slot, catching any
        // Exception.
        boolean restrictSlot2DataResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictSlot2Data HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictSlot2Data:"+disable);
        try {
            restrictSlot2DataResult = HuaweiPluginServiceInstance.restrictSlot2Data(disable);
            Logger.d(TAG, "restrictSlot2Data result:"+restrictSlot2DataResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictSlot2Data exception:"+e);
        }

        return restrictSlot2DataResult;
    }

    /**
     * 卡槽2控制
     */
    public final boolean restrictSlot2(boolean disable) {
        // Same flow for the second SIM slot itself, a separate remote call from restrictSlot2Data.
        boolean restrictSlot2Result = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "restrictSlot2 HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        Logger.d(TAG, "restrictSlot2:"+disable);
        try {
            restrictSlot2Result = HuaweiPluginServiceInstance.restrictSlot2(disable);
            Logger.d(TAG, "restrictSlot2 result:"+restrictSlot2Result);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "restrictSlot2 exception:"+e);
        }

        return restrictSlot2Result;
    }

    /**
     * 添加蓝牙设备白名单
     */
    public final boolean addBluetoothDevicesToWhiteList(List<String> list) {
        boolean addBluetoothDevicesToWhiteListResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "addBluetoothDevicesToWhiteList HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }


        try {
            // The list is passed without a null or empty check, so whatever the caller gives
            // reaches the plugin.
            addBluetoothDevicesToWhiteListResult = HuaweiPluginServiceInstance.addBluetoothDevicesToWhiteList(list);
            Logger.d(TAG, "addBluetoothDevicesToWhiteList result:"+addBluetoothDevicesToWhiteListResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "addBluetoothDevicesToWhiteList exception:"+e);
        }

        return addBluetoothDevicesToWhiteListResult;
    }

    /**
     * 从白名单移除蓝牙设备
     */
    public final boolean removeBluetoothDevicesFromWhiteList(List<String> list) {
        boolean removeBluetoothDevicesFromWhiteListResult = false;

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "removeBluetoothDevicesFromWhiteList HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }


        try {
            // Same as the add call: the list is forwarded unchecked and any Exception becomes
            // false.
            removeBluetoothDevicesFromWhiteListResult = HuaweiPluginServiceInstance.removeBluetoothDevicesFromWhiteList(list);
            Logger.d(TAG, "removeBluetoothDevicesFromWhiteList result:"+removeBluetoothDevicesFromWhiteListResult);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "removeBluetoothDevicesFromWhiteList exception:"+e);
        }

        return removeBluetoothDevicesFromWhiteListResult;
    }

    /**
     * 禁用应用
     */
    public final void setAppDisable(List<String> packageNameList) {

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "setAppDisable HUA WEI PLUGIN SERVICE IS NULL");
            return;
        }


        Logger.d(TAG, "start restrict AppDisable for hua wei plugin");
        try {

            // A null list skips the filtering below and is passed to the plugin as is.
            if (packageNameList != null) {
                // App store package names from PolicyUtil; these must stay usable even when a
                // policy lists them for disabling.
                List<String> appStoreNames = PolicyUtil.getAppStorePackageNames(context);
                // 如果应用商店和不可用应用重合，那不可用时将应用商店的包名删除，应用商店的包名不加入不可用列表
                Logger.d(TAG, "setAppDisable -- before remove appStoreNames from packageNameList ...");
                Logger.d(TAG, String.format("setAppDisable -- appStoreNames = %s", appStoreNames.toString()));
                Logger.d(TAG, String.format("setAppDisable -- packageNameList = %s", packageNameList.toString()));
                // removeAll changes the caller's list in place, so store packages are never
                // disabled. Example: ["a", "store"] with store names ["store"] leaves ["a"].
                packageNameList.removeAll(appStoreNames);
                Logger.d(TAG, String.format("setAppDisable -- removed appStoreNames from packageNameList, packageNameList = %s", packageNameList.toString()));
                // If every entry was a store package, the method returns without a remote call.
                if (packageNameList.isEmpty()) {
                    Logger.d(TAG, "setAppDisable -- return when packageNameList is empty.");
                    return;
                }
            }

            Logger.d(TAG, "HUA WEI SERVICE is not null,start set AppDisable status: " + packageNameList);
            HuaweiPluginServiceInstance.setAppDisable(packageNameList);
        } catch (RemoteException e) {
            Logger.e(TAG, "exception:"+e);
        }
    }

    /**
     * 启用应用
     */
    public final void setAppEnable(List<String> packageList) {

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "setAppEnable HUA WEI PLUGIN SERVICE IS NULL");
            return;
        }

        if (packageList != null) {
            // Appends the shell package to the caller's list so it is always enabled with the
            // rest. An empty list goes out with that single entry, and reusing the same list adds
            // a duplicate on every call.
            packageList.add("com.obvivex.emmshell");

            try {
                Logger.d(TAG, "HUA WEI SERVICE is not null,start setAppEnable status: " + packageList);
                HuaweiPluginServiceInstance.setAppEnable(packageList);
            } catch (RemoteException e) {
                Logger.e(TAG, "exception:"+e);
            }
        }
    }

    /**
     * 添加常驻应用
     */
    public final void addPersistentApp(List<String> packageNameList) {
        // The size is logged before the service lookup, so the request is recorded even when the
        // plugin is unavailable.
        Logger.d(TAG, "addPersistentApp : " + (packageNameList == null ? "null" : packageNameList.size()));

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "addPersistentApp HUA WEI PLUGIN SERVICE IS NULL");
            return;
        }

        try {
            Logger.d(TAG, "addPersistentApp pkgList: " + (packageNameList != null ? packageNameList.toString() : "null"));
            // A null list is passed through to the plugin. The result is only logged, so the void
            // method gives the caller no success signal.
            boolean result = HuaweiPluginServiceInstance.addPersistentApp(packageNameList);
            Logger.d(TAG, "addPersistentApp  result= " + result);

        } catch (RemoteException e) {
            Logger.e(TAG, "addPersistentApp exception:"+e);
        }
    }

    /**
     * 移除常驻应用
     */
    public final void removePersistentApp(List<String> packageNameList) {
        Logger.d(TAG, "removePersistentApp : " + (packageNameList == null ? "null" : packageNameList.size()));

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "removePersistentApp HUA WEI PLUGIN SERVICE IS NULL");
            return;
        }

        try {
            Logger.d(TAG, "removePersistentApp pkgList: " + (packageNameList != null ? packageNameList.toString() : "null"));

            // Same as addPersistentApp: a null list is forwarded and the plugin's result is only
            // logged.
            boolean result = HuaweiPluginServiceInstance.removePersistentApp(packageNameList);
            Logger.d(TAG, "removePersistentApp  result= " + result);

        } catch (RemoteException e) {
            Logger.e(TAG, "removePersistentApp exception:"+e);
        }
    }

    /**
     * 从华为手机管家超级白名单移除应用
     */
    public final void removeSuperWhiteListForHwSystemManger(List<String> packageNameList) {
        Logger.d(TAG, "removeSuperWhiteListForHwSystemManger : " + (packageNameList == null ? "null" : packageNameList.size()));

        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "removeSuperWhiteListForHwSystemManger HUA WEI PLUGIN SERVICE IS NULL");
            return;
        }

        try {
            Logger.d(TAG, "removeSuperWhiteListForHwSystemManger pkgList: " + (packageNameList != null ? packageNameList.toString() : "null"));

            // The list, possibly null, goes to the plugin unchanged, and only RemoteException is
            // caught.
            boolean result = HuaweiPluginServiceInstance.removeSuperWhiteListForHwSystemManger(packageNameList);
            Logger.d(TAG, "removeSuperWhiteListForHwSystemManger  result= " + result);

        } catch (RemoteException e) {
            Logger.e(TAG, "removeSuperWhiteListForHwSystemManger exception:"+e);
        }
    }

    /**
     * 添加禁止卸载应用
     */
    public final void addDisallowUninstallApp(String pkgName) {
        Logger.d(TAG, "addDisallowUninstallApps pkgName:" + pkgName);
        // Wraps the one name in a new list before delegating. A null name becomes a one-element
        // list holding null.
        List<String> packageNameList = new ArrayList<>();
        packageNameList.add(pkgName);
        setDisallowUninstallAppList(packageNameList);
    }

    /**
     * 移除禁止卸载应用
     */
    public final void removeDisallowUninstallApp(String pkgName) {
        Logger.d(TAG, "removeDisallowUninstallApps pkgName:" + pkgName);
        // Builds a fresh one-element list, so the removal path never changes a list owned by the
        // caller.
        List<String> packageNameList = new ArrayList<>();
        packageNameList.add(pkgName);
        removeDisallowUninstallAppList(packageNameList);
    }


    /**
     * 获取应用安装白名单列表
     */
    public final List<String> getInstallPackageWhiteList() {
        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "getInstallPackageWhiteList HUA WEI PLUGIN SERVICE IS NULL");
            return null;
        }

        // This empty default is what the caller gets back when the remote call throws.
        List<String> whiteList = new ArrayList<>();
        try {
            whiteList = HuaweiPluginServiceInstance.getInstallPackageWhiteList();

        } catch (RemoteException e) {
            Logger.e(TAG, "exception:"+e);
        }
        // Calls toString on the final list, whether that is the plugin's result or the empty
        // default.
        Logger.d(TAG, "getInstallPackageWhiteList -- return whitelist = " + whiteList.toString());
        return whiteList;
    }

    /**
     * 移除应用安装白名单
     */
    public final boolean removeInstallPackageWhiteList(List<String> pkgList) {
        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "removeInstallPackageWhiteList HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        // A null list is logged as an empty string and still passed to the plugin.
        Logger.d(TAG, "removeInstallPackageWhiteList -- para pkgList = "
                + (pkgList != null ? pkgList.toString() : ""));

        boolean result = false;
        try {
            result = HuaweiPluginServiceInstance.removeInstallPackageWhiteList(pkgList);
            Logger.d(TAG, "removeInstallPackageWhiteList huawei plugin return " + result);
        } catch (RemoteException e) {
            Logger.e(TAG, "exception:"+e);
        }
        return result;
    }

    /**
     * 添加应用安装白名单。
     */
    public final boolean addInstallPackageWhiteList(List<String> pkgList) {
        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "addInstallPackageWhiteList HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        // toString runs before the try block, so pkgList must be non-null; a null list throws
        // NullPointerException out of this method.
        Logger.d(TAG, "addInstallPackageWhiteList -- para pkgList = " + pkgList.toString());

        boolean result = false;
        try {
            result = HuaweiPluginServiceInstance.addInstallPackageWhiteList(pkgList);
            Logger.d(TAG, "addInstallPackageWhiteList huawei plugin return " + result);
        } catch (RemoteException e) {
            Logger.e(TAG, "exception:"+e);
        }
        return result;
    }

    /**
     * 移除禁止卸载应用名单
     */
    public final void removeDisallowUninstallAppList(List<String> list) {
        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "removeDisallowUninstallApps HUA WEI PLUGIN SERVICE IS NULL");
            return;
        }

        // A null list returns without a remote call.
        if (list != null) {
            try {
                Logger.d(TAG, "removeDisallowUninstallApps pkgList:" + list.toString());
                HuaweiPluginServiceInstance.removeDisallowUninstallApps(list);
            } catch (RemoteException e) {
                Logger.d(TAG, "removeDisallowUninstallApps Exception:" + e.getMessage() + "***" + e.toString());
            }
        }
    }

    /**
     * 获取禁止运行的应用名单
     */
    public final List<String> getDisallowedRunningApps() {
        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "getDisallowedRunningApp HUA WEI PLUGIN SERVICE IS NULL");
            return null;
        }

        // An empty list comes back when the call throws RemoteException. Null comes back only when
        // the service is unavailable.
        List<String> disallowedRunningAppList = new ArrayList<>();
        try {
            disallowedRunningAppList = HuaweiPluginServiceInstance.getDisallowedRunningApps();
        } catch (RemoteException e) {
            Logger.d(TAG, "removeDisallowUninstallApps Exception:" + e.getMessage() + "***" + e.toString());
        }
        return disallowedRunningAppList;
    }

    /**
     * 添加禁用应用卸载
     */
    public final void setDisallowUninstallAppList(List<String> list) {
        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "setDisallowUninstallApps HUA WEI PLUGIN SERVICE IS NULL");
            return;
        }

        // Logged before the null check, so it appears even when the list is null and nothing is
        // sent.
        Logger.d(TAG, "bindHuaWeiService,start add disallowed uninstall app");
        if (list != null) {
            try {
                Logger.d(TAG, "setDisallowUninstallApps pkgList:" + list.toString());
                HuaweiPluginServiceInstance.setDisallowUninstallApps(list);
            } catch (RemoteException e) {
                Logger.d(TAG, "setDisallowUninstallApps Exception:" + e.getMessage() + "***" + e.toString());
            }
        }
    }




    /**
     * 设置操作应用权限状态
     */
    public final boolean setAppPermissionMode() {
        HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
        if (HuaweiPluginServiceInstance == null) {
            Logger.d(TAG, "setAppPermissionMode HUA WEI PLUGIN SERVICE IS NULL");
            return false;
        }

        try {
            // Every call below targets this app's own package name with mode 1.
            String packageName = context.getPackageName();
            // Nineteen calls in a fixed order, each return value ignored. The first exception
            // skips the remaining calls and makes the method return false, so true means only that
            // all nineteen calls returned without throwing.
            HuaweiPluginServiceInstance.setAppPermissionMode(0x200000, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(0x400000, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(0x800000, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(64, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(32, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(8192, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(1, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(16384, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(131072, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(4, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(2, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(32768, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(262144, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(2048, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(8, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(16, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(1024, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(128, packageName, 1);
            HuaweiPluginServiceInstance.setAppPermissionMode(-2147483648, packageName, 1);

            Logger.d(TAG, " ===========setAppPermissionMode============");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "setAppPermissionMode exception:"+e);
        }

        return false;
    }

    /**
     * 设置默认的桌面应用
     */
    public final void setDefaultLauncher() {

        Logger.d(TAG, "setDefaultLauncher");

        // A fresh background thread, so the waits in getPluginService and the remote calls run off
        // the caller's thread. setDefaultLauncher returns at once and gives no result.
        final HandlerThread handlerThread = new HandlerThread("com.huaWei.setDefaultLauncher");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        // The task runs once, 5000 ms after posting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // quit is called as the task starts: the running task still completes, and the
                // looper then ends. Each call to setDefaultLauncher therefore uses one thread for
                // a single task.
                handlerThread.quit();
                //桌面应用
                HuaweiPluginService HuaweiPluginServiceInstance = getPluginService();
                if (HuaweiPluginServiceInstance == null) {
                    Logger.d(TAG, "setDefaultLauncher HUA WEI PLUGIN SERVICE IS NULL");
                    return;
                }

                try {
                    boolean result ;
                    // API level 28 (Android 9) and above choose the plugin's own launcher
                    // activity. Earlier levels choose this app's LauncherActivity.
                    if(android.os.Build.VERSION.SDK_INT>=28){//android9.0及以上使用华为插件的桌面
                        result = HuaweiPluginServiceInstance.setDefaultLauncher("com.obvivex.emm.huaweiplugin","com.obvivex.emm.huaweiplugin.ui.LauncherActivity");

                    }else{
                        result = HuaweiPluginServiceInstance.setDefaultLauncher(getContext(HuaWeiPolicyManager.this).getPackageName(), LauncherActivity.class.getName());

                    }
                    Logger.d(TAG, "setDefaultLauncher  result= " + result);

                } catch (RemoteException e) {
                    Logger.e(TAG, "setDefaultLauncher exception:"+e);
                }

                //加入忽略频繁重启的应用名单
                List<String> appList = new ArrayList<>();
                appList.add("com.obvivex.emm.huaweiplugin");
                // Both the plugin package and this app go on the ignore-frequent-relaunch list.
                appList.add(getContext(HuaWeiPolicyManager.this).getPackageName());

                try {
                    boolean addIgnoreRelaunchAppListResult = HuaweiPluginServiceInstance.addIgnoreFrequentRelaunchAppList(appList);
                    Logger.d(TAG, "addIgnoreFrequentRelaunchAppList  result= " + addIgnoreRelaunchAppListResult);

                } catch (RemoteException e) {
                    Logger.e(TAG, "addIgnoreFrequentRelaunchAppList exception:"+e);
                }
            }
        }, 5000);
    }

    // ---- the calls above under the names other callers use ----

    public final boolean isHuaWeiPluginActive() {
        // Only the device-admin check; no service binding or waiting happens.
        return isPluginActive();
    }

    public final boolean isActive() {
        // Same admin check as isHuaWeiPluginActive.
        return isPluginActive();
    }

    public final boolean disableVoice(boolean disable) {
        return restrictVoice(disable);
    }

    public final boolean disableSms(boolean disable) {
        return restrictSms(disable);
    }

    public final void disableApps(List<String> packageNameList) {
        // Goes through setAppDisable, so store packages are filtered out and the caller's list is
        // changed.
        setAppDisable(packageNameList);
    }

    public final void restrictApps(List<String> packageNameList) {
        // Identical to disableApps; both routes end in setAppDisable.
        setAppDisable(packageNameList);
    }

    public final void enableApps(List<String> packageNameList) {
        // Through setAppEnable, the shell package is appended to the caller's list.
        setAppEnable(packageNameList);
    }

    /** Single-app mode: the back button is locked while an app is pinned. */
    public final boolean restrictSingleApp(boolean disable) {
        return restrictBackButton(disable);
    }

    /** The pull-down menu is the status bar's expand panel. */
    public final boolean restrictPulldownMenu(boolean disable) {
        return restrictSbep(disable);
    }

    public final boolean removeNetWhiteList(List<String> list) {
        // The caller's list may gain the server addresses, as described in
        // removeNetworkAccessWhiteList.
        return removeNetworkAccessWhiteList(list);
    }

    public final boolean removeBluetoothWhiteList(List<String> list) {
        return removeBluetoothDevicesFromWhiteList(list);
    }

    public final boolean setHotspotState(int status) {
        // Only status 0 disables the hotspot; any other value allows it.
        return restrictHotspot(status);
    }

    public final boolean restrictUpgrade(boolean disable) {
        return restrictSystemUpdate(disable);
    }

    public final boolean restrictUnknownSource(boolean disable) {
        return restrictUnknownSourceAppInstall(disable);
    }

    public final boolean restrictSettings(boolean disable) {
        // Keeps the early true return for enabling settings that were never disabled.
        return restrictSystemSettingsApp(disable);
    }

    public final boolean restrictFactoryReset(boolean disable) {
        return restrictRestoreFactory(disable);
    }

    public final boolean restrictDateTime(boolean disable) {
        return restrictTimeAndDate(disable);
    }

    public final boolean restrictBrowser(boolean disable) {
        return restrictSystemBrowser(disable);
    }

    public final boolean restrictBluetooth(boolean disable) {
        return restrictBlueTooth(disable);
    }

    public final void removeUninstallBlockApps(List<String> list) {
        // Null lists are ignored there without a remote call.
        removeDisallowUninstallAppList(list);
    }

    public final void removePersistentApps(List<String> list) {
        removePersistentApp(list);
    }

    public final void removeKeepAliveApps(List<String> list) {
        // Forwards to the call that removes packages from the system manager's super white list.
        removeSuperWhiteListForHwSystemManger(list);
    }
}
