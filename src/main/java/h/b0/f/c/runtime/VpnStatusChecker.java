/*
 * Watches the local VPN used for auditing and restarts it when needed. restartVpnIfMissing applies
 * only to devices whose model contains "vivo nex", ignoring case, with a running local VPN
 * service; if no tunnel interface is up, it schedules MDMService to start about a second later and
 * ends the process. hasActiveTunnel does the interface check. run, the cleanup task, installs the
 * CA and either starts the local VPN service or opens LocalVpnActivity, which happens when the VPN
 * is disabled or the user has not yet allowed it.
 */
package h.b0.f.c.runtime;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;

import com.obvivex.emmsdk.business.localVpn.LocalVpnActivity;
import com.obvivex.emmsdk.component.ca.CaManager;
import com.obvivex.emmsdk.service.LocalVpnService;
import com.obvivex.emmsdk.service.MDMService;

import app.activation.EmmCore;
import app.control.CleanupTask;
import app.prefs2.EmmPrefs;
import app.prefs2.LocalVpnState;
import app.logging2.Logger;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class VpnStatusChecker implements CleanupTask {

    public final static String TAG = "c";
    public static VpnStatusChecker instance;

    public static VpnStatusChecker getInstance() {
        if (instance == null) {
            synchronized (VpnStatusChecker.class) {
                if (instance == null) {
                    instance = new VpnStatusChecker();
                }
            }
        }
        return instance;
    }

    public static void restartVpnIfMissing() {
        String deviceModel = Build.MODEL;
        if(!deviceModel.toLowerCase().contains("vivo NEX".toLowerCase())){
            return;
        }
        // Without a service instance or its vpn object there is no tunnel to expect, so nothing is
        // restarted.
        if (LocalVpnService.sLocalVpnService == null || LocalVpnService.sLocalVpnService.vpn == null) {
            return;
        }
        if (!hasActiveTunnel()) {
            Intent replayIntent = new Intent();
            ComponentName componentName = new ComponentName(EmmCore.getAppContext().getPackageName(), MDMService.class.getName());
            replayIntent.setComponent(componentName);
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code,
            // so repeated calls leave one scheduled start.
            PendingIntent pi = PendingIntent.getService(EmmCore.getAppContext(), 123456, replayIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager am = (AlarmManager) EmmCore.getAppContext().getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pi);
            // The alarm must be set before the exit, or the service would not be brought back.
            System.exit(0);
        }
    }

    public static boolean hasActiveTunnel() {
        try {
            //接口
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                for (NetworkInterface intf : Collections.list(interfaces)) {
                    // An interface counts only when it is up and has at least one address; its
                    // name must start with "tun" or be exactly "ppp0".
                    if (intf.isUp() && intf.getInterfaceAddresses().size() != 0) {
                        if (intf.getName().startsWith("tun") || ("ppp0").equals(intf.getName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure while listing interfaces falls through to false, which
            // restartVpnIfMissing reads as a missing tunnel.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void run() {
        if (EmmPrefs.isNeedAudit() && LocalVpnService.isStartLocaoVpn(EmmCore.getAppContext())) {
            CaManager.checAndInstallCa(EmmCore.getAppContext());
            Logger.logInfo(TAG, "check vpn service,audit is open");
            boolean isEnableLocalVpn = LocalVpnState.isEnableLocalVpn();
            try {
                // A non-null intent means the user has not yet allowed this app's VPN, so the
                // stored enabled state is overridden.
                Intent intent = VpnService.prepare(EmmCore.getAppContext());
                if (intent != null) {
                    isEnableLocalVpn = false;
                }
            } catch (Exception e) {
                // When prepare throws, the stored enabled state is kept as it was.
                Logger.logError(TAG, "VpnService.prepare error: " + e.toString());
                e.printStackTrace();
            }
            if (!isEnableLocalVpn) {
                Context context = EmmCore.getAppContext();
                Intent tmp = new Intent(context, LocalVpnActivity.class);
                // Needed because the activity is started from the application context rather than
                // from an activity.
                tmp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(tmp);
            } else {
                LocalVpnService.start("prepared", EmmCore.getAppContext());
            }
        }
    }

}
