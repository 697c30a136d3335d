package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PushApsModel;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import app.device.monitor.SharedPreferenceManager;
import app.logging2.Logger;
import app.push.command.PushJsonUtil;
import emm.sdk.core.module.push.MdmAppStateHelper;

/**
 * 28:MDM自有应用配置暂停/使用
 */
public final class MdmAppControlPushProcessor extends PushProcessor {

    //<editor-fold desc="Constructor">
    public MdmAppControlPushProcessor(Context context) {
        super(context);
    }
    //</editor-fold>


    //<editor-fold desc="Override">
    @Override
    public final int handle(PushModel pushModel) {
        Logger.logDebug(tag, "MDM自有应用配置暂停/使用" + "cmd=" + "28");

        PushApsModel pushApsModel = PushJsonUtil.parseApsModel(pushModel.getApsCnt());

        SharedPreferenceManager spf = SharedPreferenceManager.getInstance();
        // init runs before any read of the stored flag.
        spf.init(context);
        Logger.logDebug(tag, "aps=" + pushApsModel);
        if (pushApsModel != null && pushApsModel.getAppList() != null && pushApsModel.getAppList().length > 0) {
            AppInfo[] appInfo = pushApsModel.getAppList();

            int length = appInfo.length;

            for (int index = 0; index < length; ++index) {
                AppInfo info = appInfo[index];

                // Only appId 1 is acted on; other entries are skipped.
                if (info.appId == 1) {
                    // enableRemoteRC runs only when the pushed enable differs from the stored
                    // value, so repeating the same value does nothing.
                    if (spf.getInt2("mem_is_enable") - info.enable != 0) {
                        // 如果发来的值和本地保存的值不一致，以发来的为准
                        spf.putInt("mem_is_enable", info.enable);
                        MdmAppStateHelper.getInstance(context);
                        MdmAppStateHelper.enableRemoteRC();
                    }
                }
            }
        }
        // Success even when aps is missing or has no apps.
        result = resultSuccess;
        return result;
    }
    //</editor-fold>
}
