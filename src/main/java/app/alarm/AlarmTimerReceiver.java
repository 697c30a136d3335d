package app.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.obvivex.emmsdk.base.model.localVpn.NetAccessLogModel;
import com.obvivex.emmsdk.component.net.response.info.DeviceConfig;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.service.CheckViolationService;
import com.obvivex.emmsdk.util.LocalVpnUtil;

import app.location.LocationHelper;
import app.logging2.Logger;
import app.policy.violation.FenceManager;
import app.task2.OrderExecutor;
import device.admin.DeviceAdminHelper;
import device.report.request.RequestData;
import h.b0.f.d.policy.PolicyUtil;

/**
 * Receives the device-management timers ("&lt;action&gt;_timer_broadcast": AlarmTimerManager's alarms and
 * TimerTaskUtil.fireNow) and runs each one's work. GetCmdList's work (fetching the server's command list) is nowhere
 * in the code, so its timer is not received.
 */
public class AlarmTimerReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmTimerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        String action = String.valueOf(intent.getAction()).replace("_timer_broadcast", "");
        Logger.logDebug(TAG, "timer: " + action);
        if ("geo_fence_detect".equals(action)) {
            // a new fix, then the time, geo and mix fences; with no fix to ask for, against the last place
            LocationHelper.requestFix(new LocationHelper.OnLocated() {
                @Override
                public void onLocated(Context located, Location location) {
                    FenceManager.getInstance(located).wakeUp();
                }
            });
            if (LocationHelper.activeListener == null) {
                FenceManager.getInstance(app).wakeUp();
            }
        } else if ("setpwd".equals(action)) {
            // the password rules again; a password that falls short is asked anew
            DeviceConfig.Password password = PolicyUtil.getPasswordPolicy(app);
            if (password != null) {
                DeviceAdminHelper.getInstance(app).setPasswordPolicy(password);
            }
        } else if ("violation_check".equals(action)) {
            CheckViolationService.check(app);
        } else if ("app_usage_stats_check".equals(action)) {
            // today's app usage (AppUsageStatsRequest)
            OrderExecutor.execute(app, new NextActionInfo(4010));
        } else if ("upload_net_access_log".equals(action)) {
            for (NetAccessLogModel log : LocalVpnUtil.getNetAccessLogs(app)) {
                RequestData data = new RequestData();
                data.values.put("url", log.url);
                data.values.put("policyId", log.policyId);
                data.values.put("collectionTime", log.accessTime);
                OrderExecutor.execute(app, new NextActionInfo(12016), data);
            }
            LocalVpnUtil.removePutPostLogs(app);
        }
    }
}
