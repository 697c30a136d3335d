package com.obvivex.emmsdk.component.push.processor;

import android.app.admin.DevicePolicyManager;
import android.app.admin.SystemUpdatePolicy;
import android.content.ComponentName;
import android.content.Context;

import com.nq.mdm.receiver.DeviceManagerReceiver;
import com.obvivex.emmsdk.base.model.PushModel;

import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Google system update policy (push "googleAndroidUpdate", kept by PushModel under the names
 * autoUpdateType, startMinutes and endMinutes): "autoUpdateType" 1 installs updates at once, 2 only
 * in the window from "startMinutes" to "endMinutes" (after midnight), 3 postpones them; anything
 * else clears the policy. Applied when the device owner is this app. Push 82
 * (PushCommand82Processor) keeps it in the policy history, which PolicyUtil reads again when a
 * policy is withdrawn.
 */
public final class GoogleSystemUpdateProcessor extends PushProcessor {
    private static final String TAG = "GoogleSystemUpdateProcessor";

    public GoogleSystemUpdateProcessor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        String config = pushModel.getGoogleAndroidUpdate();
        Logger.logDebug(TAG, "Google system update policy: " + config);
        PolicyUtil.deleteGoogleUpdatePolicy(context, pushModel.getFlownum());
        PolicyUtil.addGoogleUpdateHistory(context, pushModel.getFlownum(), config);
        applyConfig(parseConfig(config));
        return resultSuccess;
    }

    /** The policy in a stored config, or null for none. */
    public SystemUpdatePolicy parseConfig(String config) {
        try {
            JSONObject json = new JSONObject(config);
            switch (json.optInt("autoUpdateType", 0)) {
                case 1:
                    return SystemUpdatePolicy.createAutomaticInstallPolicy();
                case 2:
                    return SystemUpdatePolicy.createWindowedInstallPolicy(json.optInt("startMinutes", 0), json.optInt("endMinutes", 0));
                case 3:
                    return SystemUpdatePolicy.createPostponeInstallPolicy();
                default:
                    return null;
            }
        } catch (JSONException | IllegalArgumentException e) {
            Logger.logError(TAG, "parse config error: " + e);
            return null;
        }
    }

    public void applyConfig(SystemUpdatePolicy policy) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm == null || !dpm.isDeviceOwnerApp(context.getPackageName())) {
            Logger.logDebug(TAG, "not device owner, system update policy not applied");
            return;
        }
        dpm.setSystemUpdatePolicy(new ComponentName(context, DeviceManagerReceiver.class), policy);
        Logger.logDebug(TAG, "system update policy set: " + policy);
    }
}
