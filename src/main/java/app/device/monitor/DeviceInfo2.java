package app.device.monitor;

import android.Manifest;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.view.WindowManager;

import com.obvivex.emmsdk.base.model.SimCardAllMobileNetworkInfo;

import app.logging2.Logger;
import app.util.ComplianceHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * What the client reads about the device it runs on: make and model, identifiers, SIM and network,
 * storage, battery and security state, and which vendor management APIs the device offers.
 * Values that cannot be read come back empty (strings) or 0.
 */
public final class DeviceInfo2 {

    public static final String TAG = "DeviceInfo2";

    private DeviceInfo2() {
    }

    public static String getTag() {
        return TAG;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSerialNumber() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    public static String getKernelVersion() {
        String version = System.getProperty("os.version");
        return version != null ? version : "";
    }

    public static String getBasebandVersion() {
        String radio = Build.getRadioVersion();
        return radio != null ? radio : "";
    }

    public static String getCpuModel() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            // fall through to the build's value
        }
        return Build.HARDWARE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /** Seconds since the device booted. */
    public static long getBootUpTime() {
        return SystemClock.elapsedRealtime() / 1000;
    }

    public static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        }
        return point;
    }

    // ---------------- identifiers ----------------

    public static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean hasPhoneState(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            if (tm != null && hasPhoneState(context)) {
                String id = tm.getDeviceId();
                return id != null ? id : "";
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "getImei:" + e);
        }
        return "";
    }

    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            if (tm != null && hasPhoneState(context)) {
                String id = tm.getSubscriberId();
                return id != null ? id : "";
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "getSubscriberId:" + e);
        }
        return "";
    }

    public static String getImsi(Context context) {
        return getSubscriberId(context);
    }

    /** The IMSI of the SIM card in the device now; empty when there is none. */
    public static String getCurrentImsi(Context context) {
        return getSubscriberId(context);
    }

    public static String getSsaid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** Identifies this device as a work station: the Android id. */
    public static String getWorkstationId(Context context) {
        return getSsaid(context);
    }

    /** Whether the radio is set up for two SIM cards (dsds or dsda). */
    public static boolean isDualSim() {
        String config = getSystemProperty("persist.radio.multisim.config");
        return "dsds".equalsIgnoreCase(config) || "dsda".equalsIgnoreCase(config);
    }

    public static String getMobileOperatorName(Context context) {
        TelephonyManager tm = telephony(context);
        if (tm == null) {
            return "";
        }
        String name = tm.getSimOperatorName();
        return name != null ? name : "";
    }

    public static SimCardAllMobileNetworkInfo getSimCardInfo(Context context) {
        SimCardAllMobileNetworkInfo info = new SimCardAllMobileNetworkInfo();
        TelephonyManager tm = telephony(context);
        info.imsi = getSubscriberId(context);
        info.providersName = getMobileOperatorName(context);
        if (tm != null) {
            info.dataRoaming = tm.isNetworkRoaming() ? 1 : 0;
            try {
                if (hasPhoneState(context)) {
                    String number = tm.getLine1Number();
                    info.phoneNumber = number != null ? number : "";
                }
            } catch (SecurityException e) {
                info.phoneNumber = "";
            }
        }
        return info;
    }

    @SuppressWarnings("deprecation")
    public static int getCellId(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            if (tm != null && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && tm.getCellLocation() instanceof GsmCellLocation) {
                return ((GsmCellLocation) tm.getCellLocation()).getCid();
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "getCellId:" + e);
        }
        return 0;
    }

    // ---------------- network ----------------

    public static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The SSID of the network Wi-Fi is connected to, without quotes. */
    public static String getSsid(Context context) {
        WifiManager wm = wifi(context);
        if (wm == null) {
            return "";
        }
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() >= 2) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return "<unknown ssid>".equals(ssid) ? "" : ssid;
    }

    public static String getCurrentSsid(Context context) {
        return getSsid(context);
    }

    public static String getCurrentWifiSsid(Context context) {
        return getSsid(context);
    }

    public static String getWifiMac(Context context) {
        WifiManager wm = wifi(context);
        WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
        return info != null && info.getMacAddress() != null ? info.getMacAddress() : "";
    }

    /** 1 when Wi-Fi is on, else 0. */
    public static int getWifiState(Context context) {
        WifiManager wm = wifi(context);
        return wm != null && wm.isWifiEnabled() ? 1 : 0;
    }

    /** 1 when Bluetooth is on, else 0. */
    public static int getBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() ? 1 : 0;
    }

    public static String getBtMac() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null && adapter.getAddress() != null ? adapter.getAddress() : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The device's first IPv4 address that is not the loopback one. */
    public static String getClientIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "getClientIp:" + e);
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    public static String getApnName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.getExtraInfo() != null) {
            return info.getExtraInfo();
        }
        return "";
    }

    /** Only a system app or the device owner may write APN settings. */
    public static boolean canManageApn(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_APN_SETTINGS")
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // ---------------- storage and memory ----------------

    public static long getRamTotal() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            if (line != null) {
                String[] parts = line.trim().split("\\s+");
                return Long.parseLong(parts[1]) * 1024;
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "getRamTotal:" + e);
        }
        return 0;
    }

    public static long getRamAvailable(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    public static long getRomTotal() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getRomAvailable() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static boolean isSdCardMounted(Context context) {
        return !TextUtils.isEmpty(getExternalSdPath());
    }

    public static String getInternalSdPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The path of a removable SD card, or empty when none is mounted. */
    public static String getExternalSdPath() {
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.isEmpty(secondary)) {
            for (String path : secondary.split(":")) {
                File dir = new File(path);
                if (dir.exists() && dir.canRead()) {
                    return path;
                }
            }
        }
        if (Environment.isExternalStorageRemovable()
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return getInternalSdPath();
        }
        return "";
    }

    public static String getSdTotal(Context context) {
        String path = getExternalSdPath();
        if (TextUtils.isEmpty(path)) {
            return "0";
        }
        StatFs stat = new StatFs(path);
        return String.valueOf(stat.getBlockCountLong() * stat.getBlockSizeLong());
    }

    public static String getSdAvailable(Context context) {
        String path = getExternalSdPath();
        if (TextUtils.isEmpty(path)) {
            return "0";
        }
        StatFs stat = new StatFs(path);
        return String.valueOf(stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
    }

    /** The CID of the SD card (mmcblk1), which identifies the card itself. */
    public static String getSdCardId() {
        return readFirstLine("/sys/block/mmcblk1/device/cid");
    }

    /** ZTE devices number their card slots the other way round. */
    public static String getZteSdCardId() {
        String id = readFirstLine("/sys/block/mmcblk0/device/cid");
        return TextUtils.isEmpty(id) ? getSdCardId() : id;
    }

    public static String getSdId() {
        return getCurrentSdId();
    }

    public static String getCurrentSdId() {
        if (TextUtils.isEmpty(getExternalSdPath())) {
            return "";
        }
        return "zte".equalsIgnoreCase(Build.MANUFACTURER) ? getZteSdCardId() : getSdCardId();
    }

    public static String readFirstLine(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line != null ? line.trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------- battery ----------------

    public static Intent batteryIntent(Context context) {
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** The battery charge in percent. */
    public static int getBatteryLevel(Context context) {
        Intent intent = batteryIntent(context);
        if (intent == null) {
            return 0;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? level * 100 / scale : level;
    }

    /** The BatteryManager status (charging, discharging, full...). */
    public static int getBatteryState(Context context) {
        Intent intent = batteryIntent(context);
        return intent != null ? intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0) : 0;
    }

    // ---------------- security ----------------

    /** 1 when an su binary is found, else 0. */
    public static int getRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }

    public static int getRootStatus() {
        return getRoot();
    }

    /** 1 when rooted, else 0. */
    public static int isJailed() {
        return getRoot();
    }

    /** 1 when the storage is encrypted, else 0. */
    public static int getEncryptStatus(Context context) {
        android.app.admin.DevicePolicyManager dpm = (android.app.admin.DevicePolicyManager)
                context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm == null) {
            return 0;
        }
        int status = dpm.getStorageEncryptionStatus();
        return status == android.app.admin.DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE
                || status == android.app.admin.DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER ? 1 : 0;
    }

    public static int getEncryptionStatus(Context context) {
        return getEncryptStatus(context);
    }

    public static int isUnknownSourceAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls() ? 1 : 0;
        }
        return Settings.Secure.getInt(context.getContentResolver(), "install_non_market_apps", 0);
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(context.getPackageName());
    }

    /** 1 when no policy in the array disables the camera, else 0. */
    public static int getCameraState(ComplianceHelper.AppPolicyConfig[] policies) {
        for (ComplianceHelper.AppPolicyConfig config : policies) {
            if (config != null && config.disableCamera) {
                return 0;
            }
        }
        return 1;
    }

    /** 1 when no policy in the array disables mobile data, else 0. */
    public static int getCellularState(ComplianceHelper.AppPolicyConfig[] policies) {
        for (ComplianceHelper.AppPolicyConfig config : policies) {
            if (config != null && config.disableCellular) {
                return 0;
            }
        }
        return 1;
    }

    /** The number of cameras and, for each, whether it faces front or back. */
    @SuppressWarnings("deprecation")
    public static String getCameraInfo(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            int count = Camera.getNumberOfCameras();
            builder.append(count);
            for (int i = 0; i < count; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                builder.append(',').append(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back");
            }
        } catch (Exception e) {
            return "0";
        }
        return builder.toString();
    }

    /** Sends the camera apps to the background so that a camera restriction takes effect. */
    public static void closeCameraApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            am.killBackgroundProcesses(info.activityInfo.packageName);
        }
    }

    /** 1 for the devices whose vendor API the client manages them through, else 0. */
    public static int getSpecialTypeFlag(Context context) {
        return isSamsungDevice(context) || isYuanXinOs() || isSpecialOppo() ? 1 : 0;
    }

    // ---------------- vendor platforms ----------------

    public static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isSamsungDevice(Context context) {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isKnoxSupported() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER)
                && hasClass("com.samsung.android.knox.EnterpriseDeviceManager");
    }

    public static boolean isKnoxDevice() {
        return isKnoxSupported();
    }

    public static boolean isKnoxEnabled() {
        return isKnoxSupported();
    }

    /** Samsung for Enterprise (SAFE): the older Samsung management API. */
    public static boolean isSafeSupported(Context context) {
        return isSamsungDevice(context) && hasClass("android.app.enterprise.EnterpriseDeviceManager");
    }

    public static boolean isSafeDevice(Context context) {
        return isSafeSupported(context);
    }

    public static boolean isSamsungSafeEnabled(Context context) {
        return isSafeSupported(context);
    }

    public static boolean isEnabled(Context context) {
        return isSafeSupported(context);
    }

    public static boolean isYuanXinOs() {
        return !TextUtils.isEmpty(getSystemProperty("ro.yuanxin.version"));
    }

    public static boolean isPlatformYuanXin() {
        return isYuanXinOs();
    }

    public static boolean isYuanXinSupported() {
        return isYuanXinOs();
    }

    public static boolean isYuanxinEnabled() {
        return isYuanXinOs();
    }

    /** OPPO devices on ColorOS, which need their own handling of some restrictions. */
    public static boolean isSpecialOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) && !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"));
    }

    /** Multiple users can be managed from Android 7 on. */
    public static boolean isUserFeatureSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** A text summary of the device, written to the log archive. */
    public static String getDeviceInfo(Context context) {
        return "Brand:" + Build.BRAND + "\nManufacturer:" + Build.MANUFACTURER + "\nModel:" + Build.MODEL
                + "\nAndroid:" + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\nKernel:" + getKernelVersion()
                + "\nBaseband:" + getBasebandVersion() + "\n";
    }

    /**
     * Compares dotted version strings part by part: -1 when v1 is lower, 1 when higher, 0 when equal.
     * Missing parts count as 0, non-numeric ones compare as text.
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            String x = i < a.length ? a[i].trim() : "0";
            String y = i < b.length ? b[i].trim() : "0";
            int cmp;
            try {
                cmp = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                cmp = x.compareTo(y);
            }
            if (cmp != 0) {
                return cmp < 0 ? -1 : 1;
            }
        }
        return 0;
    }
}
