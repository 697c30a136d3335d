package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.PushApsModel;
import com.obvivex.emmsdk.base.model.PushModel;

import app.logging2.Logger;
import device.admin.DeviceAdminHelper;
import app.push.command.PushJsonUtil;
import j.device.DeviceController;

public final class DeviceLockPushProcessor extends PushProcessor {

    //<editor-fold desc="Constructor">
    public DeviceLockPushProcessor(Context context) {
        super(context);
    }
    //</editor-fold>


    //<editor-fold desc="Override">
    @Override
    public final int handle(PushModel pushModel) {
        Logger.logDebug(tag, "   锁定设备" + "cmd=" + "11");
        boolean flag = false;
        PushApsModel pushApsModel = PushJsonUtil.parseApsModel(pushModel.getApsCnt());

        Logger.logDebug(tag, "aps=" + pushApsModel);
        DeviceAdminHelper dh = DeviceAdminHelper.getInstance(context);
        // Police builds lock through DeviceController and ignore any password in aps.
        if (EmmInternal.isPoliceIndustry()) {
            Logger.logDebug(tag, "   isPoliceIndustry");
            flag= DeviceController.getInstance().lockDevice();
        }else{
            // A password is reset only when aps parsed and carries a non-empty pwd.
            if (pushApsModel != null && !TextUtils.isEmpty(pushApsModel.getPwd())) {
                // Clears the password policy first so the pushed password is not checked against
                // an earlier policy.
                dh.setPasswordPolicy(null);
                dh.resetPassword(pushApsModel.getPwd());
            }
            flag = dh.lockScreen();
        }

        // Only the lock call decides the result; the password reset does not.
        return flag ? resultSuccess : resultFailure;
    }
    //</editor-fold>
}
