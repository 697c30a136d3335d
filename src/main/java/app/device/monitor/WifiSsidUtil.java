/*
 * Returns the SSID of the current Wi-Fi connection with one pair of surrounding quotes removed,
 * reading it from a source that depends on the API level. The result is null if nothing is found.
 */
package app.device.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

public final class WifiSsidUtil {

    public static String getCurrentSsid(Context context) {
        String ssid = null;
        // On API 28 and up, the connection's network id is matched against the configured
        // networks; if none matches, ssid stays null.
        if (Build.VERSION.SDK_INT >= 28) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int netId = wifiInfo.getNetworkId();
            List<WifiConfiguration> configurationList = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration wifiConfiguration : configurationList) {
                if (wifiConfiguration.networkId == netId) {
                    ssid = wifiConfiguration.SSID;
                    break;
                }
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            // API 26 and 27 read the SSID from the extra info of the Wi-Fi NetworkInfo.
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            ssid = mWifi.getExtraInfo();
        } else {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ssid = wifiInfo.getSSID();
        }

        // Strips one quote from each end, so "\"Office\"" becomes "Office". A lone quote becomes
        // "", and an unquoted name is returned as it is.
        if (!TextUtils.isEmpty(ssid)) {
            if (ssid.startsWith("\"")) {
                ssid = ssid.substring(1, ssid.length());
            }
            if (ssid.endsWith("\"")) {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
        }
        return ssid;
    }
}
