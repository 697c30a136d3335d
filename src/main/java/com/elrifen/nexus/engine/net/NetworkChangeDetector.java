/*
 * Tracks the device's connectivity and reports a mapped connection type to an observer whenever
 * that type or the Wi-Fi SSID changes. State comes from ConnectivityManager's active network and
 * is turned into a small integer by getConnectionType. onConnectionChanged then compares it with
 * the last stored type and SSID. Broadcasts are delivered on a private handler thread. The
 * receiver is either registered at once or, when not connecting, registered and unregistered as
 * ActivityMonitor reports state 1 or 2; stop detaches from ActivityMonitor, unregisters and ends
 * the handler thread.
 */
package com.elrifen.nexus.engine.net;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Nullable;

import app.engine.ActivityMonitor;
import device.status.Logger;

/**
 * receives broadcast of connectivity changes
 */
public class NetworkChangeDetector extends BroadcastReceiver implements ActivityMonitor.CountChangeListener
{
    /**
     * Receives the new mapped type; for changes triggered by a broadcast it is called on the
     * handler thread.
     */
    public interface NetworkChangeObserver
    {
        void onConnectionTypeChanged(int type);
    }

    public final ConnectivityIntentFilter intentFilter;
    // the application context
    public final Context context;
    public final NetworkChangeObserver observer;
    // the detected connection type
    public       int    connectionType;
    // the current ssid
    public String ssid;
    // provides the connection status
    public final ConnectivityInfoProvider connectivityProvider;
    // reads a WifiInfo SSID.
    public final WifiSsidReader wifiSsidReader;
    // true if the receiver is registered
    public boolean registered;
    public final Handler handler;

    public NetworkChangeDetector(NetworkChangeObserver observer, Context context, boolean connecting)
    {
        this.observer = observer;
        this.context = context.getApplicationContext();
        connectivityProvider = new ConnectivityInfoProvider(context);
        wifiSsidReader = new WifiSsidReader(context);
        // Type and SSID are seeded from the current state, so a later broadcast only notifies on
        // an actual change.
        NetworkState networkState = this.connectivityProvider.getNetworkState();
        this.connectionType = this.getConnectionType(networkState);
        this.ssid = this.getSsid(networkState);
        this.intentFilter = new ConnectivityIntentFilter(this.wifiSsidReader.hasWifiPermission());

        HandlerThread thread = new HandlerThread(NetworkChangeDetector.class.getSimpleName());
        thread.start();
        handler = new Handler(thread.getLooper());

        // When connecting, broadcasts start at once; otherwise registration follows
        // ActivityMonitor and its current state is applied now, so state 1 registers immediately.
        if (connecting)
            registerReceiver(handler);
        else
        {
            ActivityMonitor.addCountListener(this);
            onCountChanged(this.getCurrentNetworkType());
        }
    }

    public void stop()
    {
        // unregister does nothing when the receiver is not registered, so stop works in either
        // mode.
        ActivityMonitor.countListeners.remove(this);
        unregister();
        // quitSafely lets broadcasts already queued finish before the thread ends.
        handler.getLooper().quitSafely();
    }

    public NetworkState getNetworkState() {
        return this.connectivityProvider.getNetworkState();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger.verbose("NCNAutoDetect", "onNetworkChanged");
        NetworkState networkState = this.getNetworkState();
        // Only CONNECTIVITY_CHANGE leads to onConnectionChanged; any other action the filter lets
        // through, such as RSSI_CHANGED, is logged and otherwise ignored.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            this.onConnectionChanged(networkState);
        }
    }

    private void registerReceiver(@Nullable Handler handler) {
        // The flag keeps registration and unregistration paired, since unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        if (!this.registered) {
            this.registered = true;
            Logger.verbose("NCNAutoDetect", "registerReceiver");
            this.context.registerReceiver(this, this.intentFilter, null, handler);
        }
    }

    private void unregister() {
        if (this.registered) {
            this.registered = false;
            Logger.verbose("NCNAutoDetect", "unregisterReceiver");
            this.context.unregisterReceiver(this);
        }
    }

    public int getCurrentNetworkType()
    {
        return ActivityMonitor.getState();
    }

    private void onConnectionChanged(NetworkState networkState)
    {
        int newConnectionType = this.getConnectionType(networkState);
        Logger.debug("NCNAutoDetect", "connectionTypeChanged: new connection type %d", newConnectionType);
        String ssid = this.getSsid(networkState);
        // getSsid always returns a string, empty when the type is not 2, so no null check is
        // needed; moving between two Wi-Fi networks of the same type still notifies because the
        // SSID differs.
        if (newConnectionType != this.connectionType || !ssid.equals(this.ssid)) {
            this.connectionType = newConnectionType;
            this.ssid = ssid;
            Logger.debug("NCNAutoDetect", "Network connectivity changed, type is: %d", newConnectionType);

            this.observer.onConnectionTypeChanged(newConnectionType);
        }
    }

    private String getSsid(NetworkState networkState) {
        int connectionType = this.getConnectionType(networkState);
        // Only connection type 2, which getConnectionType gives for network type 1, reads the
        // SSID; every other type stores an empty string.
        return connectionType != 2 ? "" : this.wifiSsidReader.getSsid();
    }

    public int getConnectionType(NetworkState networkState)
    {
        // A NetworkState from ConnectivityInfoProvider is unconnected whenever there is no
        // connected active network, and it then maps to 6 without looking at type or subtype.
        if (!networkState.isConnected())
        {
            return 6;
        }
        else
        {
            switch(networkState.getType())
            {
            // Type 0 is split by subtype into 3, 4, 5 or 0; for example subtype 13 gives 5 and an
            // unlisted subtype gives 0.
            case 0:
                switch(networkState.getSubtype())
                {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return 3;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return 4;
                case 13:
                case 19:
                    return 5;
                case 0:
                case 16:
                case 17:
                case 18:
                default:
                    return 0;
                }
            // The remaining types map directly: type 1 gives 2, 6 gives 5, 7 gives 7 and 9 gives
            // 1, while any other type, listed or not, gives 0.
            case 1:
                return 2;
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
            default:
                return 0;
            case 6:
                return 5;
            case 7:
                return 7;
            case 9:
                return 1;
            }
        }
    }

    @Override
    public void onCountChanged(int state)
    {
        NetworkState networkState = getNetworkState();
        // State 1 first reconciles type and SSID with the current network, which may notify the
        // observer, then starts broadcasts; state 2 stops them and other states change nothing.
        if (state == 1) {
            this.onConnectionChanged(networkState);
            registerReceiver(handler);
        } else if (state == 2) {
            unregister();
        }
    }

    public static class WifiSsidReader {
        public final Context context;
        public final boolean hasWifiPermission;

        public WifiSsidReader(Context context) {
            this.context = context;
            // Checked once at construction, with 0 being PackageManager.PERMISSION_GRANTED; it
            // also decides whether the filter takes RSSI_CHANGED.
            this.hasWifiPermission = this.context.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE", this.context.getPackageName()) == 0;
        }

        public boolean hasWifiPermission() {
            return this.hasWifiPermission;
        }

        public String getSsid() {
            // A null receiver registers nothing and only returns the last sticky Wi-Fi state
            // broadcast, or null if there is none, whose WifiInfo extra supplies the SSID.
            Intent intent = this.context.registerReceiver((BroadcastReceiver)null, new IntentFilter("android.net.wifi.STATE_CHANGE"));
            if (intent != null) {
                WifiInfo wifiInfo = (WifiInfo)intent.getParcelableExtra("wifiInfo");
                if (wifiInfo != null) {
                    String ssid = wifiInfo.getSSID();
                    if (ssid != null) {
                        return ssid;
                    }
                }
            }

            // Empty when no broadcast, WifiInfo or SSID is available.
            return "";
        }
    }

    public static class NetworkState
    {
        public final boolean connected;
        public final int type;
        public final int subtype;

        public NetworkState(boolean connected, int type, int subtype) {
            this.connected = connected;
            this.type = type;
            this.subtype = subtype;
        }

        public boolean isConnected() {
            return this.connected;
        }

        public int getType() {
            return this.type;
        }

        public int getSubtype() {
            return this.subtype;
        }
    }

    public static class ConnectivityInfoProvider
    {
        public final ConnectivityManager connectivityManager;

        public ConnectivityInfoProvider(Context context) {
            this.connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        public NetworkState getNetworkState() {
            NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
            // No active network, or one that is not connected, becomes (false, -1, -1).
            return networkInfo != null && networkInfo.isConnected() ? new NetworkState(true, networkInfo.getType(), networkInfo.getSubtype()) : new NetworkState(false, -1, -1);
        }
    }

    @SuppressLint({"ParcelCreator"})
    public static class ConnectivityIntentFilter extends IntentFilter
    {
        public ConnectivityIntentFilter(boolean isWifiPermissionGranted) {
            this.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            if (isWifiPermissionGranted) {
                this.addAction("android.net.wifi.RSSI_CHANGED");
            }
        }
    }
}
