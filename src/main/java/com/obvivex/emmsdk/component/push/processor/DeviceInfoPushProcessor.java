/*
 * Answers a device-information push by running a fixed sequence of actions through OrderExecutor,
 * all sharing one RequestData built from the push flow number. Keys are added to data.values
 * between steps. Because the same object is reused, each later action also sees every key added
 * before it. Short sleeps separate the groups, and two extra actions run only for police industry
 * builds. The method ends by starting the violation check and a timed request, and always returns
 * 1.
 */
package com.obvivex.emmsdk.component.push.processor;

import android.content.Context;

import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;

import app.activation.EmmCore;
import app.logging2.Logger;
import app.task2.OrderExecutor;
import device.report.request.RequestData;
import app.util.TimerTaskUtil;

public final class DeviceInfoPushProcessor extends PushProcessor {
    public DeviceInfoPushProcessor(Context context) {
        super(context);
    }

    @Override
    public final int handle(PushModel mPushInfo) {
        // The single RequestData passed to every execute call below.
        RequestData data = createActionRequest(mPushInfo.getFlownum());
        Logger.logDebug(this.tag, "  应用列表上传");
        OrderExecutor.execute(this.context, new NextActionInfo(3105), data);
        Logger.logDebug(this.tag, "  设备信息查询（流量/电池/越狱/存储器容量）cmd=7");
        // Added after the first action has run, so that action gets the map without this key.
        data.values.put("Battery", "batery");
        OrderExecutor.execute(this.context, new NextActionInfo(3004), data);
        // A 50 ms pause between groups. An interruption is only logged and the sequence carries
        // on.
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Logger.logError(this.tag, "exception:" + e);
        }
        data.values.put("ClientIP", "ip");
        OrderExecutor.execute(this.context, new NextActionInfo(3102), data);
        OrderExecutor.execute(this.context, new NextActionInfo(3003), data);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e2) {
            Logger.logError(this.tag, "exception:" + e2);
        }
        OrderExecutor.execute(this.context, new NextActionInfo(3005), data);
        // Uses the application context from EmmCore, not the processor's own context.
        TimerTaskUtil.uploadNetAccessLog(EmmCore.getAppContext());
        try {
            Thread.sleep(50);
        } catch (InterruptedException e3) {
            Logger.logError(this.tag, "exception:" + e3);
        }
        data.values.put("BootUp", "BootUp");
        data.values.put("Jailed", "Jailed");
        OrderExecutor.execute(this.context, new NextActionInfo(3006), data);
        if (EmmInternal.isPoliceIndustry()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e4) {
                Logger.logError(this.tag, "exception:" + e4);
            }
            OrderExecutor.execute(this.context, new NextActionInfo(12007), data);
            OrderExecutor.execute(this.context, new NextActionInfo(12008), data);
        }
        TimerTaskUtil.startViolationCheck(this.context);
        TimerTaskUtil.requestAction12012(this.context);
        this.result = 1;
        return 1;
    }
}
