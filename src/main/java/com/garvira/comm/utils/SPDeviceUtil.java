/*
 * Gathers device facts and maintains a persistent 32-character device id. getDevID_Lagged and
 * getDevID_Enhanced first call devidLoad. It tries a file on external storage found through
 * isExternalStorageReady, and when no SDK suffix is set it falls back to a Base64 JSON record in
 * the "sportal_devinfo" preferences, checked by model and CRC32. If no 32-character id results,
 * the callers MD5-hash identifiers such as the Wi-Fi MAC and IMEI and write the result back
 * through devidStore, which updates both stores. Other methods report permissions, root traces,
 * screen form, telephony and Bluetooth identifiers, and getDeviceInfo gathers many of them into
 * one map.
 */
package com.garvira.comm.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garvira.PLog;
import com.garvira.comm.app.SPApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONObject;

@NBSInstrumented
public class SPDeviceUtil {

    /**
     * Directory under the SD card path that holds the device-id files; the name is also hashed
     * into the shared file name.
     */
    static public final String exteranlStorageDirName = "secqax";

    /**
     * Process-wide holders with no synchronization; the accessors below only store and return
     * them.
     */
    static public String externalIMEI = null;
    static public String urlParameter = null;
    static public String appIdParameter = null;
    static public String algVersionParameter = null;

    static public String getUrlParameter() {
        return urlParameter;
    }

    static public void setUrlParameter(String urlParameter) {
        SPDeviceUtil.urlParameter = urlParameter;
    }

    static public String getAppIdParameter() {
        return appIdParameter;
    }

    static public void setAppIdParameter(String appIdParameter) {
        SPDeviceUtil.appIdParameter = appIdParameter;
    }

    static public String getAlgVersionParameter() {
        return algVersionParameter;
    }

    static public void setAlgVersionParameter(String algVersionParameter) {
        SPDeviceUtil.algVersionParameter = algVersionParameter;
    }

    static public void setExternalIMEI(String imei) {
        externalIMEI = imei;
    }

    static public String getExternalIMEI() {
        return externalIMEI;
    }

    static public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * Below API 23 permissions are granted at install, so true is returned without a check. On API
     * 23 and above, any error thrown by the check counts as not granted.
     */
    static public boolean hasPermission(Context ctx, String permission) {
        boolean ret = true;
        if (getSdkVersion() >= 23) {
            try {
                if (ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED) {
                    ret = true;
                } else {
                    ret = false;
                }
            } catch (Throwable ex) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Both read and write storage grants are needed on API 23 and above. NoSuchMethodError, which
     * arises when the ContextCompat method is absent at run time, is treated as granted, while any
     * other failure is treated as denied.
     */
    static public boolean hasStoragePermission(Context ctx) {
        boolean ret = true;
        if (getSdkVersion() >= 23) {
            try {
                int readState = ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE);
                int writeState = ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (readState == PackageManager.PERMISSION_GRANTED &&
                        writeState == PackageManager.PERMISSION_GRANTED) {
                    ret = true;
                } else {
                    ret = false;
                }
            } catch (NoSuchMethodError ex) {
                ret = true;
            } catch (Throwable ex) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Returns the device-id file path to use, or "" when storage permission is missing, the SD
     * card path is empty or the directory check fails. The per-package file (MD5 of the package
     * name) is preferred. If only the shared file (MD5 of the dir name plus the SDK suffix)
     * exists, it may be copied to the per-package path and the shared path is returned. If neither
     * exists, the per-package path is returned so the next write creates it.
     */
    static public String isExternalStorageReady(Context ctx) {
        if (!hasStoragePermission(ctx)) {
            Log.i("sdk", "no storagePermission granted");
            return "";
        }

        String sdcardpath = SPFileUtil.getSdCardPath();
        String saveDirPath = sdcardpath + "/" + exteranlStorageDirName;
        if (TextUtils.isEmpty(sdcardpath) || !SPFileUtil.checkDirExist(saveDirPath)) {
            return "";
        }
        String deviceFilePathPackage = saveDirPath + "/" + SPStringUtil.md5(ctx.getPackageName());
        String deviceFilePath = saveDirPath + "/" + SPStringUtil.md5(exteranlStorageDirName + SPApplication.getSdkDevIDSuffix());
        if (SPFileUtil.getFileExist(deviceFilePathPackage)) {
            PLog.i(" deviceFilePathPackage  : " + deviceFilePathPackage);
            return deviceFilePathPackage;
        } else if (SPFileUtil.getFileExist(deviceFilePath)) {
            if (SPFileUtil.checkFileExist(deviceFilePathPackage)) {
                try {
                    PLog.i(" deviceFilePath  : " + deviceFilePath);
                    SPFileUtil.copyFile(new File(deviceFilePath), new File(deviceFilePathPackage));
                } catch (Exception e) {
                    PLog.e(" isExternalStorageReady error : " + e.toString());
                }
            }
            return deviceFilePath;
        } else {
            PLog.i(" deviceFilePathPackage else  : " + deviceFilePathPackage);
            return deviceFilePathPackage;
        }
    }

    /**
     * Returns false without writing when no usable path exists. Otherwise it writes the id bytes
     * in the platform default charset and returns true once the write has been issued.
     */
    static public boolean saveDevidEStorage(Context ctx, String devid) {
        String deviceFilePath = isExternalStorageReady(ctx);
        if (TextUtils.isEmpty(deviceFilePath)) {
            return false;
        }
        PLog.i("sdk save DeviceID to ExternalStorage " + devid + "             " + deviceFilePath);
        SPFileUtil.writeFile(deviceFilePath, devid.getBytes());
        return true;
    }

    static public String getDevidEStorage(Context ctx) {
        String deviceFilePath = isExternalStorageReady(ctx);
        if (TextUtils.isEmpty(deviceFilePath)) {
            return "";
        }
        // No file yet (a first run): readFile gives null, read as no stored id.
        byte[] stored = SPFileUtil.readFile(deviceFilePath);
        String devid = stored == null ? "" : new String(stored);
        PLog.i("getDevid frome ExternalStorage " + devid + " , devidFilePath ");
        return devid;
    }

    /**
     * A stored id is reused only if it is exactly 32 characters, the length of an MD5 hex digest.
     * Otherwise ANDROID_ID is hashed when both IMEI and Wi-Fi MAC are empty, or else MAC + IMEI +
     * SDK suffix is hashed. The result is stored so later calls return the same value.
     */
    static public String getDevID_Lagged(Context ctx) {
        String devid = devidLoad(ctx);
        if (TextUtils.isEmpty(devid) || 32 != devid.length()) {
            String wifimac = SPNetUtil.getWifiMac(ctx);
            String imei = getIMEI(ctx);

            if (TextUtils.isEmpty(imei) && SPNetUtil.isEmptyWifiMAC(wifimac)) {
                devid = android.provider.Settings.Secure.getString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            } else {
                devid = wifimac + imei + SPApplication.getSdkDevIDSuffix();
            }
            devid = SPStringUtil.md5(devid);
            devidStore(ctx, devid);
        }
        return devid;
    }

    /**
     * Uses the same reuse rule as getDevID_Lagged, but joins every available part with "-" (MAC,
     * IMEI, Build.SERIAL), then appends ANDROID_ID and "_secureportal" and applies MD5 twice. For
     * example, with only serial "S1" and ANDROID_ID "a1", the hashed input is
     * "S1-a1_secureportal".
     */
    static public String getDevID_Enhanced(Context ctx) {
        String devid = devidLoad(ctx);
        if (TextUtils.isEmpty(devid) || 32 != devid.length()) {
            String wifimac = SPNetUtil.getWifiMac(ctx);
            String imei = getIMEI(ctx);

            StringBuffer buffer = new StringBuffer();
            if (!SPNetUtil.isEmptyWifiMAC(wifimac)) {
                buffer.append(wifimac).append("-");
            }
            if (!TextUtils.isEmpty(imei)) {
                buffer.append(imei).append("-");
            }
            String androidSerial = Build.SERIAL;
            if(!TextUtils.isEmpty(androidSerial)) {
                buffer.append(androidSerial).append("-");
            }

            String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            buffer.append(androidId);

            devid = buffer.toString() + "_secureportal";
            devid = SPStringUtil.md5(devid);
            devid = SPStringUtil.md5(devid);

            devidStore(ctx, devid);
        }
        return devid;
    }

    /**
     * Combines checks 2 to 4 and stops at the first one that returns true.
     */
    static public boolean isRooted() {
        return checkRootMethod2()
                || checkRootMethod3()
                || checkRootMethod4();
    }

    /**
     * True when the build tags contain "test-keys".
     */
    static public boolean checkRootMethod1() {
        String buildTags = android.os.Build.TAGS;
        return (buildTags != null && buildTags.contains("test-keys"));
    }

    static public boolean checkRootMethod2() {
        File file = new File("/system/app/Superuser.apk");
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * True as soon as any of the listed su binary paths exists.
     */
    static public boolean checkRootMethod3() {
        String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"};
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /**
     * Runs "which su", and any output line means su was found. A failure to start or read counts
     * as not found, and the finally block destroys the process on every path, including the early
     * returns.
     */
    static public boolean checkRootMethod4() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }

    /**
     * Masks screenLayout to its size bits, so large and xlarge sizes compare at or above LARGE and
     * count as tablets.
     */
    static public boolean isTablet(Context ctx) {
        int layout = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return (layout >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    static public boolean isLandscape(Context ctx) {
        return (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Returns "" without the phone-state permission or on any exception. Otherwise it returns
     * whatever getSubscriberId gives, which may be null.
     */
    static public String getIMSI(Context ctx) {
        String ret = "";
        if (hasPermission(ctx, Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tmgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                ret = tmgr.getSubscriberId();
            } catch (Exception ex) {
            }
        }
        return ret;
    }

    /**
     * Falls back to the "ro.gsm.imei" system property when getDeviceId yields an empty value or
     * fifteen zeros. Exceptions are logged and leave the value reached so far.
     */
    static public String getIMEI(Context ctx) {
        String ret = "";
        if (hasPermission(ctx, Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tmgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                ret = SPStringUtil.opt(tmgr.getDeviceId());
                if (ret.length() < 1 || "000000000000000".equals(ret)) {
                    ret = SPStringUtil.opt(SPSystemUtil.getProperty("ro.gsm.imei"));
                }
            } catch (SecurityException ex) {
                PLog.e("getIMEI SecurityException %s", ex.getMessage());
            } catch (Exception ex) {
                PLog.e("getIMEI Exception %s", ex.getMessage());
            }
        }

        return ret;
    }

    /**
     * Tries the Bluetooth adapter name, then the "device_name" system setting, both only with the
     * BLUETOOTH permission. If both are empty it falls back to brand plus model, e.g. brand "acme"
     * and model "X1" give "acme X1".
     */
    static public String getDeviceName(Context ctx) {
        String ret = "";

        if (hasPermission(ctx, Manifest.permission.BLUETOOTH)) {
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                ret = SPStringUtil.opt(adapter.getName());
            } catch (Throwable ex) {
            }
            if (SPStringUtil.opt(ret).length() < 1) {
                try {
                    ret = SPStringUtil.opt(Settings.System.getString(ctx.getContentResolver(), "device_name"));
                } catch (Throwable ex) {
                }
            }
        }
        ret = SPStringUtil.opt(ret);

        if (ret.length() <= 0) ret = Build.BRAND + " " + Build.MODEL;
        return ret;
    }

    /**
     * Reads the adapter's mService field by reflection and calls its getAddress. Any failure
     * leaves "", and the lookup continues with the "persist.service.bdroid.bdaddr" property, then
     * the "bluetooth_address" secure setting when a context is given.
     */
    static public String getBluetoothAddress(Context ctx) {
        String ret = "";
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Object mService = null;
        try {
            Field serviceField = BluetoothAdapter.class.getDeclaredField("mService");
            serviceField.setAccessible(true);
            mService = serviceField.get(adapter);

            if (mService != null) {
                Method method = mService.getClass().getDeclaredMethod("getAddress");
                Object addrObj = method.invoke(mService);
                if (addrObj != null && addrObj instanceof String) {
                    ret = SPStringUtil.opt((String) addrObj);
                }
            }
        } catch (Throwable ex) {
        }
        if (ret.isEmpty()) {
            ret = SPStringUtil.opt(SPSystemUtil.getProperty("persist.service.bdroid.bdaddr"));
        }
        if (ret.isEmpty() && null != ctx) {
            ret = SPStringUtil.opt(android.provider.Settings.Secure.getString(ctx.getContentResolver(), "bluetooth_address"));
        }
        return ret;
    }

    /**
     * A null context is replaced by the application context. An exception in any step stops
     * filling, so the returned map holds only the keys put before it. Calling this may generate
     * and persist a device id through getDevID_Lagged.
     */
    static public Map<String, String> getDeviceInfo(Context ctx) {
        Map<String, String> info = new HashMap<String, String>();
        try {
            if (null == ctx) {
                ctx = SPApplication.appContext();
            }
            info.put("os", "Android");
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("model", Build.MODEL);
            info.put("product", Build.PRODUCT);
            info.put("name", getDeviceName(ctx));
            info.put("wifi_address", SPNetUtil.getWifiMac(ctx));
            info.put("imei", getIMEI(ctx));
            info.put("serial", Build.SERIAL);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("devid", getDevID_Lagged(ctx));
            info.put("antivirus", "1");
            info.put("rooted", isRooted() ? "1" : "0");
            info.put("package_name", SPApplication.getPkgName(ctx));
        } catch (Exception ex) {
            PLog.v(ex);
        }
        return info;
    }

    // 判断是否为模拟器
    static public boolean isEmulator() {
        boolean result = false;
        // Matches products equal to "sdk" or containing "_sdk" or "sdk_".
        if (android.os.Build.PRODUCT != null) {
            if (android.os.Build.PRODUCT.equals("sdk")) {
                result = true;
            } else if (android.os.Build.PRODUCT.contains("_sdk")) {
                result = true;
            } else if (android.os.Build.PRODUCT.contains("sdk_")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * An external-storage value wins. When an SDK suffix is set, the preferences tier is skipped
     * and "" is returned. Otherwise the preference is Base64-decoded: a JSON record is accepted
     * only if its model matches Build.MODEL and its checksum matches, and is then re-stored. A
     * non-JSON string is taken as the id directly.
     */
    static public String devidLoad(Context ctx) {
        String str, devid = null;
        devid = getDevidEStorage(ctx);

        if (!TextUtils.isEmpty(devid)) return devid;
        if (!TextUtils.isEmpty(SPApplication.getSdkDevIDSuffix())) return "";

        SharedPreferences sp = ctx.getSharedPreferences("sportal_devinfo", Context.MODE_PRIVATE);
        str = sp.getString("devid", "");
        PLog.v("devidLoad str=%s", str);
        str = new String(Base64.decode(str, Base64.NO_WRAP));

        if (str.length() > 1 && '{' == str.charAt(0)) {
            JSONObject obj = SPJSONUtil.parseObject(str);
            // On a model mismatch devid keeps the empty value from external storage, so "" is
            // returned.
            if (obj.optString("model").equalsIgnoreCase(Build.MODEL)) {
                devid = obj.optString("did");
                // The CRC covers only the id from its ninth character on, so a 32-character id is
                // checked on its last 24 characters. Ids of 8 characters or fewer are rejected.
                if (devid.length() > 8) {
                    CRC32 crc = new CRC32();
                    crc.update(devid.substring(8).getBytes());
                    if (crc.getValue() != SPStringUtil.parseLong(obj.optString("crc32"))) {
                        devid = "";
                    } else {
                        devidStore(ctx, devid);
                    }
                } else {
                    devid = "";
                }
            }
        } else {
            // An absent preference decodes to "" and also lands here, so "" is stored and
            // returned.
            devid = str;
            devidStore(ctx, devid);
        }
        PLog.v("devidLoad devid=%s", devid);
        return devid;
    }

    /**
     * The external file is written first whenever a path is available, and preferences are updated
     * only without an SDK suffix. The record holds the model and Wi-Fi MAC, plus did and crc32
     * only when the id is longer than 8 characters. It is Base64-encoded without line wraps and
     * committed synchronously, so devidLoad can verify it later.
     */
    static public void devidStore(Context ctx, String devid) {
        saveDevidEStorage(ctx, devid);
        if (!TextUtils.isEmpty(SPApplication.getSdkDevIDSuffix())) return;

        JSONObject obj = new JSONObject();
        SPJSONUtil.put(obj, "model", Build.MODEL);
        SPJSONUtil.put(obj, "wifi", SPNetUtil.getWifiMac(ctx));
        devid = SPStringUtil.opt(devid);
        if (devid.length() > 8) {
            SPJSONUtil.put(obj, "did", devid);
            CRC32 crc = new CRC32();
            crc.update(devid.substring(8).getBytes());
            SPJSONUtil.put(obj, "crc32", String.valueOf(crc.getValue()));
        }
        String str = Base64.encodeToString(NBSJSONObjectInstrumentation.toString(obj).getBytes(), Base64.NO_WRAP);

        PLog.v("devidStore devid=%s", devid);
        PLog.v("devidStore str=%s", str);
        SharedPreferences sp = ctx.getSharedPreferences("sportal_devinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("devid", str);
        edit.commit();
    }
}
