/*
 * Decides whether the sandbox's network traffic is intercepted and passes the result to native
 * code through H.JniEnableNetwork. hookNetwork reads the active connection with
 * getCurrentNetworkType and compares it with the policy from CoralController: the config value,
 * the SSID and the MAC list. It stores the outcome in the static interceptState, where 0 means
 * intercepted and -1 means not. isNetworkIntercepted and postMessage read that shared state, so
 * hookNetwork sets it before posting, and a policy toast reaches PolicyToastHandler only for an
 * intercepted connection.
 */
package com.nq.sandbox.jni;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.nq.sandboxImpl.jni.H;

import coral.control.CoralController;
import app.sandbox.config.SandboxSdkImpl;
import app.fileutil.UriFileUtils;
import sandbox.util.AppUtil2;
import sandbox.util.Logger;

import java.net.NetworkInterface;
import java.util.List;

/**
 * @brief 网络控制管理工具类
 */
public class NetworkHookUtil {

    /**
     * This is its own PolicyToastHandler on the main looper, separate from the one in
     * CoralMessage, so the two share neither the 500 ms throttle nor the stored Wi-Fi name.
     */
    public static Handler messageHandler = new PolicyToastHandler(Looper.getMainLooper());



    /**
     * Result of the last hookNetwork run: 0 is intercepted and -1 is not, as isNetworkIntercepted
     * and the log in hookNetwork read it. It starts at -1, so before the first run nothing is
     * reported as intercepted and postMessage sends nothing.
     */
    public static int interceptState = -1;

    /**
     * With no sandbox context, getCurrentNetworkType returns type 0, which is intercepted under
     * every config value.
     */
    public static void hookNetwork() {
        // With the policy off, native code gets -1 and interceptState keeps its previous value.
        // isNetworkIntercepted still returns false because it checks the switch first.
        if (!CoralController.isNetworkControlEnabled()) {//网络策略开关关闭
            H.JniEnableNetwork(-1);
            return;
        }
        NetworkType currentNetworkType = null;
        // A failure here leaves currentNetworkType null, which reaches the final else and lets
        // traffic through. Otherwise getCurrentNetworkType always returns an object, with type 0
        // when no network is active.
        try {
            currentNetworkType = getCurrentNetworkType(SandboxSdkImpl.getSandboxContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentNetworkType != null) {
            Logger.debug("HookNetworkUtil" , "current network : " + currentNetworkType);
            int configTypeInt = CoralController.getWifiConfig();
            Logger.debug("HookNetworkUtil" , "config network type : " + configTypeInt + "  cur network type: " + currentNetworkType.type);
            // Config values 1 and 2 require a Wi-Fi connection that matches the configured SSID
            // and MAC list. Any other value intercepts every connection except mobile (type 3).
            // Config 2 also changes how getCurrentNetworkType reads the current SSID.
            if (configTypeInt == 1 || configTypeInt == 2) {
                if (currentNetworkType.type == 1) {
                    String ssid = CoralController.getWifiSSID();
                    Logger.debug("HookNetworkUtil" , "==config ssid==" + ssid);
                    List<String> macList = CoralController.getMacAddresses();
                    Logger.debug("HookNetworkUtil" , "==macList==" + (macList == null ? "null" : macList.toString()));
                    boolean ssidMatch = true;
                    boolean macMatch = false;
                    // An empty configured SSID matches any network. Otherwise the comparison is
                    // exact against the current SSID with its quotes removed.
                    if (!TextUtils.isEmpty(ssid)) {
                        ssidMatch = TextUtils.equals(ssid, currentNetworkType.ssid);
                    }
                    // A null or empty MAC list matches any access point. Otherwise one entry must
                    // equal the current MAC or BSSID, both lowercased by getCurrentNetworkType,
                    // and a missing current MAC fails even when the BSSID would match.
                    if (macList != null && !macList.isEmpty()) {
                        if (TextUtils.isEmpty(currentNetworkType.mac)) {
                            macMatch = false;
                        } else {
                            for(String mac : macList) {
                                if (TextUtils.equals(mac , currentNetworkType.mac) || TextUtils.equals(mac , currentNetworkType.bssid)) {
                                    macMatch = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        macMatch = true;
                    }
                    // Example: with configured SSID Office and list [aa:bb:cc:dd:ee:ff], a current
                    // SSID Office with BSSID aa:bb:cc:dd:ee:ff gives -1. The same SSID with any
                    // other MAC and BSSID gives 0.
                    interceptState = (ssidMatch && macMatch) ? -1 : 0;
                    // The message is always built, but postMessage sends it only when
                    // interceptState is 0, so the state set just above decides whether a toast
                    // appears.
                    Message message = Message.obtain();
                    message.what = PolicyToastHandler.PERMISSION_WIFI_LIST;
                    // The toast names the configured SSID, if any, not the current one.
                    String showSSid = TextUtils.isEmpty(ssid) ? "Wi-Fi" : ssid + " Wi-Fi";
                    message.obj = showSSid;
                    postMessage(message);
                } else {
                    // The policy asks for Wi-Fi but the device is on mobile data or has no
                    // network, so traffic is always intercepted.
                    interceptState = 0;
                    Message message = Message.obtain();
                    message.what = PolicyToastHandler.PERMISSION_MOBILE_USE;
                    postMessage(message);
                }
            } else {
                // Example: type 1 (Wi-Fi) or 0 gives 0, and type 3 (mobile) gives -1.
                interceptState = currentNetworkType.type == 3 ? -1 : 0;

                Message message = Message.obtain();
                message.what = PolicyToastHandler.PERMISSION_WIFI_USE;
                postMessage(message);
            }

            Logger.debug("HookNetworkUtil" , "==intercept==" + (interceptState == 0));
        } else {
            interceptState = -1;
        }
        // Native code receives the state on every path that reaches this point. The
        // disabled-policy path already sent -1 and returned.
        H.JniEnableNetwork(interceptState);
        Logger.debug("HookNetworkUtil" , "=====hookNetwork=====" + interceptState);
    }

    /**
     * Returns false whenever the policy switch is off, whatever interceptState holds from an
     * earlier run.
     */
    public static boolean isNetworkIntercepted() {
        if (CoralController.isNetworkControlEnabled()) {
            return interceptState == 0;
        }
        return false;
    }

    /**
     * Drops the message when traffic is allowed, so allowed connections never produce a toast.
     */
    public static void postMessage(Message message) {
        if (interceptState != -1) {
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Reads the SSID through a different system API per Android version. From Android 9 it takes
     * the configured network whose id matches the current connection, on 8.x the extra info of the
     * Wi-Fi NetworkInfo, and before that the connection info. It then strips one leading and one
     * trailing double quote, so a quoted Office becomes Office. An unmatched network id returns
     * null.
     */
    public static String getCurrentSsid(Context context) {
        String ssid = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int networkId = mWifiManager.getConnectionInfo().getNetworkId();
            List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
            for (WifiConfiguration existingConfig : existingConfigs) {
                if (existingConfig.networkId == networkId) {
                    ssid = existingConfig.SSID;
                    break;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            ssid = networkInfo.getExtraInfo();
        } else {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            ssid = wifiManager.getConnectionInfo().getSSID();
        }
        Logger.debug("HookNetworkUtil" , "===getSSID===" + ssid);
        if(!TextUtils.isEmpty(ssid)) {
            if (ssid.startsWith("\""))
                ssid = ssid.substring(1, ssid.length());
            if (ssid.endsWith("\""))
                ssid = ssid.substring(0, ssid.length() - 1);
        }

        return ssid;
    }

    /**
     * Fills a NetworkType: type 0 for a null context, no active network or any other connection
     * type, 3 for mobile and 1 for Wi-Fi. Only for Wi-Fi with ACCESS_WIFI_STATE granted are SSID,
     * BSSID and MAC also read.
     */
    static NetworkType getCurrentNetworkType(Context context) {
        NetworkType curtype = new NetworkType();
        if (context == null) {
            return curtype;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (connectivityManager != null)
            info = connectivityManager.getActiveNetworkInfo();

        Logger.debug("HookNetworkUtil" , "====getCurrentNetworkType====");

        if (info != null) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                curtype.type = 3;// 手机网络
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                curtype.type = 1;// wifi网络
                Logger.debug("HookNetworkUtil" , "==cur==type====" + curtype.type);
                int reslt = context.checkPermission(Manifest.permission.ACCESS_WIFI_STATE, Process.myPid(), Process.myUid());
                if (reslt == PackageManager.PERMISSION_GRANTED) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                    WifiInfo wifiInfo = null;

                    if (wifiManager != null)
                        wifiInfo = wifiManager.getConnectionInfo();
                    Logger.debug("HookNetworkUtil" , "===wifiInfo===" + wifiInfo);
                    if (wifiInfo != null) {
                        // On Android 9 and later with config 2, SSID, MAC and BSSID are read only
                        // when the sandbox context holds both location permissions and location is
                        // on. Otherwise the user is sent to a settings screen and SSID and BSSID
                        // stay null, so a configured SSID cannot match. MAC may still come from
                        // the interface lookup below.
                        if (Build.VERSION.SDK_INT >= 28 && CoralController.getWifiConfig() == 2) {
                            if (SandboxSdkImpl.getSandboxContext() != null
                                    && UriFileUtils.hasAllPermissions(SandboxSdkImpl.getSandboxContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                    && UriFileUtils.hasAllPermissions(SandboxSdkImpl.getSandboxContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                                    && AppUtil2.isLocationEnabled(context)) {
                                Logger.debug("HookNetworkUtil", "=====hasPermission===2==");
                                String ssid = wifiInfo.getSSID();
                                // When WifiInfo gives no SSID, the value falls back to
                                // getCurrentSsid.
                                if (TextUtils.isEmpty(ssid)) ssid = getCurrentSsid(context);
                                Logger.debug("HookNetworkUtil" , "==cur==ssid====" + ssid);
                                curtype.ssid = ssid;
                                // Every double quote is removed here, not only the outer ones.
                                if (!TextUtils.isEmpty(ssid) && ssid.contains("\"")) {
                                    curtype.ssid = ssid.replaceAll("\"", "");
                                }
                                curtype.mac = wifiInfo.getMacAddress();
                                curtype.bssid = wifiInfo.getBSSID();
                            } else {
                                // Location being off is handled first. The app settings screen
                                // opens only when location is on but a permission is missing.
                                if (!AppUtil2.isLocationEnabled(context)) {
                                    Logger.debug("HookNetworkUtil", "=====hasPermission===LocationService==");
                                    AppUtil2.openLocation(context);
                                } else{
                                    Logger.debug("HookNetworkUtil" , "=====hasPermission===Location==");
                                    AppUtil2.goToAppSetting(context);
                                }
                            }
                        } else {
                            String ssid = wifiInfo.getSSID();
                            if (TextUtils.isEmpty(ssid)) ssid = getCurrentSsid(context);
                            Logger.debug("HookNetworkUtil" , "==cur==ssid====" + ssid);
                            curtype.ssid = ssid;
                            if (!TextUtils.isEmpty(ssid) && ssid.contains("\"")) {
                                curtype.ssid = ssid.replaceAll("\"", "");
                            }
                            curtype.mac = wifiInfo.getMacAddress();
                            curtype.bssid = wifiInfo.getBSSID();
                        }

                    }

                    try {
                        // When WifiInfo gives no MAC, or one starting with 02:00:00:00:00:, then
                        // on Android 6.0 and later the hardware address of interface eth1 is used
                        // instead, or that of wlan0 when eth1 does not exist.
                        if ((TextUtils.isEmpty(curtype.mac) || curtype.mac.startsWith("02:00:00:00:00:")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
                            if (networkInterface == null) {
                                networkInterface = NetworkInterface.getByName("wlan0");
                            }
                            if (networkInterface != null) {
                                byte[] macBytes = networkInterface.getHardwareAddress();
                                if (macBytes != null) {
                                    StringBuffer res1 = new StringBuffer(macBytes.length);
                                    int len = macBytes.length;
                                    String str;
                                    // Each byte is masked to 0..255 and written as two lowercase
                                    // hex digits joined by colons, so bytes 0x0A and 0xFF give
                                    // 0a:ff.
                                    for (int i = 0; i < len; ++i) {
                                        str = Integer.toHexString(macBytes[i] & 255);
                                        if (str.length() == 1) {
                                            res1.append("0");
                                            res1.append(str);
                                        } else {
                                            res1.append(str);
                                        }

                                        if (i != len - 1) {
                                            res1.append(":");
                                        }
                                    }
                                    curtype.mac = String.valueOf(res1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.error("HookNetworkUtil" , "===getByName===exception: " + e);
                    }
                }
            }
        }

        Logger.debug("HookNetworkUtil" , "====mac=====" + curtype.mac);
        // MAC and BSSID are lowercased for the comparison in hookNetwork, while the SSID keeps its
        // case.
        if (!TextUtils.isEmpty(curtype.mac)) {
            curtype.mac = curtype.mac.toLowerCase();
        }
        if (!TextUtils.isEmpty(curtype.bssid)) {
            curtype.bssid = curtype.bssid.toLowerCase();
        }

        return curtype;
    }

    /**
     * @brief 当前连接网络信息
     */
    public static class NetworkType {
        public int type = 0; //0 - none, 1 - wifi, 3 - mobile
        /**
         * The SSID is stored without quotes, or stays null when it could not be read.
         */
        public String ssid;
        public String bssid;
        public String mac;

        @Override
        public String toString() {
            return "NetworkType{" +
                    "type=" + type +
                    ", ssid='" + ssid + '\'' +
                    ", bssid='" + bssid + '\'' +
                    ", mac='" + mac + '\'' +
                    '}';
        }
    }
}
