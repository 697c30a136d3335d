package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;
import com.obvivex.emmsdk.component.inputmonitor.InputMethodMonitor;
import com.obvivex.emmsdk.service.BrowserVerifyService;

import app.logging2.Logger;
import app.policy.vpn.VpnPolicyGuard;
import app.prefs2.LocalVpnState;
import h.b0.f.d.policy.PolicyUtil;

/**
 * 66:网络访问控制策略
 */
public final class NetAccessControlPushProcessor extends PushProcessor {

    private static final String TAG = "NetAccessControlPushProcessor";

    public Context context3;


    //<editor-fold desc="Constructor">
    public NetAccessControlPushProcessor(Context context) {
        super(context);
        context3 = context;
    }
    //</editor-fold>


    //<editor-fold desc="Override">
    @Override
    public final int handle(PushModel pushModel) {
        try {
            Logger.logDebug(TAG, "  下发网络访问控制策略" + "cmd=" + "66");
            String config = pushModel.getNetAccessControlPolicy();
            Logger.logDebug(TAG, "config = " + config);
            // Empty config returns result unchanged from earlier calls.
            if (!TextUtils.isEmpty(config)) {
                Logger.logDebug(TAG, "更新数据库");
                //如果多次下发相同流水号更新将先删除旧数据
                PolicyUtil.deleteFlowHistory(context3, pushModel.getFlownum(), PolicyTypeEnums.POLICY_NET_ACCESS_CONTROL.getCode());
                PolicyUtil.addNetAccessControlHistory(context3, pushModel.getFlownum(), config);
                LocalVpnState.setLocalVpnLatestPolicyFlowNum(pushModel.getFlownum());
                // Instance obtained before the static checkPolicy below, which runs only after the
                // history and latest flow number are stored.
                VpnPolicyGuard.getInstance(context3);
                Intent service = new Intent(context3, BrowserVerifyService.class);
                context3.startService(service);
                InputMethodMonitor.getInstance().start(context3);
                VpnPolicyGuard.checkPolicy();
                result = resultSuccess;

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug(TAG, "下发网络访问控制策略 exception:" + e);
            return resultFailure;
        }
        return result;
    }
    //</editor-fold>
}
