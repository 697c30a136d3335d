package emm.sdk.core.device.miui;

import android.content.Context;

import device.policy.miui.MiuiPluginController;
import device.policy.miui.XiaomiPolicyHelper;

/**
 * Drops the MIUI plugin policy state kept in memory ({@link XiaomiPolicyHelper}) and gives the
 * plugin binding its retries back.
 */
public final class MiuiPolicyCleaner {
    private MiuiPolicyCleaner() {
    }

    public static void clear(Context context) {
        XiaomiPolicyHelper.pluginStatusMap.clear();
        XiaomiPolicyHelper.policyFlagMap.clear();
        XiaomiPolicyHelper.policyIdMap.clear();
        XiaomiPolicyHelper.policyValueMap.clear();
        XiaomiPolicyHelper.policyNameMap.clear();
        XiaomiPolicyHelper.policyTypeMap.clear();
        XiaomiPolicyHelper.policyCodeMap.clear();
        XiaomiPolicyHelper.policyResultMap.clear();
        XiaomiPolicyHelper.policyRecovered = false;
        XiaomiPolicyHelper.uploadEnabled = false;
        XiaomiPolicyHelper.debugEnabled = false;
        XiaomiPolicyHelper.pluginBound = false;
        MiuiPluginController.resetRetryCount();
    }
}
