/*
 * Re-applies network and Bluetooth restrictions when started with a processType extra: 1 handles
 * mobile data, 2 Wi-Fi, 3 Bluetooth, and 4 restores the lock screen through FenceHelper. The three
 * network handlers combine two restriction sources, the pushed policy from PushExeUtil and the
 * geofence rules stored in FenceDao, and treat a flag set in either source as restricted. Those
 * handlers make no change while the recoveryHuaWei preference was true when the instance was
 * built, or while remote config is enabled. Exceptions are logged and not rethrown.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.obvivex.emmsdk.base.model.fence.FenceModel;

import app.control.EmmFacade;
import app.device.monitor.SharedPreferenceManager;
import app.fence.FenceDao;
import app.fence.FenceHelper;
import app.fence.FenceStatusParser;
import app.logging2.Logger;
import app.prefs.NetworkUtils2;
import app.push.command.PushExeUtil;
import app.util.ComplianceHelper;
import device.admin.DeviceAdminHelper;

import java.util.List;

public class FenceListenService extends IntentService {

    public static final String TAG = FenceListenService.class.getSimpleName();
    /**
     * Read once, when the service instance is created; this instance does not see later changes to
     * the preference.
     */
    public boolean huaweiRecoveryEnabled = SharedPreferenceManager.getInstance().getBoolean("recoveryHuaWei", Boolean.FALSE);

    public FenceListenService() {
        super("com.nq.mdm.FenceListenService");
    }

    /**
     * Starts from a default AppPolicyConfig and replaces it with the parser's combined result
     * whenever the DAO returns a list. A null list keeps the default, while an empty list still
     * goes through the parser.
     */
    public static ComplianceHelper.AppPolicyConfig getFenceDisableStatus(Context context) {
        ComplianceHelper.AppPolicyConfig fencePolicyConfig = new ComplianceHelper.AppPolicyConfig();
        FenceDao fenceDao = new FenceDao();
        List<FenceModel> fenceModels = fenceDao.queryFenceModels(context);
        if (fenceModels != null) {
            Logger.logDebug(TAG, "getFenceDisableStatus,fence model is not null");
            FenceStatusParser parser = new FenceStatusParser();
            fencePolicyConfig = parser.buildAllDisableStatus(fenceModels);
        }
        return fencePolicyConfig;
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // A missing extra gives -1, which matches no case, so nothing is done.
        int processType = intent.getIntExtra("processType", -1);
        switch (processType) {
            case 1:
                processMobileConnect(getApplicationContext());
                break;
            case 2:
                processWifiConnect(getApplicationContext());
                break;
            case 3:
                processBluetooth(getApplicationContext());
                break;
            case 4:
                FenceHelper.getInstance(getApplicationContext()).restoreLockScreen();
                break;
        }
    }

    /**
     * The data-over-limit check runs first and turns cellular data off regardless of the other
     * flags. If either source restricts Wi-Fi, cellular is left alone; this stops the branch from
     * undoing processWifiConnect, which switches cellular data on before restricting Wi-Fi.
     */
    private void processMobileConnect(Context context) {
        try {
            //首先判断数据流量超限结果
            if (ComplianceHelper.isDataOverLimit(context)) {//超限
                Logger.logDebug(TAG, "数据流量超额违规，禁用流量数据");
                DeviceAdminHelper.enableCellularData(context.getApplicationContext(), false);
                return;
            }

            ComplianceHelper.AppPolicyConfig policyDisableStatus = PushExeUtil.loadRestrictionPolicy(context);
            ComplianceHelper.AppPolicyConfig fenceDisableStatus = getFenceDisableStatus(context);
            Logger.logDebug(TAG, "processMobileConnect,policyDisableStatus:" + policyDisableStatus.toString());
            Logger.logDebug(TAG, "processMobileConnect,fenceDisableStatus:" + fenceDisableStatus.toString());

            if (policyDisableStatus.disableWifi || fenceDisableStatus.disableWifi) {
                return;
            }

            if (huaweiRecoveryEnabled) {
                return;
            }
            if (EmmFacade.getRemoteConfig().isEnabled()) {
                return;
            }
            // Example: policy disableCellular false, fence disableCellular true, Wi-Fi
            // unrestricted, recovery flag false and remote config off. Cellular data is turned
            // off.
            if (policyDisableStatus.disableCellular || fenceDisableStatus.disableCellular) {
                Logger.logDebug(TAG, "start disable mobile network");
                DeviceAdminHelper.enableCellularData(context.getApplicationContext(), false);
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "processMobileConnect exception:" + e);
        }
    }

    private void processWifiConnect(Context context) {
        try {
            // Both sources are loaded and logged before the early-exit checks, so they appear in
            // the log even when nothing is applied.
            ComplianceHelper.AppPolicyConfig policyDisableStatus = PushExeUtil.loadRestrictionPolicy(context);
            ComplianceHelper.AppPolicyConfig fenceDisableStatus = getFenceDisableStatus(context);
            Logger.logDebug(TAG, "processWifiConnect,policyDisableStatus:" + policyDisableStatus.toString());
            Logger.logDebug(TAG, "processWifiConnect,fenceDisableStatus:" + fenceDisableStatus.toString());

            if (huaweiRecoveryEnabled) {
                return;
            }

            if (EmmFacade.getRemoteConfig().isEnabled()) {
                return;
            }

            if (fenceDisableStatus.disableWifi || policyDisableStatus.disableWifi) {
                Logger.logDebug(TAG, "start disable wifi network");

                //首先设置蜂窝数据打开再禁用wifi
                if (!NetworkUtils2.isCellularDataEnabled(context)) {
                    DeviceAdminHelper.enableCellularData(context, true);
                }
                // Runs only after cellular data has been made available, so restricting Wi-Fi
                // leaves a mobile connection.
                DeviceAdminHelper.getInstance(context).restrictWifi(0);
            }

        } catch (Exception e) {
            Logger.logDebug(TAG, "processWifiConnect exception:" + e);
        }
    }

    private void processBluetooth(Context context) {
        try {
            // A restriction from either the pushed policy or the fence rules is enough to call
            // restrictBluetooth.
            ComplianceHelper.AppPolicyConfig policyDisableStatus = PushExeUtil.loadRestrictionPolicy(context);
            ComplianceHelper.AppPolicyConfig fenceDisableStatus = getFenceDisableStatus(context);
            Logger.logDebug(TAG, "processBluetooth,policyDisableStatus:" + policyDisableStatus.toString());
            Logger.logDebug(TAG, "processBluetooth,fenceDisableStatus:" + fenceDisableStatus.toString());

            DeviceAdminHelper dpm = DeviceAdminHelper.getInstance(context);

            if (huaweiRecoveryEnabled) {
                return;
            }

            if (EmmFacade.getRemoteConfig().isEnabled()) {
                return;
            }

            if (policyDisableStatus.disableBluetooth || fenceDisableStatus.disableBluetooth) {
                Logger.logDebug(TAG, "当前策略对蓝牙进行了限制，开始关闭蓝牙！");
                dpm.restrictBluetooth(0);
            }

        } catch (Exception e) {
            // Unlike the other handlers, this one also prints the stack trace.
            Logger.logDebug(TAG, "processBluetooth exception:" + e);
            e.printStackTrace();
        }
    }

}
