/*
 * Static helpers for a push client. They read configuration from the host app's manifest
 * meta-data, query device, network and storage state through Android system services, read asset
 * files and pin intents to one package. All configuration goes through getAppHpnsValue, and the
 * typed getters turn its Integer 0 or null results into -1 or an empty string after logging.
 * Values stored in NpnsPreferences take priority over the manifest for the master package and the
 * TCP-only setting. Many methods log and return a sentinel value instead of throwing when the
 * context or a system service is null.
 */
package com.obvivex.npns.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.obvivex.npns.NpnsPushEx;
import com.obvivex.npns.Service;
import com.obvivex.npns.db.NpnsPreferences;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

@NBSInstrumented
public class NpnsCommon {
    public static final String TAG = NpnsCommon.class.getSimpleName();

    /**
     * Offset added to mCurrentVersion when the host package is MDM_PACKAGE; with mCurrentVersion
     * at 11 the reported version is 10011.
     */
    public static final int VERSION_CODE_BASE = 10000;
    public static final String MDM_PACKAGE = "com.nq.mdm";
    /**
     * Public and non-final, so any caller can change what getCurrentVersion reports; it is read on
     * each call, not cached.
     */
    public static int mCurrentVersion = 11;

    /**
     * Makes the intent explicit by choosing one package, in this order: the caller's own package
     * in private mode, then the master package saved in preferences, then the package
     * PackageManager resolves the intent to, and finally the caller's own package if resolution
     * throws.
     */
    public static void addPackageForStartService(Context context, Intent intent) {
        if (NpnsPushEx.isPrivateMode(context)) {
            String packageName = context.getPackageName();
            intent.setPackage(packageName);
        } else {
            //没有存入master package name时，取解析到该服务的app
            String packageName = NpnsPreferences.restoreMasterPackageName(context);
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            } else {
                try {
                    PackageManager pm = context.getPackageManager();
                    // resolveService returns null when no service matches the intent; the field
                    // access below then throws, and the catch turns that into the own-package
                    // fallback.
                    ResolveInfo service = pm.resolveService(intent, 0);
                    String pn = service.serviceInfo.packageName;
                    intent.setPackage(pn);
                } catch (Exception e) {
                    NpnsLog.error(TAG, "[addPackageForService] exception:" + e + ",packageName:" + context.getPackageName());
                    String packageName1 = context.getPackageName();
                    intent.setPackage(packageName1);
                }
            }
        }
    }

    /**
     * Returns the NPNS_ACCOUNT_ID meta-data string. It returns "" when the context is null, the
     * key is absent or the value is not a String.
     */
    public static String getAccountId(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "getAccountId | context is null!");
            return "";
        } else {
            String result = getAppHpnsString(context, "NPNS_ACCOUNT_ID");
            if (TextUtils.isEmpty(result)) {
                NpnsLog.error(TAG, "getAccountId | result is empty!");
                return "";
            } else {
                NpnsLog.trace(TAG, "getAccountId | result=" + result);
                return result;
            }
        }
    }

    /**
     * Returns null for a null context, a missing ConnectivityManager or no active network, so
     * callers must null-check the result.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "getActiveNetworkInfo | context is null!");
            return null;
        } else {
            ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == connectionManager) {
                NpnsLog.error(TAG, "getActiveNetworkInfo | connectionManager is null!");
                return null;
            } else {
                NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
                return networkInfo;
            }
        }
    }

    /**
     * Labels the active network: the Wi-Fi SSID on Wi-Fi, the fixed text "gprs" on any mobile
     * connection, and "" for other types or when no network is active.
     */
    public static String getApnName(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "getActiveNetworkInfo | context is null!");
            return "";
        }

        // The active network is looked up through Service.getServiceContext(), not through the
        // argument; the argument is used only for the null check and for the WifiManager lookup.
        NetworkInfo networkInfo = getActiveNetworkInfo(Service.getServiceContext());
        if (null == networkInfo) {
            NpnsLog.error(TAG, "getApnName | networkInfo is null!");
            return "";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiInfo.getSSID();
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "gprs";
        } else {
            return "";
        }
    }

    /**
     * Single reader for the host package's manifest meta-data. A null context, missing
     * ApplicationInfo, missing metaData bundle or absent key each yields Integer 0, while an
     * exception from PackageManager yields null. Callers that cast the result must expect both.
     */
    public static Object getAppHpnsValue(Context context, String key) {
        if (null == context) {
            NpnsLog.error(TAG, "getAppHpnsValue | context is null!");
            return Integer.valueOf(0);
        } else {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(
                                context.getPackageName(),
                                PackageManager.GET_META_DATA);

                if (null == applicationInfo) {
                    NpnsLog.error(TAG, "getAppHpnsValue | applicationInfo is null!");
                    return Integer.valueOf(0);
                } else {
                    Bundle bundle = applicationInfo.metaData;
                    if (null == bundle) {
                        NpnsLog.error(TAG, "getAppHpnsValue | bundle is null!");
                        return Integer.valueOf(0);
                    } else {
                        // Bundle.get returns the value as the manifest parser stored it: an
                        // integer entry arrives as Integer and a text entry as String. The typed
                        // getters below rely on this.
                        Object ret = bundle.get(key);
                        if (null == ret) {
                            NpnsLog.error(TAG, "getAppHpnsValue | bundle.get(key) is null!");
                            return Integer.valueOf(0);
                        } else {
                            return ret;
                        }
                    }
                }
            } catch (Exception e) {
                NpnsLog.nmsGetStactTrace(e);
            }
        }
        // Reached only after the try block threw, since every other branch returns earlier.
        return null;
    }

    /** The manifest meta-data value for key if it is a String, otherwise null. */
    private static String getAppHpnsString(Context context, String key) {
        // The Integer 0 fallback is not a String, so a missing key becomes null here and "" in the
        // string getters.
        Object value = getAppHpnsValue(context, key);
        return value instanceof String ? (String) value : null;
    }

    public static int getAppId(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "getAppId | context is null!");
            return -1;
        } else {
            // Unboxes the meta-data value, so NPNS_APP_ID must be declared as an integer. Zero,
            // including the missing-key fallback, and negative values both map to -1.
            int result = (Integer) getAppHpnsValue(context, "NPNS_APP_ID");

            if (result <= 0) {
                NpnsLog.error(TAG, "getAppId | result is empty!");
                return -1;
            } else {
                NpnsLog.trace(TAG, "getAppId | result=" + result);
                return result;
            }
        }
    }

    /**
     * Follows the getAppId pattern for NPNS_CHANNEL_ID: a positive integer is returned, and any
     * other value gives -1.
     */
    public static int getChannelId(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "get channelId | context is null!");
            return -1;
        } else {
            int result = (Integer) getAppHpnsValue(context, "NPNS_CHANNEL_ID");

            if (result <= 0) {
                NpnsLog.error(TAG, "get channelId | channel id is empty!");
                return -1;
            } else {
                NpnsLog.trace(TAG, "get channelId | channel id=" + result);
                return result;
            }
        }
    }

    /**
     * Chooses the version number to report. For package com.nq.mdm it is VERSION_CODE_BASE plus
     * mCurrentVersion (10000 + 11 = 10011); in private mode it is 1; otherwise it is
     * mCurrentVersion. The MDM check runs first, so an MDM package in private mode still reports
     * 10011.
     */
    public static int getCurrentVersion(Context context) {
        if (NpnsCommon.isMdm(context)) {
            return VERSION_CODE_BASE + mCurrentVersion;
        } else {
            if (NpnsPushEx.isPrivateMode(context)) {
                return 1;
            } else {
                return mCurrentVersion;
            }
        }

    }

    /**
     * Pixel height of the default display, or -1 when the context or WindowManager is missing.
     */
    public static int getDMHeight(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "failed to get display metrics because context is null!");
            return -1;
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (null == wm) {
                NpnsLog.error(TAG, "failed to get display metrics because WindowManager is null!");
                return -1;
            } else {
                int i = wm.getDefaultDisplay().getHeight();
                return i;
            }
        }
    }

    /**
     * Width counterpart of getDMHeight, with the same -1 fallbacks.
     */
    public static int getDMWidth(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "failed to get display metrics because context is null!");
            return -1;
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (null == wm) {
                NpnsLog.error(TAG, "failed to get display metrics because WindowManager is null!");
                return -1;
            } else {
                int i = wm.getDefaultDisplay().getWidth();
                return i;
            }
        }
    }

    /**
     * NPNS_DNS_ID must be a text value in the manifest; an integer value fails the String check
     * and yields "".
     */
    public static String getDNSHost(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "get getDNSHost | context is null!");
            return "";
        } else {
            String result = getAppHpnsString(context, "NPNS_DNS_ID");

            if (TextUtils.isEmpty(result)) {
                NpnsLog.error(TAG, "get getDNSHost | dns id is empty!");
                return "";
            } else {
                NpnsLog.trace(TAG, "get getDNSHost | dns =" + result);
                return result;
            }
        }
    }

    /**
     * On Android 10 (Q) and later this returns the locally built getUUID value instead of the
     * telephony device ID. Below Q it returns TelephonyManager.getDeviceId. An exception leaves
     * result at its initial "".
     */
    public static String getIMEI(Context context) {
        String result = "";
        if (null == context) {
            NpnsLog.error(TAG, "getIMEI..... | context is null!");
            return result;
        } else {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null == manager) {
                NpnsLog.error(TAG, "getIMEI | telephonyManager is null!");
                return result;
            } else {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        result = getUUID();
                    } else {
                        result = manager.getDeviceId();
                    }
                } catch (Exception ex) {
                    NpnsLog.error(TAG, "getIMEI exception: " + ex.toString());
                }

                NpnsLog.trace(TAG, "getIMEI....: " + result);

                return result;
            }
        }
    }

    public static String getIMSI(Context context) {
        String result = "";
        if (null == context) {
            NpnsLog.error(TAG, "getIMSI | context is null!");
            return result;
        } else {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null == manager) {
                NpnsLog.error(TAG, "getIMSI | telephonyManager is null!");
                return result;
            } else {
                // The subscriber ID is requested only below Android 10. From Q on, the call is
                // skipped and "" is returned, which also happens when the call throws.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    try {
                        result = manager.getSubscriberId();
                    } catch (Exception ex) {
                        NpnsLog.error(TAG, "getIMSI exception: " + ex.toString());
                    }
                }

                NpnsLog.trace(TAG, "getIMSI....: " + result);
                return result;
            }
        }
    }

    /**
     * Decodes an asset through the NBS instrumentation wrapper of BitmapFactory.decodeStream.
     * Returns null when the asset cannot be opened or is not a decodable image.
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {

            InputStream is = am.open(fileName);
            image = NBSBitmapFactoryInstrumentation
                    .decodeStream(is);

            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }

    /**
     * Returns the app's private data directory from ApplicationInfo.dataDir, or "" when it is
     * empty or the context is null.
     */
    public static String getInternalStoragePath(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "getInternalStoragePath | context is null!");
            return "";
        } else {
            String dataDir = context.getApplicationInfo().dataDir;

            if (!TextUtils.isEmpty(dataDir)) {
                return dataDir;
            } else {
                NpnsLog.error(TAG, "getInternalStoragePath | dataDir is empty!");
                return "";
            }
        }
    }

    /**
     * Locale.toString of the default locale, for example "en_US"; getMobileLanguage passes this to
     * NpnsLanguageMap.
     */
    public static String getLanguage() {
        Locale mLocale = Locale.getDefault();
        return mLocale.toString();
    }

    /**
     * The context must be non-null because it is used before any check. Returns "" when the Wi-Fi
     * manager or its connection info is missing.
     */
    public static String getMacAdress(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        if (null == wifiManager) {
            NpnsLog.error(TAG, "failed to get mac address because wifi manager is null!");
            return "";
        } else {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (null == wifiInfo) {
                NpnsLog.error(TAG, "failed to get mac address because wifi info is null!");
                return "";
            } else {
                return wifiInfo.getMacAddress();
            }
        }
    }

    /**
     * The mapped value must be a decimal string, because Integer.parseInt throws
     * NumberFormatException on anything else.
     */
    public static int getMobileLanguage() {
        int retcode = Integer.parseInt(NpnsLanguageMap.transitionLanguage(getLanguage()));
        return retcode;
    }

    public static int getMobileMemory() {
        return 1;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getMobileOSVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * Below Android 10 it returns the shared external storage root if it is mounted, and ""
     * otherwise. From Q on it returns the app-specific Documents directory under external files:
     * "" when that directory is unavailable, and null when the context is null.
     */
    public static String getMountedExternalStoragePath(Context context) {
        Log.i(TAG, "getMountedExternalStoragePath: start ");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String state = Environment.getExternalStorageState();

            if (TextUtils.isEmpty(state)) {
                NpnsLog.error(TAG, "getMountedExternalStoragePath | ExternalStorageState is empty!");
                return "";
            } else if (Environment.MEDIA_MOUNTED.equals(state)) {
                File directory = Environment.getExternalStorageDirectory();
                return directory.toString();
            } else {
                NpnsLog.warn(TAG, "getMountedExternalStoragePath | ExternalStorageState is not mounted.");
                return "";
            }
        } else {
            if (context == null) {
                Log.i(TAG, "getMountedExternalStoragePath: context == null ");
                return null;
            }
            File dcimDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (null == dcimDir) {
                NpnsLog.error(TAG, "getMountedExternalStoragePath | external files dir is null!");
                return "";
            }
            String path = dcimDir.getAbsolutePath();
            Log.i(TAG, "getMountedExternalStoragePath: " + path);
            return path;
        }

    }

    /**
     * Returns 1 for TCP-only mode, otherwise 0. A stored preference overrides the manifest: with
     * NPNS_ONLY_TCP set to 1 but a saved "false" the result is 0. Any non-empty saved value other
     * than "true" also counts as false.
     */
    public static int getNetConnectType(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "getNetConnectType | context is null!");
            return 0;
        } else {
            // The cast unboxes the meta-data Integer, so NPNS_ONLY_TCP is read as an integer, and
            // a missing key gives 0.
            int type = (int) getAppHpnsValue(context, "NPNS_ONLY_TCP");

            String tcpOnlyInDB = NpnsPreferences.restoreTcpOnly(context);
            if (!TextUtils.isEmpty(tcpOnlyInDB)) {
                if ("true".equals(tcpOnlyInDB)) {
                    type = 1;
                } else {
                    type = 0;
                }
            }

            if (1 != type) {
                NpnsLog.error(TAG, "getNetConnectType | net connect type is not only tcp");
                return 0;
            } else {
                NpnsLog.trace(TAG, "getNetConnectType | Type =" + type);
                return type;
            }
        }
    }

    /**
     * Maps the telephony network type to this client's codes: GPRS 2, CDMA 5, EDGE 6, any EVDO
     * revision 7, UMTS 8 and HSDPA 9. Every other type, LTE included, gives 0. A null context or
     * TelephonyManager gives -1.
     */
    public static int getNetworkType(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "failed to get network type because context is null!");
            return -1;
        } else {
            TelephonyManager telephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (null == telephonyMgr) {
                NpnsLog.error(TAG, "failed to get network type because telephonyManager is null!");
                return -1;
            } else if (telephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS) {
                return 2;
            } else if (telephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_CDMA) {
                return 5;
            } else if (telephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE) {
                return 6;
            } else if (telephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                    telephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_A ||
                    telephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                return 7;
            } else if (telephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
                return 8;
            } else if (telephonyMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA) {
                return 9;
            } else {
                return 0;
            }
        }
    }

    /**
     * Draws one int from a Random seeded with the current time and negates it when it is negative.
     * Two calls within the same millisecond share a seed and return the same value.
     */
    public static int getRandom() {
        int retInt = 0;

        Random random = new Random();
        random.setSeed(System.currentTimeMillis());
        retInt = random.nextInt();

        if (retInt < 0) {
            retInt = -retInt;
        }

        return retInt;
    }

    /**
     * Returns NPNS_SERVERIP_ID only when it is declared as text; otherwise it returns "".
     */
    public static String getServerIp(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "get getServerIp | context is null!");
            return "";
        } else {
            String result = getAppHpnsString(context, "NPNS_SERVERIP_ID");

            if (TextUtils.isEmpty(result)) {
                NpnsLog.error(TAG, "get getServerIp | ip id is empty!");
                return "";
            } else {
                NpnsLog.trace(TAG, "get getServerIp | ip =" + result);
                return result;
            }
        }
    }

    /**
     * Returns NPNS_SERVER_PORT when it is a positive integer in the manifest, otherwise -1.
     */
    public static int getServerPort(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "get ServerPort | context is null!");
            return -1;
        } else {
            int serverPort = (int) getAppHpnsValue(context, "NPNS_SERVER_PORT");

            if (serverPort <= 0) {
                NpnsLog.error(TAG, "get ServerPort | ServerPort is empty!");
                return -1;
            } else {
                NpnsLog.trace(TAG, "get ServerPort | ServerPort=" + serverPort);
                return serverPort;
            }
        }
    }

    /**
     * Uses the same rule for NPNS_SERVER_PORT_NUM: a positive integer is returned, and anything
     * else gives -1.
     */
    public static int getServerPortNum(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "get ServerPortNum | context is null!");
            return -1;
        } else {
            int serverPortNum = (int) getAppHpnsValue(context, "NPNS_SERVER_PORT_NUM");

            if (serverPortNum <= 0) {
                NpnsLog.error(TAG, "get serverPortNum | serverPortNum is empty!");
                return -1;
            } else {
                NpnsLog.trace(TAG, "get serverPortNum | serverPortNum=" + serverPortNum);
                return serverPortNum;
            }
        }
    }

    /**
     * Reads an asset as text. If the asset is missing, the open fails and is stays null;
     * readTextFile then returns an empty string, so callers get "" and not null.
     */
    public static String getStringFromAssetsFile(Context context, String fileName) {
        String result = null;

        AssetManager am = context.getAssets();
        InputStream is = null;

        try {
            is = am.open(fileName);
        } catch (IOException e) {
            NpnsLog.trace("TAG", e.getMessage());//如果没有放置配置文件
        }

        result = readTextFile(is);

        return result;
    }

    /**
     * Returns NPNS_TCP_PORT when it is a positive integer, otherwise -1.
     */
    public static int getTcpPort(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "get server TcpPort | context is null!");
            return -1;
        } else {
            int TcpPort = (int) getAppHpnsValue(context, "NPNS_TCP_PORT");

            if (TcpPort <= 0) {
                NpnsLog.error(TAG, "get Tcp Port | TcpPort is empty!");
                return -1;
            } else {
                NpnsLog.trace(TAG, "get Tcp Port | TcpPort=" + TcpPort);
                return TcpPort;
            }

        }
    }

    /**
     * Builds a device identifier from build properties. The first part is "35" followed by 13
     * digits, each being the length of one Build field modulo 10; for example, a BOARD of
     * "msm8998" (length 7) contributes the digit 7. That string's hash becomes the UUID's high 64
     * bits and the serial's hash its low 64 bits.
     */
    public static String getUUID() {
        //PLEASE DO NOT CHANGE THE CODE WITHOUT CONSULTING
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) +
                (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) +
                (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        // The field list, its order and the modulo 10 above all feed the hash, so changing any of
        // them changes the ID produced on every device.
        String serial = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
            // A null or empty serial is replaced by the literal "serial", so every such device
            // gets the same low half.
            if (TextUtils.isEmpty(serial)) {
                serial = "serial"; //some value
            }
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // Any exception, for example from Build.getSerial without the needed permission, gives
            // the same result as an empty serial.
            return new UUID(m_szDevIDShort.hashCode(), "serial".hashCode()).toString();
        }
    }

    /**
     * True only when the host package name is exactly com.nq.mdm; the context must be non-null.
     */
    public static boolean isMdm(Context context) {
        String packageName = context.getPackageName();
        return MDM_PACKAGE.equals(packageName);
    }

    /**
     * True only when an active network exists and is both connected and available; each failed
     * check logs its own message.
     */
    public static boolean isNetworkActive(Context context) {

        if (null == context) {
            NpnsLog.error(TAG, "isNetworkActive | context is null!");
            return false;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == connectivityManager) {
                NpnsLog.error(TAG, "isNetworkActive | connectivityManager is null!");
                return false;
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (null == networkInfo) {
                    NpnsLog.error(TAG, "isNetworkActive | no active network");
                    return false;
                } else if (!networkInfo.isConnected()) {
                    NpnsLog.error(TAG, "isNetworkActive | current network is not connected");
                    return false;
                } else if (!networkInfo.isAvailable()) {

                    NpnsLog.error(TAG, "isNetworkActive | current network is not available");
                    return false;
                } else {
                    return true;
                }

            }
        }

    }

    /**
     * Queries the network by its Wi-Fi type rather than the active network and returns its
     * connected state. Missing info gives false.
     */
    public static boolean isWifiConnected(Context context) {
        if (null == context) {
            NpnsLog.error(TAG, "isWifiConnected | context is null!");
            return false;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == connectivityManager) {
                NpnsLog.error(TAG, "isWifiConnected | connectivityManager is null!");
                return false;
            } else {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (null == networkInfo) {
                    NpnsLog.error(TAG, "isWifiConnected | no active network");
                    return false;
                } else {
                    return networkInfo.isConnected();
                }

            }
        }
    }

    /**
     * 读取资产文件
     *
     * @return String
     */
    public static String readTextFile(InputStream inputStream) {
        // Buffers the whole stream in memory, copying 1024 bytes at a time. A null stream yields
        // "". An IOException stops reading, and the bytes read so far are returned.
        byte[] buf = new byte[1024];
        int len;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        if (inputStream == null) {
            return outputStream.toString();
        }
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();

        } catch (IOException e) {
            NpnsLog.trace("TAG", e.getMessage());
        }

        // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
        return outputStream.toString();
    }
}
