/*
 * Static helpers for Android network and telephony state. They build an InetAddress from a dotted
 * string, summarise connected networks as a bit set, read the Wi-Fi MAC from up to three sources
 * in turn, dump telephony fields and validate phone numbers. The only mutable state is the
 * isAvailable flag: isNetworkAvailable refreshes it through setConnectedStatus, and with a null
 * context it returns the last stored value unchanged. getWifiMac tries WifiManager first, then a
 * reflective device-admin call, then getMacAddrEx, and uses isEmptyWifiMAC to decide whether to
 * move to the next source. Exceptions are caught nearly everywhere and turned into default
 * results.
 */
package com.garvira.comm.utils;

import android.Manifest;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.NetworkOnMainThreadException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garvira.PLog;
import com.garvira.comm.entry.SPNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * 简单的NET工具
 */
public class SPNetUtil {

    /**
     * Reflective handles on InetAddress's private fields, opened by the static block below; either
     * can be null after class loading, so callers must check before use.
     */
    public static Field f_hostName;
    public static Field f_ipaddress;

    static {
        try {
            // ipaddress is looked up first, so if it is missing both fields stay null; if only
            // hostName is missing, f_ipaddress is set and f_hostName stays null.
            Field field = InetAddress.class.getDeclaredField("ipaddress");
            field.setAccessible(true);
            f_ipaddress = field;
            field = InetAddress.class.getDeclaredField("hostName");
            field.setAccessible(true);
            f_hostName = field;
        } catch (Exception ex) {
        }
    }

    /**
     * 根据IP地址字符串和hostname构造Inet4Address类
     *
     * @param host Host名
     * @param ip   IP字符串
     * @return Inet4Address实例
     */
    public static InetAddress buildInet4Address(String host, String ip) {
        try {
            String[] bytes = ip.split("\\.");
            byte[] values = new byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                values[i] = (byte) Integer.parseInt(bytes[i]);
            }
            return InetAddress.getByAddress(host, values);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取当前网卡信息
     * WIFI置0x1,移动网络按运营商解析结果置位,
     * 其它网络或无法识别的运营商置0x100;没有任何网络时返回0x100
     */

    public static int getActiveNetInfo(Context context) {
        // Bits from every connected or connecting network are ORed together, so one result can
        // carry several kinds: Wi-Fi plus a mobile network with an unrecognised carrier gives 0x1
        // | 0x100 = 0x101.
        int netInfo = 0;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] networks = manager.getAllNetworkInfo();

            if (networks != null) {
                for (int i = 0; i < networks.length; i++) {
                    if (networks[i].getState() == NetworkInfo.State.CONNECTED || networks[i].getState() == NetworkInfo.State.CONNECTING) {
                        if (networks[i].getType() == ConnectivityManager.TYPE_WIFI) {
                            netInfo |= 0x1;
                        } else if (networks[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                            // 0x100 表示未知运营商
                            int netType = 0x100;
                            try {
                                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                String imsi = telephonyManager.getSubscriberId();

                                PLog.v("IMSI=%s", imsi);

                                if (imsi != null) {
                                    netType = SPNetworkInfo.parseCarrier(imsi);
                                }
                                // When the IMSI is null or not recognised, the SIM operator code
                                // is parsed as a second try, and whatever that returns is ORed in
                                // as is.
                                if (netType == 0x100) {
                                    netType = SPNetworkInfo.parseCarrier(telephonyManager.getSimOperator());
                                }
                                netInfo |= netType;
                            } catch (Exception ex) {
                                // A missing telephony service or a SecurityException from reading
                                // the subscriber ID lands here and is counted as an unknown
                                // carrier.
                                PLog.v(ex);
                                netInfo |= 0x100;
                            }
                        } else {
                            netInfo |= 0x100;
                        }
                    }
                }
            }
        } catch (Exception e) {
            PLog.v(e);
        }
        // Zero means nothing was connected, or the lookup failed before any bit was set; both
        // cases report 0x100, the same as an unrecognised network.
        netInfo = netInfo != 0 ? netInfo : 0x100;
        return netInfo;
    }

    /**
     * Placeholder addresses that isEmptyWifiMAC treats as no address; getWifiMac returns the first
     * one when every source fails.
     */
    public static final String EMPTY_MAC_ADDRESS1 = "00-00-00-00-00-00";
    public static final String EMPTY_MAC_ADDRESS2 = "02-00-00-00-00-00";

    /**
     * 通过网络接口列表来获取wifi-mac
     * wifi为wlan0其中还有可能有p2p0的WIFI名字
     *
     * @return wlan0的MAC地址,找不到时返回EMPTY_MAC_ADDRESS1
     */
    public static String getMacAddrEx() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is read and every other one, p2p0 included, is
                // skipped; if none matches, the loop ends and EMPTY_MAC_ADDRESS1 is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // An empty string still counts as empty for isEmptyWifiMAC, so getWifiMac ends
                    // on its placeholder in this case.
                    return "";
                }

                // Each byte is printed as two uppercase hex digits followed by a dash, and the
                // trailing dash is then dropped, e.g. {0x0A, 0xFF, ...} gives "0A-FF-...".
                StringBuilder res1 = new StringBuilder();
                for (byte b: macBytes) {
                    res1.append(String.format("%02X-", b & 0xFF));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString().replace(':', '-').toUpperCase(Locale.ENGLISH);
            }
        } catch (Exception ex) {
        }

        return EMPTY_MAC_ADDRESS1;
    }

    /**
     * 获取手机的设备信息(一些难以获取的手机信息)
     *
     * @param context 上下文
     * @return 返回所有的手机IMEI等等信息
     */
    public static String getPhoneInfo(Context context) {
        // Each field is appended as a "\nName = value" line, and null values appear as "null". An
        // exception part way, such as a missing permission, stops the dump and returns the lines
        // built so far.
        StringBuilder builder = new StringBuilder();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            builder.append("\nDeviceId(IMEI) = ");
            builder.append(tm.getDeviceId());
            builder.append("\nDeviceSoftwareVersion = ");
            builder.append(tm.getDeviceSoftwareVersion());
            builder.append("\nLine1Number = ");
            builder.append(tm.getLine1Number());
            builder.append("\nNetworkCountryIso = ");
            builder.append(tm.getNetworkCountryIso());
            builder.append("\nNetworkOperator = ");
            builder.append(tm.getNetworkOperator());
            builder.append("\nNetworkOperatorName = ");
            builder.append(tm.getNetworkOperatorName());
            builder.append("\nNetworkType = ");
            builder.append(tm.getNetworkType());
            builder.append("\nPhoneType = ");
            builder.append(tm.getPhoneType());
            builder.append("\nSimCountryIso = ");
            builder.append(tm.getSimCountryIso());
            builder.append("\nSimOperator = ");
            builder.append(tm.getSimOperator());
            builder.append("\nSimOperatorName = ");
            builder.append(tm.getSimOperatorName());
            builder.append("\nSimSerialNumber = ");
            builder.append(tm.getSimSerialNumber());
            builder.append("\nSimState = ");
            builder.append(tm.getSimState());
            builder.append("\nSubscriberId(IMSI) = ");
            builder.append(tm.getSubscriberId());
            builder.append("\nVoiceMailNumber = ");
            builder.append(tm.getVoiceMailNumber());
        } catch (Exception e) {
        }
        return builder.toString();
    }

    /**
     * 获取指定URL的端口号,默认返回80或者443(由协议决定)
     *
     * @param tURL 目标URL
     * @return 返回端口号
     */
    public static int getURLPort(URL tURL) {
        return tURL.getPort() > 0 ? tURL.getPort() : (tURL.getProtocol().equalsIgnoreCase("https") ? 443 : 80);
    }

    public static String getWifiMac(Context ctx) {
        String wifiMAC = null;
        if (ctx != null) {
            try {
                // Without ACCESS_WIFI_STATE this source is skipped. A null MAC from
                // getConnectionInfo makes replace throw, which is caught and leaves wifiMAC empty
                // for the fallbacks.
                if (SPDeviceUtil.hasPermission(ctx, Manifest.permission.ACCESS_WIFI_STATE)) {
                    WifiManager wifiMgr = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                    wifiMgr.isWifiEnabled();
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    wifiMAC = wifiInfo.getMacAddress();
                    wifiMAC = wifiMAC.replace(':', '-').toUpperCase(Locale.ENGLISH);
                }
            } catch (Exception e) {
            }
        }

        // The DevicePolicyManager method is found by reflection, so where it does not exist
        // getMethod throws and this step is skipped; it is invoked only when isAdminActive reports
        // the component from getWho as active.
        if (isEmptyWifiMAC(wifiMAC) && ctx != null) {//通过设备管理器获取wifi mac
            try {
                Method getWifiMacAddress = null;
                getWifiMacAddress = DevicePolicyManager.class.getMethod("getWifiMacAddress", ComponentName.class);
                if (getWifiMacAddress != null) {
                    DeviceAdminReceiver receiver = new DeviceAdminReceiver();
                    DevicePolicyManager manager = receiver.getManager(ctx);
                    ComponentName who = receiver.getWho(ctx);
                    if (manager.isAdminActive(who)) {
                        wifiMAC = (String) getWifiMacAddress.invoke(manager, new Object[]{who});
                    }
                }
            } catch (Exception e) {
            }
        }

        // getMacAddrEx returns "" or a placeholder when it finds nothing, and both keep the next
        // check true.
        if (isEmptyWifiMAC(wifiMAC)) {//通过网络接口列表来进行处理
            wifiMAC = getMacAddrEx();
        }

        if (isEmptyWifiMAC(wifiMAC)) {
            wifiMAC = SPNetUtil.EMPTY_MAC_ADDRESS1;
        }
        return wifiMAC;
    }

    //网络大小端转换
    public static int htonl(int n) {
        // On a little-endian host the bytes are swapped, e.g. 0x01020304 becomes 0x04030201; on a
        // big-endian host the value is returned unchanged.
        if (ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN)) {
            return n;
        } else {
            return Integer.reverseBytes(n);
        }
    }

    /**
     * 空闲的wifiMac地址的判断
     *
     * @param wifiMAC 需要判断的Wifi
     * @return 如果是空的wifiMAC地址则返回True,否则返回False
     */
    public static boolean isEmptyWifiMAC(String wifiMAC) {
        return (TextUtils.isEmpty(wifiMAC) || EMPTY_MAC_ADDRESS1.equals(wifiMAC) || EMPTY_MAC_ADDRESS2.equals(wifiMAC));
    }

    /**
     * Shared across threads as the last result of isNetworkAvailable; it starts true, so a call
     * with a null context before any check reports available.
     */
    public static AtomicBoolean isAvailable = new AtomicBoolean(true);

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            try {
                // A missing ACCESS_NETWORK_STATE permission or any exception sets the flag to
                // true, so the method reports available whenever it cannot check. Only a
                // successful check that finds no connected network gives false.
                if (SPDeviceUtil.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                    ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo[] info = mgr.getAllNetworkInfo();
                    setConnectedStatus(info);
                } else {
                    isAvailable.set(true);
                }
            } catch (Exception e) {
                isAvailable.set(true);
            }
        }
        return isAvailable.get();
    }

    /**
     * Sets the flag to true on the first connected network. When none is connected the flag is
     * set to false.
     */
    public static void setConnectedStatus(NetworkInfo[] info) {
        // A null array counts as no connected network and clears the flag.
        if (info != null) {
            for (NetworkInfo network : info) {
                if (network.isConnected()) {
                    isAvailable.set(true);
                    return;
                }
            }
        }
        isAvailable.set(false);
    }

    public static boolean isWifiAvailable(Context context) {
        boolean isWifiAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
            // Only the active network is examined, and WiMAX counts as Wi-Fi here; a null context
            // throws inside the try and yields false.
            if ((netWorkInfo != null) && netWorkInfo.isConnected()) {
                if (netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI || netWorkInfo.getType() == ConnectivityManager.TYPE_WIMAX) {
                    isWifiAvailable = true;
                }
            }
        } catch (Exception e) {
        }
        return isWifiAvailable;
    }

    public static boolean isPhoneNum(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Everything but digits and dashes is stripped first. For example "138-0013-8000"
            // becomes "13800138000" for isMobile, which it accepts. isPhone is asked with the dash,
            // which its area-code pattern needs, and without it.
            phone = phone.replaceAll("[^0-9\\-]", "");
            return isMobile(phone.replaceAll("[\\-]", "")) || isPhone(phone) || isPhone(phone.replace("-", ""));
        }
        return false;
    }

    public static boolean isPhone(String phone) {
        // Strings longer than nine characters must be a 0, two or three digits 1-9, a dash and 5
        // to 10 digits, e.g. "021-12345678". Shorter ones must be 6 to 9 digits not starting with
        // 0, e.g. "12345678". A string without a dash that is longer than nine characters
        // therefore never matches.
        String regex = "^[0][1-9]{2,3}-[0-9]{5,10}$";
        String regex1 = "^[1-9]{1}[0-9]{5,8}$";
        Pattern p1 = Pattern.compile(regex);
        Pattern p2 = Pattern.compile(regex1);

        // 超过9位的按带区号的格式匹配,否则按不带区号的格式匹配
        return phone.length() > 9 ? p1.matcher(phone).matches() : p2.matcher(phone).matches();
    }

    public static boolean isMobile(String mobile) {
        // Matches exactly 11 characters: a 1, one character from the bracket class, then nine
        // digits, e.g. "13800138000".
        String regex = "^[1][3,4,5,7,8][0-9]{9}$";
        Pattern p = Pattern.compile(regex);
        return p.matcher(mobile).matches();
    }

    /**
     * 不能直接用于主线程的方法
     */
    public static void networkOnMainThreadException() {
        // Network helpers can call this first so they fail at once on the main thread instead of
        // blocking it.
        if (SPSystemUtil.isRunInMainThread()) {
            throw new NetworkOnMainThreadException();
        }
    }

    // 网络字节顺序转换为主机字节顺序
    public static int ntohl(int n) {
        // The same swap as htonl, so applying one after the other returns the original value on
        // either byte order.
        if (ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN)) {
            return n;
        } else {
            return Integer.reverseBytes(n);
        }
    }
}
