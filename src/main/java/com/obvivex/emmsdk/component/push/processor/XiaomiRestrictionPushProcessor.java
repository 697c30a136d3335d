package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;

import app.emui.NameHolder;
import app.logging2.Logger;
import device.admin.DeviceAdminHelper;
import app.push.samsung.JsonAnalyzer;
import device.policy.miui.RestrictionJsonParser;
import h.b0.f.d.policy.PolicyUtil;

/**
 * xiaomi版本
 * - 小米限制策略
 */
public final class XiaomiRestrictionPushProcessor extends PushProcessor {

    public Context context2;


    //<editor-fold desc="Constructor">
    public XiaomiRestrictionPushProcessor(Context context) {
        super(context);
        context2 = context;
    }
    //</editor-fold>


    //<editor-fold desc="Override">
    @Override
    public final int handle(PushModel pushModel) {
        Logger.logDebug(tag, "  下发小米限制策略" + "cmd= " + "110");
        boolean flag = false;

        String config = pushModel.getPolicyCnt();
        Logger.logDebug(tag, "config = " + config);
        // Empty config returns result unchanged from earlier calls.
        if (!TextUtils.isEmpty(config)) {
            DeviceAdminHelper dh = DeviceAdminHelper.getInstance(context2);

            //解析出config
            NameHolder nameHolder = RestrictionJsonParser.parseRestriction(JsonAnalyzer.parseVendorConfig(config).getPolicyRemark());
            dh.restrictXiaomiDevice(nameHolder.getName());
            result = resultSuccess;
            flag = true;

            //如果具体实现成功就把状态数据更新到本地
            if (flag) {
                Logger.logDebug(tag, "小米限制策略更新数据库");
                //如果多次下发相同流水号更新将先删除旧数据
                PolicyUtil.deleteFlowHistory(context2, pushModel.getFlownum(), PolicyTypeEnums.POLICY_RESTRICTION_MIUI.getCode());
                PolicyUtil.addMiuiRestrictionPolicy(context2, pushModel.getFlownum(), nameHolder.getName());
            }
        }

        return result;
    }
    //</editor-fold>
}
