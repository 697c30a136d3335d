package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;

import app.logging2.Logger;
import device.admin.DeviceAdminHelper;
import h.b0.f.d.policy.PolicyUtil;

/**
 * 19:限制策略
 */
public final class RestrictionPushProcessor extends PushProcessor {

    public Context context5;


    //<editor-fold desc="Constructor">
    public RestrictionPushProcessor(Context context) {
        super(context);
        context5 = context;
    }
    //</editor-fold>


    //<editor-fold desc="Override">
    @Override
    public final int handle(PushModel pushModel) {

        Logger.logDebug(tag, "  下发限制策略" + "cmd=" + "19");

        String config = pushModel.getRestrictionCnt();
        Logger.logDebug(tag, "config = " + config);
        //如果多次下发相同流水号更新将先删除旧数据
        // Delete-then-add keeps one restriction record per flow number; the old record goes before the new
        // restrictions apply, so that it holds none of them (a restore checks every stored record).
        if (!TextUtils.isEmpty(config)) {
            PolicyUtil.deleteFlowHistory(context5, pushModel.getFlownum(), PolicyTypeEnums.POLICY_RESTRICTION.getCode());
        }
        // result is assigned inside the condition, so history is written only when restrictDevice
        // returns true. Empty config skips the call and returns the earlier value.
        if (!TextUtils.isEmpty(config) && (result = DeviceAdminHelper.getInstance(context5).restrictDevice(pushModel.getFlownum(), pushModel.getRestrictionCnt()) ? resultSuccess : resultFailure) == resultSuccess) {
            Logger.logDebug(tag, "更新数据库");
            PolicyUtil.addRestrictionPolicy(context5, pushModel.getFlownum(), pushModel.getRestrictionCnt());
        }

        return result;
    }
    //</editor-fold>
}
