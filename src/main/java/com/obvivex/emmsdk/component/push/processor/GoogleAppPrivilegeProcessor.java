package com.obvivex.emmsdk.component.push.processor;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.nq.mdm.receiver.DeviceManagerReceiver;
import com.obvivex.emmsdk.base.model.PushModel;

import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Google app privilege policy: how runtime permissions are answered on the device
 * (runtimePermissionType 0 prompt the user, 1 grant, 2 deny, as DevicePolicyManager's
 * permission policies). Applied when the device owner is this app. Push 83
 * (PushCommand83Processor, push "googleAndroidAppPrivilege") keeps it in the policy history, which
 * PolicyUtil reads again when a policy is withdrawn.
 */
public final class GoogleAppPrivilegeProcessor extends PushProcessor {
    private static final String TAG = "GoogleAppPrivilegeProcessor";

    public GoogleAppPrivilegeProcessor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        String config = pushModel.getGoogleAndroidAppPrivilege();
        Logger.logDebug(TAG, "Google app privilege policy: " + config);
        PolicyUtil.deleteGooglePrivilegePolicy(context, pushModel.getFlownum());
        PolicyUtil.addGooglePrivilegeHistory(context, pushModel.getFlownum(), config);
        applyConfig(parseConfig(config));
        return resultSuccess;
    }

    /** The runtime permission policy in a stored config; prompt (0) when it names none. */
    public int parseConfig(String config) {
        try {
            return new JSONObject(config).optInt("runtimePermissionType", DevicePolicyManager.PERMISSION_POLICY_PROMPT);
        } catch (JSONException e) {
            Logger.logError(TAG, "parse config error: " + e);
            return DevicePolicyManager.PERMISSION_POLICY_PROMPT;
        }
    }

    public void applyConfig(int runtimePermissionType) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm == null || !dpm.isDeviceOwnerApp(context.getPackageName())) {
            Logger.logDebug(TAG, "not device owner, permission policy not applied");
            return;
        }
        dpm.setPermissionPolicy(new ComponentName(context, DeviceManagerReceiver.class), runtimePermissionType);
        Logger.logDebug(TAG, "permission policy set to " + runtimePermissionType);
    }
}
