package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;

import app.logging2.Logger;
import app.policy.huawei.HuaWeiPolicyManager;
import h.b0.f.d.policy.PolicyUtil;

import java.util.List;

/**
 * Push command 73, under the name PushCommandFactory gives it: the Huawei configuration's list of
 * apps that may not be killed (hwForbidKillApp, PushModel.getForbidKillWhiteList). As the
 * uninstall list of 74: the flow's earlier list is lifted, the new one kept in the policy history
 * (packages joined by spaces, as PolicyUtil.getEmuiAppForbidKillList reads them) and made
 * persistent on the device.
 */
public final class PushCommand73Processor extends PushProcessor {

    public PushCommand73Processor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        List<String> forbidKillList = pushModel.getForbidKillWhiteList();
        Logger.logDebug(tag, "Huawei forbid-kill list, cmd=73: " + forbidKillList);
        List<String> old = PolicyUtil.getEmuiAppForbidKillList(context, pushModel.getFlownum());
        if (old.size() > 0) {
            PolicyUtil.deleteFlowHistory(context, pushModel.getFlownum(), PolicyTypeEnums.POLICY_EMUI_CONFIG_APP_FORBID_KILL.getCode());
            HuaWeiPolicyManager.getInstance(context).removePersistentApps(old);
        }
        PolicyUtil.addEmuiAppForbidKillHistory(context, pushModel.getFlownum(), TextUtils.join(" ", forbidKillList));
        HuaWeiPolicyManager.getInstance(context).addPersistentApp(forbidKillList);
        return resultSuccess;
    }
}
