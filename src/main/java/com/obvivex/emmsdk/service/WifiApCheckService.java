/*
 * Watches a Wi-Fi hotspot for clients whose MAC is not whitelisted by reading the kernel ARP table
 * every five seconds on one Handler, and turns the hotspot off when such a client is found.
 * onStartCommand loads the whitelist from policy and posts CheckApRunnable. A rejected MAC goes to
 * ApHandler as message 0; unless EmmPrefs.isWifiHotspot() is true, ApHandler shows a toast naming
 * it and after five seconds runs TurnOffApRunnable. That task calls restrictHotspot(0) and resumes
 * checking five seconds later.
 */
package com.obvivex.emmsdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obvivex.emmsdk.R;

import app.prefs2.EmmPrefs;
import app.device.monitor.FenceToast;
import app.control.EmmFacade;
import app.logging2.Logger;
import device.admin.DeviceAdminHelper;
import h.b0.f.d.policy.PolicyUtil;
import app.util.WifiApUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * AP管控，通过扫描arp缓存来判断是否有不允许连入的设备
 */
public class WifiApCheckService extends Service {

    public CheckApRunnable checkRunnable;
    /**
     * Static, so getTurnOffTask() and the static ApHandler reach the task made by the latest
     * onCreate; onDestroy sets it back to null.
     */
    public static TurnOffApRunnable turnOffTask;
    public Context context;
    public ApHandler handler;
    // 记录当前热点的Mac地址白名单
    public List<String> macList;

    /**
     * While true, every MAC read from the ARP table is added to macList instead of being checked.
     * The first pass after the hotspot is seen enabled therefore accepts the clients already
     * connected.
     */
    public boolean isFirst;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isFirst = true;
        context = getApplicationContext();
        checkRunnable = new CheckApRunnable();
        turnOffTask = new TurnOffApRunnable();
        handler = new ApHandler(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks ends the five-second cycle. Nulling checkRunnable also makes
        // ApHandler skip rescheduling if a queued message still arrives.
        if (handler != null && checkRunnable != null) {
            handler.removeCallbacks(checkRunnable);
            checkRunnable = null;
        }
        if (handler != null && turnOffTask != null) {
            handler.removeCallbacks(turnOffTask);
            turnOffTask = null;
        }
        if (handler != null) {
            Logger.logDebug("WifiApCheckService", "onDestroy==removeCallbacks===");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start drops pending check and turn-off runs, reloads the whitelist from policy and
        // scans at once. A restart therefore replaces the pending scan instead of adding a second
        // one.
        if (handler != null && checkRunnable != null && turnOffTask != null) {
            handler.removeCallbacks(checkRunnable);
            handler.removeCallbacks(turnOffTask);
            macList = PolicyUtil.getWifiApWhiteList(context);
            handler.post(checkRunnable);
        }
        // 当系统资源不足时会被系统回收，回收之后，系统资源足够的时候，系统重新创建服务
        return START_STICKY;
    }
    /**
     * 扫描ARP记录
     * @return 是否找到非法mac，如果返回为null，则表示未找到
     */
    private String readArpMac() {
        // With no whitelist or no active hotspot nothing is checked. isFirst is set, so the next
        // real scan accepts whichever clients are then connected.
        if (macList == null || macList.size() == 0 || !WifiApUtils.isWifiApEnabled(context)) {
            this.isFirst = true;
            return null;
        }
        // When the remote config reports disabled, the scan is skipped and isFirst is left as it
        // was.
        if (EmmFacade.getRemoteConfig().isDisabled()) {
            return null;
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            // /proc/net/arp lists IP address, HW type, Flags, HW address, Mask and Device. After
            // splitting on runs of spaces, index 3 is the MAC and index 5 the interface; lines
            // with fewer than six fields are ignored.
            br.readLine(); // 跳过title行
            for (String line; (line = br.readLine()) != null; ) {
                String[] arp = line.split("[ ]+"); // 以空格分隔数据
                String mac = "";
                if (arp.length >= 6) {
                    mac = arp[3].toLowerCase();
                    String device = arp[5].toLowerCase();
                    Logger.logDebug("WifiApCheckService", "apCheck==mac===" + mac + "==device==" + device + "==isFirst==" + isFirst);
                    // 首次扫描及rmnet10、eth0、net0上的mac均记入白名单
                    if ("rmnet10".equals(device) || "eth0".equals(device) || "net0".equals(device) || isFirst) {
                        // MACs seen on rmnet10, eth0 or net0 are always accepted and added to the
                        // whitelist, even after the first pass.
                        macList.add(mac);
                    } else {
                        // Example: on the first pass a client on wlan0 is whitelisted. On a later
                        // pass a new MAC on wlan0 that is not in macList is returned at once,
                        // ending the read early. An all-zero MAC is skipped.
                        if (macList.contains(mac) || mac.equals("00:00:00:00:00:00")) {
                            continue;
                        }
                        return mac;
                    }
                }
            }
            // Reached only when no MAC was returned, so the learning pass ends after one complete
            // read of the table.
            isFirst = false;
        } catch (Exception e) {
            // Read or parse errors are logged and treated as "no rejected MAC", so CheckApRunnable
            // simply reschedules.
            e.printStackTrace();
            Logger.logError("WifiApCheckService", "ap check exception:" + e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 定时检查ARP表中是否有不在白名单中的MAC地址
     */
    public final class CheckApRunnable implements Runnable {

        @Override
        public final void run() {
            String checkResult = readArpMac();
            Logger.logDebug("WifiApCheckService", "=====CheckAPRunnable====checkResult==" + checkResult);
            // A non-empty result hands the MAC to ApHandler instead of rescheduling. The scan loop
            // then continues only from ApHandler or TurnOffApRunnable.
            if (!TextUtils.isEmpty(checkResult)) {
                handler.obtainMessage(0, checkResult).sendToTarget();
            } else {
                handler.postDelayed(this, 5 * 1000);
            }
        }
    }

    /**
     * Holds the service only through a WeakReference. Once the service is collected, handleMessage
     * does nothing and the loop stops.
     */
    public static final class ApHandler extends Handler {

        public WeakReference<WifiApCheckService> serviceRef;

        public ApHandler(WifiApCheckService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public final void handleMessage(Message msg) {
            WifiApCheckService service = serviceRef.get();
            Logger.logDebug("WifiApCheckService", "=====APHandler===handleMessage===delay 5 seconds to turn off ap====");
            // 5秒钟延迟之后才能关闭WiFi共享
            if (service != null && WifiApUtils.isWifiApEnabled(service)) {
                // When this flag is true the hotspot is left on, and only a new check is scheduled
                // in five seconds, with no toast and no turn-off.
                boolean isHotsoptClose = EmmPrefs.isWifiHotspot();
                Logger.logDebug("WifiApCheckService", "=====APHandler=== isHotsoptClose:" + isHotsoptClose);
                if(isHotsoptClose){
                    if (getCheckRunnable(service) != null) {
                        this.postDelayed(getCheckRunnable(service), 5 * 1000);
                    }
                    return;
                }
                FenceToast.showText(service, service.getString(R.string.obvivex_hot_spot_disconnect_prompt, msg.obj));
                this.postDelayed(getTurnOffTask(), 5 * 1000);

            } else if (service != null && getCheckRunnable(service) != null) {
                // Hotspot already off: only the next check is scheduled, five seconds later.
                this.postDelayed(getCheckRunnable(service), 5 * 1000);
            }
        }
    }

    public final class TurnOffApRunnable implements Runnable {

        @Override
        public final void run() {
            // The check scheduled after turning the hotspot off finds it disabled and sets
            // isFirst. Clients are then relearned when the hotspot comes back.
            DeviceAdminHelper.getInstance(getContext(WifiApCheckService.this)).restrictHotspot(0);
            Logger.logDebug("WifiApCheckService", "=====TurnOffApRunnable====turn off over=====");
            getHandler(WifiApCheckService.this).postDelayed(getCheckRunnable(WifiApCheckService.this), 5 * 1000);
        }


    }

    /**
     * Static accessors let the static ApHandler and the runnables read service state through an
     * explicit service reference.
     */
    public static TurnOffApRunnable getTurnOffTask() {
        return turnOffTask;
    }

    public static ApHandler getHandler(WifiApCheckService service) {
        return service.handler;
    }

    public static Context getContext(WifiApCheckService service) {
        return service.context;
    }

    public static CheckApRunnable getCheckRunnable(WifiApCheckService service) {
        return service.checkRunnable;
    }

    public static String checkAp(WifiApCheckService service) {
        return service.readArpMac();
    }

}
