package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.firewall.NetworkPolicyManager;

import app.appmanage.TdDualManager;
import app.device.monitor.GsonUtil;
import h.b0.f.d.policy.PolicyUtil;

import java.util.List;

/**
 * 网络控制白名单(pus下发)
 */
public final class NetWhiteListPushProcessor extends PushProcessor {

    //<editor-fold desc="Constructor">
    public NetWhiteListPushProcessor(Context context) {
        super(context);
    }
    //</editor-fold>


    //<editor-fold desc="Override">
    @Override
    public final int handle(PushModel pushModel) {

        int flag = resultFailure;

        // A null push returns resultFailure.
        if (null != pushModel) {

            //检查之前下发的策略是否存在
            boolean isNetWorkListExitOldPolicy = PolicyUtil.getNetworkAccessWhiteList(context).size() > 0;

            //添加之前先删除
            PolicyUtil.deleteNetWhiteListPolicy(context, pushModel.getFlownum());

            //添加白名单处理
            String whiteLists = pushModel.getNetWorkAccessWhiteList();
            if (!TextUtils.isEmpty(whiteLists)) {

                //String 转对象
                List<String> netWhiteListInfoList = GsonUtil.jsonToBean(whiteLists, List.class);
                if (null != netWhiteListInfoList && netWhiteListInfoList.size() > 0) {
                    boolean isSuccess = false;

                    //双系统服务可用时由TdDualManager处理，否则由NetworkPolicyManager处理
                    if (TdDualManager.getInstance(context).getTdDualService() != null) {
                        isSuccess = TdDualManager.getInstance(context).addNetworkAccessWhiteList(netWhiteListInfoList, isNetWorkListExitOldPolicy);
                    } else {
                        isSuccess = NetworkPolicyManager.getInstance(context).addWhiteList(netWhiteListInfoList, isNetWorkListExitOldPolicy);
                    }

                    //添加数据到数据库
                    PolicyUtil.addNetWorkAccessWhiteListHistory(context, pushModel.getFlownum(), whiteLists);

                    flag = isSuccess ? resultSuccess : resultFailure;
                }
            }
        }

        return flag;
    }
    //</editor-fold>
}
