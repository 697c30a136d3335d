/*
 * Process-wide guard for the local VPN. It stops the VPN on a thirty-minute cycle, checks the
 * license ten seconds after each stop, and stops the VPN when no network-filter policy applies.
 * All delayed work runs on a main-looper Handler. restartVpn, CheckTask and RestartTask form a
 * loop in which each RestartTask run calls restartVpn, which posts the next pair.
 */
package app.policy.vpn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obvivex.emmsdk.service.LocalVpnService;

import h.b0.f.c.runtime.VpnStatusChecker;
import app.logging2.Logger;
import h.b0.f.d.policy.PolicyUtil;
import app.prefs2.EmmPrefs;
import app.prefs2.LocalVpnState;

import java.util.List;

/**
 * 本地vpn启参策略检测逻辑
 */
public class VpnPolicyGuard {
    public static final String TAG = "a";
    public static final Object lock = new Object();
    public Context context;
    public Handler handler = null;
    public static volatile VpnPolicyGuard instance = null;

    public VpnPolicyGuard(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to a
        // caller's Activity.
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
    }
    /** 重启本地vpn的间隔30min*/
    private static final int RESTART_DURING = 30 * 60 * 1000;
    /** 检测license的延时10s*/
    private static final int CHECK_LICENSE_DURING = 10 * 1000;

    /**
     * 通过双重锁定机制获取VpnPolicyGuard实例
     */
    public static VpnPolicyGuard getInstance(Context context) {
        // Double-checked locking on the volatile field; only the first caller's context is used
        // and later contexts are ignored.
        if(instance == null) {
            synchronized (lock) {
                if(instance == null) {
                    instance = new VpnPolicyGuard(context);
                }
            }
        }
        return instance;
    }

    /**
     * 停止本地vpn，10秒后检测license，30分钟后再次执行重启
     */
    public static void restartVpn(VpnPolicyGuard guard) {
        //停止本地vpn通道
        LocalVpnService.stop("policy restart", guard.context);
        //10秒后执行检测任务
        guard.handler.postDelayed(new CheckTask(guard), CHECK_LICENSE_DURING);
        //半小时后,重启本地vpn的任务
        guard.handler.postDelayed(new RestartTask(guard), RESTART_DURING);
    }

    /**
     * 30分钟后，执行重启逻辑
     */
    public final void scheduleRestart() {
        //半小时后,重启该任务
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Each call to scheduleRestart starts its own chain: after 30 min (1,800,000 ms)
                // restartVpn runs and reposts itself. Nothing here removes earlier callbacks, so
                // two calls give two chains.
                restartVpn(VpnPolicyGuard.this);
            }
        }, RESTART_DURING);
    }

    /**
     * 检测网络过滤策略
     * @return 始终返回true
     */
    public static boolean checkPolicy() {
        // Always returns true. The status checker runs only when audit is required, and any
        // exception it throws is logged and swallowed.
        try{
             if(EmmPrefs.isNeedAudit()){
                 VpnStatusChecker.getInstance().run();
             }
        }catch (Exception e){
            Logger.logError(TAG, "exception:" + e.toString() + "*****" + Log.getStackTraceString(e));
        }
        return true;
    }

    /** 检测本地vpn网络过滤策略，没有策略时关闭本地vpn */
    public final void checkFilterPolicy(){
        try{
            if(EmmPrefs.isNeedAudit()) {
                // The latest policy flow number selects which network access history to read, and
                // an empty result means the filter policy was cleared, so the VPN is stopped.
                String vpnLatestPolicyFlowNum = LocalVpnState.getLocalVpnLatestPolicyFlowNum();
                //没有网络过滤策略时关闭本地vpn
                List<?> models = PolicyUtil.getNetAccessControlHistory(context, vpnLatestPolicyFlowNum);

                if (models.size() == 0) {
                    LocalVpnService.stop("policy clear", context);
                }
            } else{
                // Without audit the VPN is stopped unconditionally. Any exception in either
                // branch, such as one from a null list, is only logged.
                LocalVpnService.stop("no policy", context);
            }
        }catch(Exception e){
            Logger.logError(TAG, "checkNetWorkFilterPolicy exception:" + e.toString() + "******" + Log.getStackTraceString(e));
        }
    }
}
