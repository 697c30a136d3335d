/*
 * Works out mobile and Wi-Fi traffic totals on a worker thread and flags when mobile traffic
 * exceeds a stored limit. It delivers the result to a device-info callback through a Handler:
 * run() picks a data source by device model and API level, then posts the totals and the flag in a
 * Bundle as message 0, and handleMessage unpacks them into a TimeWindow.
 */
package app.message.fetch;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.control.DeviceInfoProvider;
import app.control.model.TimeWindow;
import app.netstats.NetworkStatsUtil;
import app.netstats.TrafficRecorder;
import app.netstats.model.NetStats;
import app.prefs2.TrafficStore;
import app.util.TimerTaskUtil;

public final class TrafficStatsThread extends Thread {
    public Context context;
    public DeviceInfoProvider.DeviceInfoCallback callback;

    /**
     * new Handler() with no Looper argument binds to the Looper of the thread that constructs this
     * object, so the callback runs there and not on this worker. Construction must therefore
     * happen on a thread that has a Looper.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    long wifiKb = msg.getData().getLong("WifiTolKB");
                    long celluarKb = msg.getData().getLong("CeluarTolKB");
                    boolean trafficOverload = msg.getData().getBoolean("trafficOverload");
                    TimeWindow dataTimeWindow = new TimeWindow(celluarKb, wifiKb, trafficOverload);
                    if(callback != null){
                        callback.onResult(dataTimeWindow);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public TrafficStatsThread(Context context, DeviceInfoProvider.DeviceInfoCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        super.run();

        NetStats stats = TrafficRecorder.getMonthlyTraffic(context.getApplicationContext());
        long wifiTotal = 0;
        long mobileTotal = 0;
        // The stored limit is multiplied by 1024 twice, so a limit of 2 gives 2097152; a limit of
        // 0 or less disables the overload check below.
        long maxTraffic = TrafficStore.getTrafficMax() * 1024L * 1024L;
        boolean trafficOverload = false;

        TrafficRecorder.checkMonthReset(context);
        // On the one model matched by name, both totals come from the monthly stats read above.
        if ("M6 Note".equals(Build.MODEL)) {
            TrafficRecorder.initTraffic(context);
            mobileTotal = stats.mobileTraffic;
            wifiTotal = stats.wifiTraffic;
        } else {
            // Below API 23, mobile traffic comes from the stored device value and Wi-Fi traffic
            // from the monthly stats. From API 23 on, both are queried for the span from the start
            // of today to now.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                TrafficRecorder.initTraffic(context);
                mobileTotal = TrafficStore.getDeviceMobileData();
                wifiTotal = stats.wifiTraffic;
            } else {
                mobileTotal = NetworkStatsUtil.getMobileTotalTraffic(TrafficRecorder.getTodayStartMillis(), TrafficRecorder.currentTimeMillis());
                wifiTotal = NetworkStatsUtil.getWifiTotalTraffic(TrafficRecorder.getTodayStartMillis(), TrafficRecorder.currentTimeMillis());
                // A zero mobile reading falls back to the last stored value, and a non-zero one is
                // saved so that later zero readings can reuse it.
                if (mobileTotal == 0) {
                    mobileTotal = TrafficStore.getDeviceMobileData();
                } else {
                    TrafficStore.setDeviceMobileData(mobileTotal);
                }
            }
        }

        if(maxTraffic > 0 && mobileTotal > maxTraffic){
            trafficOverload = true;
            TimerTaskUtil.requestAction12003(context);
        }

        Message message = handler.obtainMessage(0);
        Bundle bundle = new Bundle();
        bundle.putLong("WifiTolKB", wifiTotal);
        bundle.putLong("CeluarTolKB", mobileTotal);
        bundle.putBoolean("trafficOverload", trafficOverload);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
