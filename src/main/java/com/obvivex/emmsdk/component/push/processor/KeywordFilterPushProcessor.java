package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.base.model.TencentRestrictionModel;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;

import app.device.monitor.SharedPreferenceManager;
import app.logging2.Logger;
import app.manager.SandboxUtil;
import app.util.SmsUtils;
import device.admin.DeviceAdminHelper;
import emm.sdk.core.module.keyword.KeywordListManager;
import h.b0.f.d.policy.PolicyUtil;

import java.util.ArrayList;

/**
 * 应用关键字过滤命令
 */
public final class KeywordFilterPushProcessor extends PushProcessor {

    //<editor-fold desc="Constructor">
    public KeywordFilterPushProcessor(Context context) {
        super(context);
    }
    //</editor-fold>


    //<editor-fold desc="Override">
    @Override
    public final int handle(PushModel pushModel) {
        Logger.logDebug("KeywordsProcessor", "  下发应用关键字过滤配置cmd=" + "99");
        // Resets the WeChat sandbox before the new keyword list is stored.
        SandboxUtil.resetWechatSandbox();
        // 本地关键字列表同步
        PolicyUtil.addUuKeywordPolicy(context, pushModel.getFlownum(), pushModel.getKeywords());
        ArrayList<String> keywordList = PolicyUtil.parseKeywordList(pushModel.getKeywords(), "com.tencent.mm");
        KeywordListManager.getInstance().saveKeywords(keywordList, "com.tencent.mm");
        SharedPreferenceManager.getInstance().putString("last_key__flow_num_workds", pushModel.getFlownum());
        //同步到微信限制策略
        TencentRestrictionModel model = PolicyUtil.parseTencentRestriction(pushModel.getKeywords());
        // Read back from KeywordListManager so the restriction gets the list exactly as saved
        // above.
        model.keywordsList = (ArrayList<String>) KeywordListManager.getInstance().getKeywords("com.tencent.mm");
        model.isBlockWords = KeywordListManager.getInstance().isBlockWords("com.tencent.mm");
        DeviceAdminHelper.setTencentRestrictions(model);
        //处理水印
        String flowNum = pushModel.getFlownum();
        PolicyUtil.buildWatermarkText(pushModel.getKeywords());
        // Drops keyword history of every other flow number, then writes this flow's record again,
        // so only the latest keyword policy remains.
        PolicyUtil.deletePolicyHistoryByTypeExcept(context, PolicyTypeEnums.POLICY_KEYWORDS.getCode(),
                flowNum);
        PolicyUtil.addUuKeywordPolicy(context, flowNum, pushModel.getKeywords());
        // The same words for the audit of the input method (sensitive words) and of the default
        // SMS app: each kept as its policy, its list and upload switch set, this flow its last.
        PolicyUtil.addSensitiveKeywordPolicy(context, flowNum, pushModel.getKeywords());
        KeywordListManager.getInstance().saveKeywords(PolicyUtil.parseKeywordList(pushModel.getKeywords(),
                "keywords_package_name_sensitive_key"), "keywords_package_name_sensitive_key");
        SharedPreferenceManager.getInstance().putString("last_sensitive_key_flow_num_workds", flowNum);
        String smsPackage = SmsUtils.getDefaultSmsPackage();
        PolicyUtil.addSmsKeywordPolicy(context, flowNum, pushModel.getKeywords());
        KeywordListManager.getInstance().saveKeywords(PolicyUtil.parseKeywordList(pushModel.getKeywords(), smsPackage),
                smsPackage);
        SharedPreferenceManager.getInstance().putString("last_sms_key_flow_num_workds", flowNum);

        // Scan runs on its own thread so handle returns without waiting on the MediaStore query.
        ImageScanTask scanTask = new ImageScanTask(this);
        new Thread(scanTask).start();

        return resultSuccess;
    }
    //</editor-fold>
}
