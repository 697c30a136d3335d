/*
 * Switches the device into or out of a vacation mode on push. A value of "0" stores userVacation
 * true, lifts restrictions and re-enables apps. Any other value stores false, reapplies the
 * restriction policy and disables the apps again. The constructor fills the static fields that the
 * static applyVacation and cancelVacation read, so those methods need a processor constructed
 * first. Both paths end by posting fence detection and starting the violation check.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.task.FenceDetectTask;

import app.activation.EmmCore;
import app.prefs2.EmmPrefs;
import lib.mdm.core.base.util.DeviceInfo;
import app.device.monitor.SharedPreferenceManager;
import app.logging2.Logger;
import device.admin.DeviceAdminHelper;
import app.install.util.AppUtil2;
import app.policy.huawei.HuaWeiPolicyManager;
import h.b0.f.d.policy.PolicyUtil;
import app.push.command.PushExeUtil;
import app.util.ComplianceHelper;
import com.obvivex.seccom.OperatorHandler;
import app.util.TimerTaskUtil;

import java.util.List;

public final class UserVacationPushProcessor extends PushProcessor {
    /**
     * Static and overwritten by each constructor call, so the static methods see the values from
     * the most recent processor.
     */
    public static DeviceAdminHelper deviceManager;
    public static List<String> disabledApps;
    /**
     * Mirrors the last mode handle applied: true after applyVacation, false after cancelVacation.
     */
    public static boolean is_apply_vacation;
    public static ComplianceHelper.AppPolicyConfig policyConfig;
    public HuaWeiPolicyManager helper;

    public UserVacationPushProcessor(Context context) {
        super(context);
        this.helper = HuaWeiPolicyManager.getInstance(context);
        deviceManager = DeviceAdminHelper.getInstance(context);
        disabledApps = this.helper.getDisallowedRunningApps();
        policyConfig = PushExeUtil.loadRestrictionPolicy(EmmCore.getAppContext());
    }

    @Override
    public final int handle(PushModel pushInfo) {
        Logger.logDebug("UserVacationProcessor", "  下发请假指令cmd= 76");
        String vacationConfig = pushInfo.getUserVacation();
        Logger.logDebug("UserVacationProcessor", "config = " + vacationConfig);
        SharedPreferenceManager preferenceManager = SharedPreferenceManager.getInstance();
        // A null config throws here. "0" starts vacation; every other value, including an empty
        // string, ends it.
        if (vacationConfig.equals("0")) {
            preferenceManager.putBoolean("userVacation", Boolean.valueOf(true));
            applyVacation(this.context);
            is_apply_vacation = true;
        } else {
            preferenceManager.putBoolean("userVacation", Boolean.valueOf(false));
            cancelVacation(this.context);
            is_apply_vacation = false;
        }
        // The outcome does not depend on what the apply or cancel calls did.
        this.result = resultSuccess;
        return this.result;
    }

    public static void applyVacation(Context context) {
        // Profile or device owners lift restrictions through PolicyUtil; other setups restore
        // defaults through the device admin helper.
        if (DeviceInfo.isProfileOwner(context) || DeviceInfo.isDeviceOwner()) {
            PolicyUtil.cancelAllRestrictions(context);
        } else {
            DeviceAdminHelper.getInstance(context).restoreDefaults(null);
        }
        Logger.logDebug("UserVacationProcessor", "****设备禁用情况****：" + policyConfig);
        // setAppEnable receives the whole forbidApps list on each pass, once per entry, enabling
        // those apps.
        if (policyConfig.forbidApps != null && policyConfig.forbidApps.size() > 0) {
            int i = 0;
            while (i < policyConfig.forbidApps.size()) {
                Logger.logDebug("UserVacationProcessor", "------disableApps------" + policyConfig.forbidApps.get(i));
                deviceManager.setAppEnable(policyConfig.forbidApps, true);
                i++;
            }
        }
        // Also re-enables the disallowed-running apps read when the processor was built.
        deviceManager.setAppEnable(disabledApps, true);
        OperatorHandler.post(new FenceDetectTask(context));
        TimerTaskUtil.startViolationCheck(context);
    }

    /**
     * Reverses applyVacation. The restriction policy is reapplied and the disallowed-running apps
     * are disabled again. If the stored single-app package appears in the policy's packageNames,
     * it is added back as the single app.
     */
    public static void cancelVacation(Context context) {
        PolicyUtil.reapplyRestrictionPolicy(context);
        deviceManager.setAppEnable(disabledApps, false);
        String singleApp = EmmPrefs.getSingleAppPkgName();
        if (policyConfig.packageNames != null && policyConfig.packageNames.size() > 0) {
            for (int j = 0; j < policyConfig.packageNames.size(); j++) {
                Logger.logDebug("UserVacationProcessor", "------singleApps------" + policyConfig.packageNames.get(j));
                // Example: packageNames ["a","b"] with single app "b" adds "b" once. An empty
                // single-app name adds nothing.
                if (!TextUtils.isEmpty(singleApp) && policyConfig.packageNames.get(j).equals(singleApp)) {
                    AppUtil2.addSingleApp(context, singleApp);
                }
            }
        }
        OperatorHandler.post(new FenceDetectTask(context));
        TimerTaskUtil.startViolationCheck(context);
    }
}
