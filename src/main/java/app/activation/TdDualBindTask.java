/*
 * Binds the plugin's AIDL service through EmmCore's shared tdDualConnection, so a connection sets
 * EmmCore.tdDualService and fires its ready listener; bindTdDualServiceOnStart posts it ten
 * seconds after start.
 */
package app.activation;

import android.content.Context;
import android.content.Intent;

import app.logging2.Logger;

/**
 * 鼎桥插件服务绑定任务
 * 在应用启动后延迟绑定tdDual插件服务
 */
public final class TdDualBindTask implements Runnable {
    public void run() {
        try {
            Intent ddservice = new Intent("com.nq.mdm.admin.tddual.aidlservice");
            ddservice.setPackage("com.obvivex.emm.tddual_plugin");
            boolean result = EmmCore.getContext().bindService(ddservice,
                    EmmCore.getTdDualConnection(), Context.BIND_AUTO_CREATE);
            
            Logger.logDebug("EmmCore", "[bindTdDualServiceWhenAppStart] bind tdDual plugin service result:" + result);
        } catch (SecurityException e) {
            e.printStackTrace();
            Logger.logDebug("EmmCore", "[bindTdDualServiceWhenAppStart] occur exception:" + e.getMessage());
        }
    }
}
