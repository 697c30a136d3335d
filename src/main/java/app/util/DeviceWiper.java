/*
 * Runs a remote wipe or unregister command on the device. saveWipeCommand stores the command code,
 * flow number and SD flag in EmmPrefs, and executeWipeCommand reads them back, so the save must
 * come first. removeDevice removes a Knox container when needed, shows a toast, restores admin
 * defaults and schedules executeWipeCommand. That method undoes protections for every code, then
 * branches: 13 wipes data, 14 and 15 remove the device owner or admin depending on device state,
 * and other codes stop after the shared cleanup.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.obvivex.emm.plugin.aidl.HuaweiPluginService;
import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.PresetDeviceOwnerConfigModel;
import com.obvivex.emmsdk.component.knox.util.KnoxUtil;

import app.appmanage.TdDualManager;
import app.device.admin.DeviceAdminManager;
import app.device.monitor.DeviceInfo2;
import app.device.monitor.FenceToast;
import device.admin.DeviceAdminHelper;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;
import app.policy.huawei.HuaWeiPolicyManager;
import app.prefs2.EmmPrefs;
import app.push.command.RemoteControlHelper;
import app.permission.XiaomiEnterpriseManager;
import device.policy.DevicePolicyHelper;
import device.policy.miui.MiuiPluginController;

public class DeviceWiper {

    public static final String LOG_TAG = "i0";

    /**
     * 保存擦除命令
     */
    public static void saveWipeCommand(int cmd, String flowNum, String clearCmdFormatSd) {

        EmmPrefs.setReceiveClearCmd(cmd);
        EmmPrefs.setClearCmdFlowNum(flowNum);
        EmmPrefs.setClearCmdFormatSd(clearCmdFormatSd);
    }

    /**
     * 执行擦除操作
     */
    public static void removeDevice(final Context context) {
        // The container is removed only when Knox is supported and its status is anything other
        // than 201; the result code is only logged.
        if (DeviceInfo2.isKnoxSupported() && KnoxUtil.getContainerStatus() != 201) {
            int result = KnoxUtil.removeContainer();
            Logger.logDebug(LOG_TAG, "remove knox container result:" + result);
        }

        FenceToast.showOnUiThread(context, context.getString(R.string.obvivex_device_removed));
        DeviceAdminHelper.getInstance(context).restoreDefaults(null);

        // executeWipeCommand runs 3000 ms later on the main looper rather than inside this call,
        // so removeDevice returns before any wipe step; the Runnable keeps the passed context
        // until then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                executeWipeCommand(context);
            }
        }, 3000);
    }

    public static void executeWipeCommand(Context context) {
        // The stored command code chooses the branch further down. flowNum goes to sendMcmControl,
        // and the SD flag is only compared with "1" in the code-13 branch.
        int cmd = EmmPrefs.getReceiveClearCmd();
        String clearCmdFormatSd = EmmPrefs.getClearCmdFormatSd();
        String flowNum = EmmPrefs.getClearCmdFlowNum();
        Logger.logDebug(LOG_TAG, "\u5f00\u59cb\u64e6\u9664\u8bbe\u5907,cmd=" + cmd);

        TellSafeLauncherUtil.sendUninstallStatus(context, true, "true");

        final RemoteControlHelper remoteControlHelper = RemoteControlHelper.getInstance(context);
        final DeviceAdminHelper deviceAdminHelper = DeviceAdminHelper.getInstance(context);

        RemoteControlHelper.init();
        remoteControlHelper.sendMcmControl(flowNum, 1);

        Logger.logDebug(LOG_TAG, "\u64e6\u9664\u8bbe\u5907\uff0c\u9f0e\u6865\u63d2\u4ef6\u79fb\u9664\u9632\u5378\u8f7d\u767d\u540d\u5355");
        // These steps run for every command code before the branch. The plugin leaves the
        // uninstall list, enterprise settings and MIUI permissions are reset to 0 for this app and
        // its plugin, and uninstall blocking of this app is lifted.
        TdDualManager.getInstance(context).removeAppFromUninstallList("com.obvivex.emm.tddual_plugin");
        XiaomiEnterpriseManager.setApplicationSettings(context, false);
        MiuiPluginController.getInstance(context).setAppPermissions(context.getPackageName(), 0);
        MiuiPluginController.getInstance(context).setAppPermissions("com.obvivex.emm.miuiplugin", 0);

        DevicePolicyHelper.getInstance().setUninstallBlocked2(context, false, context.getPackageName());

        // 恢复隐藏的系统应用
        if (EmmInternal.isRegionDevice(context)) {
            DevicePolicyHelper.getInstance();
            DevicePolicyHelper.setHiddenAppList(context, false);
            final HuaWeiPolicyManager huaWeiPolicyManager = HuaWeiPolicyManager.getInstance(context);
            Logger.logDebug("HuaWeiPolicyManager", "hideSysApplication " + " hide=" + false);
            // The Huawei plugin service may not be bound; when it is null, unhiding components is
            // skipped but removeUser below still runs.
            HuaweiPluginService pluginService = huaWeiPolicyManager.getPluginService();
            if (pluginService == null) {
                Logger.logDebug("HuaWeiPolicyManager", "hideSysApplication HUA WEI PLUGIN SERVICE IS NULL");
            } else {
                try {
                    pluginService.setComponentHidden("com.android.systemui", "com.android.systemui.flashlight.FlashlightActivity", false);
                    pluginService.setComponentHidden("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity", false);
                    pluginService.setComponentHidden("com.huawei.android.thememanager", "com.huawei.android.thememanager.HwThemeManagerActivity", false);
                    pluginService.setComponentHidden("com.android.mediacenter", "com.android.mediacenter.PageActivity", false);
                    pluginService.setComponentHidden("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorder", false);
                } catch (RemoteException e) {
                    // A RemoteException from any call skips the remaining setComponentHidden calls
                    // in the block, so later components stay hidden.
                    Logger.logError("HuaWeiPolicyManager", "hideSysApplication exception:" + e);
                }

            }
            //删除独立的区域
            DevicePolicyHelper.getInstance().removeUser(context);
        }

        // Code 13 wipes data through the admin helper, then allows audio recording again and
        // removes device ownership before returning.
        if (cmd == 13) {

            Logger.logDebug(LOG_TAG, "\u5f00\u59cbwipe device,cmd=" + cmd);
            //擦除
            boolean formatSDCard = "1".equals(clearCmdFormatSd);
            deviceAdminHelper.wipeData();

            DevicePolicyHelper.getInstance().disallowRecordAudio(context, false);

            DevicePolicyHelper.getInstance().removeDeviceOwner(context);
            return;

        } else if (cmd == 14 || cmd == 15) {

            Logger.logDebug(LOG_TAG, "\u5f00\u59cbremove device,cmd=" + cmd);
            // Codes 14 and 15 choose among three device states: kiosk mode, locked, or neither.
            // Any path that does not return ends at onRegistrationComplete.
            if (DevicePolicyHelper.getInstance().isKioskMode(context)) {
                DevicePolicyHelper.getInstance().clearResetPasswordToken2(context);
                // On region devices the kiosk branch only clears the reset-password token and logs
                // before reaching onRegistrationComplete.
                if (EmmInternal.isRegionDevice(context)) {
                    Logger.logDebug(LOG_TAG, "isRegionDevice doClear deviceOwner ");
                } else {
                    PresetDeviceOwnerConfigModel config = DevicePolicyHelper.getInstance().getPresetConfig(context);
                    // A missing preset config is treated like removeDeviceOwner not being 0: admin
                    // and device owner are removed and the method returns. A value of 0 keeps the
                    // owner and falls through.
                    if (config == null || config.getAppConfig().getRemoveDeviceOwner() != 0) {
                        Logger.logDebug(LOG_TAG, "doClear deviceOwner " + ((config == null) ? "no config" : "removeDeviceOwner == 1"));
                        deviceAdminHelper.removeActiveAdmin();
                        DevicePolicyHelper.getInstance().disallowRecordAudio(context, false);
                        DevicePolicyHelper.getInstance().removeDeviceOwner(context);
                        return;
                    } else {
                        Logger.logDebug(LOG_TAG, "doClear deviceOwner removeDeviceOwner == 0");
                    }
                }

            } else if (DevicePolicyHelper.getInstance().isLocked(context)) {
                if (EmmInternal.isInternationalIndustry()) {
                    // isLocked is checked again just before wipeData(0) on the
                    // DevicePolicyManager; this path returns whether or not the wipe ran.
                    if (DevicePolicyHelper.getInstance().isLocked(context)) {
                        DevicePolicyHelper.getDevicePolicyManager(context).wipeData(0);
                    }
                    return;
                } else {
                    Logger.logDebug(LOG_TAG, "isProfileOwnerApp doClear deviceOwner ");
                }
            } else {
                Logger.logDebug(LOG_TAG, "doClear not deviceOwner");
                // When the admin state is on, only the active admin is removed and
                // onRegistrationComplete is skipped.
                if (DeviceAdminManager.getInstance().isStateOn()) {
                    deviceAdminHelper.removeActiveAdmin();
                    return;
                }
            }

            deviceAdminHelper.onRegistrationComplete(context);
        }
    }
}
