package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;

import app.logging2.Logger;
import app.push.command.PushFlags;
import device.admin.DeviceAdminHelper2;
import h.b0.f.d.policy.PolicyUtil;

/**
 * 62:移动警务策略
 */
public final class PoliceRestrictionPushProcessor extends PushProcessor {

    public Context context4;


    //<editor-fold desc="Constructor">
    public PoliceRestrictionPushProcessor(Context context) {
        super(context);
        context4 = context;
    }
    //</editor-fold>


    //<editor-fold desc="Override">
    @Override
    public final int handle(PushModel pushModel) {
        Logger.logDebug(tag, "  下发移动警务限制策略" + "cmd=" + "62");

        String config = pushModel.getRestrictionCnt();
        Logger.logDebug(tag, "config = " + config);
        boolean flag = false;

        // Empty config returns result unchanged from earlier calls.
        if (!TextUtils.isEmpty(config)) {
            DeviceAdminHelper2 dh = DeviceAdminHelper2.getInstance(context4);
            // Set before the policy is applied.
            PushFlags.enabled = true;

            //下发处理
            dh.applyRestrictionPolicy(context4, pushModel.getRestrictionCnt());
            result = resultSuccess;
            flag = true;

            //如果具体实现成功就把状态数据更新到本地
            if (flag) {
                Logger.logDebug(tag, "更新数据库");
                //如果多次下发相同流水号更新将先删除旧数据
                PolicyUtil.deleteFlowHistory(context4, pushModel.getFlownum(), PolicyTypeEnums.POLICY_POLICE_RESTRICTION.getCode());
                PolicyUtil.addPoliceRestriction(context4, pushModel.getFlownum(), pushModel.getRestrictionCnt());
            }
        }
        return result;
    }
    //</editor-fold>
}
