package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;

import app.logging2.Logger;
import app.remote.control.RemoteControlHelper;
/**
 * 触发终端指定Apk，进行远程控制
 */
public class RemoteControlPushProcessor extends PushProcessor{

    public static final String TAG = RemoteControlPushProcessor.class.getSimpleName();

    public RemoteControlPushProcessor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel pushModel) {
        // Local variable; the inherited result field is left untouched.
        int result = resultFailure;
        try {

            String flowNum = pushModel.getFlownum();
            Logger.logDebug(TAG,"remote control push arrived,start remote control,flowNum:" + flowNum);

            // Without a flow number there is nothing to report status against, so the push is
            // acknowledged as success.
            if(TextUtils.isEmpty(flowNum)){
                result = resultSuccess;
                return result;
            }

            if(!RemoteControlHelper.isRemoteControlAvailable(context)){
                Logger.logDebug(TAG,"remote control app uninstall,exit and upload status,flowNum:" + flowNum);
                // Status "2" is reported when the remote control app is unavailable; handle still
                // returns success since the status was uploaded.
                RemoteControlHelper.uploadStatus(context,"2", flowNum);
                result = resultSuccess;
                return result;
            }

            String rcPackage = RemoteControlHelper.getRemoteControlPackage(context);
            // The Samsung package also needs a license; without one status "9" is reported and
            // success returned.
            if(rcPackage.equals("com.obvivex.rc.samsung")
                    && TextUtils.isEmpty(RemoteControlHelper.getLicense())){
                Logger.logDebug(TAG,"samSung license is empty for remote control app,exit and upload status,flowNum:" + flowNum);
                RemoteControlHelper.uploadStatus(context,"9", flowNum);
                result = resultSuccess;
                return result;
            }

            RemoteControlHelper.startRemoteControl(context,flowNum,rcPackage);

            result = resultSuccess;



        } catch (Exception e) {
            Logger.logDebug(TAG,"exePushCmd error,exception info:" + e);
        }

        return result;
    }


}
