/*
 * IntentService that reapplies or withdraws stored device policies, chosen by the int extra
 * operateType: 0 replays the stored policies of six types, 1 cancels them, and any other value
 * does nothing. For each type, PolicyUtil supplies the stored flow numbers and the JSON saved
 * under each one. applyPolicies sends that data to the matching DeviceAdminHelper, KnoxUtil or
 * SafeUtil call, and cancelPolicies sends it to PushPolicyManager or PolicyCancelHelper. Types run
 * in a fixed order: restriction, Huawei, TD dual, MIUI, Knox, SAFE.
 */
package com.obvivex.emmsdk.service;

import android.app.IntentService;
import android.content.Intent;

import com.obvivex.emmsdk.component.knox.util.KnoxUtil;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;

import app.logging2.Logger;
import app.device.monitor.DeviceInfo2;
import device.admin.DeviceAdminHelper;
import sdk.base.framework.module.command.PolicyCancelHelper;
import h.b0.f.d.policy.PolicyUtil;
import app.push.samsung.PushPolicyManager;
import app.push.samsung.SamsungJsonAnalyzer;
import app.push.policy.KnoxPolicyModel;
import app.push.policy.SafePolicyModel;
import device.policy.safe.SafeUtil;

import java.util.List;

public class PluginInstallHandleService extends IntentService {
    private static final String LOG_TAG = "PluginInstallHandleService";

    /**
     * Android builds manifest-declared services through this no-argument constructor; LOG_TAG
     * becomes the worker thread name.
     */
    public PluginInstallHandleService() {
        super(LOG_TAG);
    }

    /**
     * The name argument is ignored; LOG_TAG is used as the worker name here too.
     */
    public PluginInstallHandleService(String name) {
        super(LOG_TAG);
    }

    /**
     * Applies each stored flow number's JSON through the handler for policyType; a code outside
     * the six compared below matches no branch and applies nothing.
     */
    private void applyPolicies(int policyType) {
        DeviceAdminHelper dpm = DeviceAdminHelper.getInstance(this);
        List<String> restrictionFlowNumList = PolicyUtil.getFlowNumsByType(this, policyType);
        SafeUtil policyControl = SafeUtil.getInstance(this);
        KnoxUtil.getInstance(this);
        // An empty list returns before any branch runs. A null list would throw here, and
        // onHandleIntent's catch would then end the whole pass.
        if (restrictionFlowNumList.size() <= 0) {
            Logger.logDebug(LOG_TAG, "getAllPolicyFlowNumByType is empty");
            return;
        }

        int restriction = PolicyTypeEnums.POLICY_RESTRICTION.getCode();
        int restrictionHuawei = PolicyTypeEnums.POLICY_RESTRICTION_HUAWEI.getCode();
        int restrictionTdDual = PolicyTypeEnums.POLICY_TYPE_TD_DUAL_RESTRICTION.getCode();
        int restrictionMiui = PolicyTypeEnums.POLICY_RESTRICTION_MIUI.getCode();
        int knox = PolicyTypeEnums.POLICY_KNOX.getCode();
        int safe = PolicyTypeEnums.POLICY_SAFE.getCode();
        // Codes are compared as ints from PolicyTypeEnums. The four restriction branches pass the
        // raw JSON to DeviceAdminHelper, and only the generic and Huawei variants also pass the
        // flow number.
        if (policyType == restriction) {
            for (String flowNum : restrictionFlowNumList) {
                String restrictJsonString = PolicyUtil.getFlowNumData(this, flowNum);
                dpm.restrictDevice(flowNum, restrictJsonString);
            }
        } else if (policyType == restrictionHuawei) {
            for (String flowNum : restrictionFlowNumList) {
                String restrictJsonString = PolicyUtil.getFlowNumData(this, flowNum);
                dpm.applyHuaweiRestrictions(flowNum, restrictJsonString);
            }
        } else if (policyType == restrictionTdDual) {
            for (String flowNum : restrictionFlowNumList) {
                String restrictJsonString = PolicyUtil.getFlowNumData(this, flowNum);
                dpm.restrictTdDualDevice(restrictJsonString);
            }
        } else if (policyType == restrictionMiui) {
            for (String flowNum : restrictionFlowNumList) {
                String restrictJsonString = PolicyUtil.getFlowNumData(this, flowNum);
                dpm.restrictXiaomiDevice(restrictJsonString);
            }

        } else if (policyType == knox) {
            for (String flowNum : restrictionFlowNumList) {
                String jsonString = PolicyUtil.getFlowNumData(this, flowNum);
                KnoxPolicyModel knoxModel = SamsungJsonAnalyzer.parseKnoxConfig(jsonString);
                // A null model skips only this flow number; the remaining ones still run.
                if (knoxModel == null) {
                    Logger.logDebug(LOG_TAG, "knoxModel is null");
                    continue;
                }
                // The Knox license is applied only when DeviceInfo2 reports Knox support; on other
                // devices the parsed model is dropped without logging.
                if (DeviceInfo2.isKnoxSupported()) {
                    KnoxUtil.setKnoxPermissions(knoxModel.getKnoxLicense());
                }
            }
        } else if (policyType == safe) {
            // Same pattern as Knox: a null parse skips just that flow number, and
            // enableSafeRestrictions runs only when SAFE is supported.
            for (String flowNum : restrictionFlowNumList) {
                String jsonString = PolicyUtil.getFlowNumData(this, flowNum);
                SafePolicyModel safeModel = SamsungJsonAnalyzer.parseSafeConfig(jsonString);
                if (safeModel == null) {
                    Logger.logDebug(LOG_TAG, "safeModel is null");
                    continue;
                }
                if (DeviceInfo2.isSafeSupported(this)) {
                    policyControl.enableSafeRestrictions(safeModel.getSafeLicense());
                }
            }

        }
    }

    /**
     * Unlike applyPolicies, Knox and SAFE are revoked by their stored JSON, while the four
     * restriction types are all cancelled by flow number through PolicyCancelHelper.
     */
    private void cancelPolicies(int policyType) {
        List<String> cancelFlowNumList = PolicyUtil.getFlowNumsByType(this, policyType);
        if (cancelFlowNumList.size() <= 0) {
            Logger.logDebug(LOG_TAG, "getAllPolicyFlowNumByType is empty");
            return;
        }
        int knox = PolicyTypeEnums.POLICY_KNOX.getCode();
        int safe = PolicyTypeEnums.POLICY_SAFE.getCode();
        for (String flowNum : cancelFlowNumList) {
            String jsonString = PolicyUtil.getFlowNumData(this, flowNum);
            PushPolicyManager policyManager = PushPolicyManager.getInstance(this);
            if (policyType == knox)
                PushPolicyManager.revokeKnoxPolicy(jsonString);
            else if (policyType == safe)
                policyManager.revokeSafePolicy(jsonString);
            else
                PolicyCancelHelper.cancelPolicy(this, flowNum);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A missing operateType defaults to 0, so an intent without the extra reapplies all
        // policies.
        int operateType = intent.getIntExtra("operateType", 0);
        Logger.logDebug(LOG_TAG, "operateType=" + operateType);
        if (operateType == 0) {
            try {
                //update restrictions
                Logger.logDebug(LOG_TAG, "reDoAllRestrictions");

                // All six calls share one try, so an exception stops the later types; for example,
                // a failure in the Huawei type leaves TD dual, MIUI, Knox and SAFE unapplied.
                applyPolicies(PolicyTypeEnums.POLICY_RESTRICTION.getCode());
                applyPolicies(PolicyTypeEnums.POLICY_RESTRICTION_HUAWEI.getCode());
                applyPolicies(PolicyTypeEnums.POLICY_TYPE_TD_DUAL_RESTRICTION.getCode());
                applyPolicies(PolicyTypeEnums.POLICY_RESTRICTION_MIUI.getCode());
                applyPolicies(PolicyTypeEnums.POLICY_KNOX.getCode());
                applyPolicies(PolicyTypeEnums.POLICY_SAFE.getCode());

            } catch (Exception e) {
                Logger.logError(LOG_TAG, "exception on execute PluginInstallHandleService reDoAllRestrictions:" + e);
            }
        } else if (operateType == 1) {
            try {
                //cancel restrictions
                Logger.logDebug(LOG_TAG, "cancelAllRestriction");

                // Cancelling uses the same type order and the same rule that an exception stops
                // the remaining types.
                cancelPolicies(PolicyTypeEnums.POLICY_RESTRICTION.getCode());
                cancelPolicies(PolicyTypeEnums.POLICY_RESTRICTION_HUAWEI.getCode());
                cancelPolicies(PolicyTypeEnums.POLICY_TYPE_TD_DUAL_RESTRICTION.getCode());
                cancelPolicies(PolicyTypeEnums.POLICY_RESTRICTION_MIUI.getCode());
                cancelPolicies(PolicyTypeEnums.POLICY_KNOX.getCode());
                cancelPolicies(PolicyTypeEnums.POLICY_SAFE.getCode());

            } catch (Exception e) {
                Logger.logError(LOG_TAG, "exception on execute PluginInstallHandleService cancelAllRestriction:" + e);
            }
        }
    }
}
