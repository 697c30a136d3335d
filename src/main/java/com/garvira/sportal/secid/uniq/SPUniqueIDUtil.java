/*
 * Builds a device fingerprint as one flat JSONObject with dotted keys such as "os.version" and
 * "dev.model", then adds nested arrays for storage volumes and network interfaces. getDeviceFP is
 * the entry point and calls the storage, network, build-property and user helpers in sequence,
 * each writing into the same object. getAppInfoFP and getSensorFP use the same pattern but are not
 * called from getDeviceFP. sm4ecbEncrypt is separate: it passes a buffer to the native bridge as
 * Base64 and decodes the Base64 result.
 */
package com.garvira.sportal.secid.uniq;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.garvira.comm.utils.SPDeviceUtil;
import com.garvira.comm.utils.SPFileUtil;
import com.garvira.comm.utils.SPJSONUtil;
import com.garvira.comm.utils.SPNetUtil;
import com.garvira.comm.utils.SPStringUtil;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.comm.utils.SPViewUtil;
import com.garvira.sportal.entry.SPMsgRsp;
import com.garvira.sportal.jni.SPLibBridge;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 唯一设备识别码(用uniqid表示)
 */
public class SPUniqueIDUtil {
	public static void getUserFP(Context context, JSONObject json) {
	}

	public static void getBuildPropFP(JSONObject json) {
	}

	/**
	 * 获取设备信息的指纹
	 */
	public static JSONObject getDeviceFP(Context context) {
		// Every value is written as a string or JSON array; numbers are converted with
		// String.valueOf or string concatenation.
		JSONObject fp = new JSONObject();
		// 系统信息
		SPJSONUtil.put(fp, "os.name", "Android");
		SPJSONUtil.put(fp, "os.version", Build.VERSION.RELEASE);
		SPJSONUtil.put(fp, "os.rooted", SPDeviceUtil.isRooted() ? "1" : "0");
		// If /proc/version cannot be read, the key is still written as an empty string, so the key
		// set stays the same.
		byte bs[] = SPFileUtil.readFile("/proc/version");
		if (bs != null) {
			SPJSONUtil.put(fp, "os.kernel.version", new String(bs).trim());
		} else {
			SPJSONUtil.put(fp, "os.kernel.version", "");
		}

		// 硬件信息
		SPJSONUtil.put(fp, "dev.name", SPDeviceUtil.getDeviceName(context));
		SPJSONUtil.put(fp, "dev.model", Build.MODEL);
		SPJSONUtil.put(fp, "dev.product", Build.PRODUCT);
		SPJSONUtil.put(fp, "dev.android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		// The IMEI is stored only as an MD5 digest with a "[md5]" prefix, while the IMSI on the
		// next line is stored as returned.
		SPJSONUtil.put(fp, "dev.imei", "[md5]" + SPStringUtil.md5(SPDeviceUtil.getIMEI(context)));
		SPJSONUtil.put(fp, "dev.imsi", SPDeviceUtil.getIMSI(context));
		SPJSONUtil.put(fp, "dev.serial", Build.SERIAL);
		SPJSONUtil.put(fp, "dev.manufacturer", Build.MANUFACTURER);
		SPJSONUtil.put(fp, "dev.wifi.mac", SPNetUtil.getWifiMac(context));
		SPJSONUtil.put(fp, "dev.bluetooth.mac", SPDeviceUtil.getBluetoothAddress(context));
		Point screen = SPViewUtil.screenSize(context);
		SPJSONUtil.put(fp, "dev.screen.width", String.valueOf(screen.x));
		SPJSONUtil.put(fp, "dev.screen.height", String.valueOf(screen.y));
		// 构建属性
		getBuildPropFP(fp);
		// 存储器
		getStorageFP(context, fp);
		// 网络信息
		SPJSONUtil.put(fp, "net.hostname", SPSystemUtil.getProperty("net.hostname"));
		// Adds the "net.inf" array with one entry per interface that has a hardware address.
		getNetInfFP(fp);
		// 应用评估
		String pkgname = context.getPackageName();
		SPJSONUtil.put(fp, "app.packagename", pkgname);
		// If the package lookup fails, both version keys are left out rather than written empty.
		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(pkgname, 0);
			SPJSONUtil.put(fp, "app.version.name", packInfo.versionName);
			SPJSONUtil.putStr(fp, "app.version.code", packInfo.versionCode);
		} catch (Exception e) {
		}
		SPJSONUtil.put(fp, "app.signature", "[md5]" + SPStringUtil.md5(SPSystemUtil.getSignature(context, context.getPackageName())));
		SPJSONUtil.put(fp, "app.uid", "" + android.os.Process.myUid());
		// 账户评估
		getUserFP(context, fp);
		return fp;
	}

	/**
	 * 应用软件评估
	 */
	public static void getAppInfoFP(Context context, JSONObject fp) {
		// Produces one JSON entry per installed application under "app.install", holding its
		// package name, uid and a prefixed MD5 of its signature.
		JSONArray appInst = new JSONArray();
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> listAppInfo = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo app : listAppInfo) {
			JSONObject json = new JSONObject();
			SPJSONUtil.put(json, "pkgname", app.packageName);
			SPJSONUtil.putStr(json, "uid", app.uid);
			SPJSONUtil.put(json, "signature", "[md5]" + SPStringUtil.md5(SPSystemUtil.getSignature(context, app.packageName)));
			try {
				// An entry gets "service.vpn" only for the first service guarded by
				// BIND_VPN_SERVICE. If the lookup throws, for example when the app declares no
				// services, the entry is still added without that key.
				PackageInfo pkg = pm.getPackageInfo(app.packageName, PackageManager.GET_SERVICES);
				for (ServiceInfo service: pkg.services) {
					if (Manifest.permission.BIND_VPN_SERVICE.equals(service.permission)) {
						SPJSONUtil.put(json, "service.vpn", service.name);
						break;
					}
				}
			} catch (Exception e) {
			}
			appInst.put(json);
		}
		SPJSONUtil.put(fp, "app.install", appInst);
	}

	/**
	 * 传感器评估
	 */
	public static void getSensorFP(Context context, JSONObject fp) {
		JSONArray sensorsFp = new JSONArray();
		try {
			SensorManager mgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			List<Sensor> sensors = mgr.getSensorList(Sensor.TYPE_ALL);
			for (Sensor sensor : sensors) {
				JSONObject json = new JSONObject();
				SPJSONUtil.put(json, "name", sensor.getName());
				SPJSONUtil.put(json, "vendor", sensor.getVendor());
				// API 20 (KITKAT_WATCH) is the first level with Sensor.getStringType. Older
				// devices record the numeric type instead, such as "1".
				if (Build.VERSION.SDK_INT >= 20) {
					SPJSONUtil.put(json, "type", getSensorStringType(sensor));
				} else {
					SPJSONUtil.put(json, "type", "" + sensor.getType());
				}
				sensorsFp.put(json);
			}
		} catch (Throwable e) {
		}
		SPJSONUtil.put(fp, "dev.sensor", sensorsFp);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	public static String getSensorStringType(Sensor sensor) {
		return sensor.getStringType();
	}

	/**
	 * 存储器评估
	 */
	public static void getStorageFP(Context context, JSONObject fp) {
		// StorageManager.getVolumeList and StorageVolume.getUuid are reached through reflection.
		// Volumes with an empty UUID are skipped, and a failure midway keeps the UUIDs already
		// gathered.
		JSONArray storageUuids = new JSONArray();
		try {
			StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
			Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
			Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
			Method getUuid = storageVolumeClazz.getMethod("getUuid");
			Object result = getVolumeList.invoke(storageManager);
			final int length = Array.getLength(result);
			for (int i = 0; i < length; i++) {
				Object storageVolumeElement = Array.get(result, i);
				String uuid = (String) getUuid.invoke(storageVolumeElement);
				if (!TextUtils.isEmpty(uuid)) {
					storageUuids.put(uuid);
				}
			}
		} catch (Throwable e) {
		}
		SPJSONUtil.put(fp, "dev.storage.uuid", storageUuids);
		// The size keys need API 18 (JELLY_BEAN_MR2) for StatFs.getBlockSizeLong and
		// getBlockCountLong. On older devices these keys are missing. The external SD card key is
		// added only when a path is found.
		if (Build.VERSION.SDK_INT >= 18) {
			SPJSONUtil.put(fp, "dev.storage.internal.total", "" + getTotalSpaceJBMR2(Environment.getDataDirectory()));
			SPJSONUtil.put(fp, "dev.storage.system.total", "" + getTotalSpaceJBMR2(Environment.getRootDirectory()));
			SPJSONUtil.put(fp, "dev.storage.sdcard.total", "" + getTotalSpaceJBMR2(Environment.getExternalStorageDirectory()));
			String extStoragePath = SPFileUtil.getExtSdCardPath(context);
			if (!TextUtils.isEmpty(extStoragePath)) {
				SPJSONUtil.put(fp, "dev.storage.extsdcard.total", "" + getTotalSpaceJBMR2(new File(extStoragePath)));
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static long getTotalSpaceJBMR2(File path) {
		try {
			StatFs stats = new StatFs(path.getAbsolutePath());
			// Total size in KiB. For example, 4096-byte blocks × 1,000,000 blocks / 1024 =
			// 4,000,000. Any error returns 0.
			return stats.getBlockSizeLong() * stats.getBlockCountLong() / 1024;
		} catch (Throwable e) {
		}
		return 0;
	}

	/**
	 * 网络接口评估
	 */
	public static void getNetInfFP(JSONObject fp) {
		JSONArray netInfs = new JSONArray();
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface networkInterface : interfaces) {
				byte[] mac = networkInterface.getHardwareAddress();
				if (mac == null) {
					continue;
				}
				// Each byte becomes two uppercase hex digits followed by a dash, and the final
				// dash is then removed, so {0x0A, 0xFF} gives "0A-FF". An empty address gives ""
				// and is still recorded.
				StringBuilder buf = new StringBuilder();
				for (byte b : mac) {
					buf.append(String.format("%02X-", b & 0xFF));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				JSONObject netInf = new JSONObject();
				SPJSONUtil.put(netInf, "name", networkInterface.getName());
				SPJSONUtil.put(netInf, "mac", buf.toString().replace(':', '-').toUpperCase(Locale.ENGLISH));
				netInfs.put(netInf);
			}
		} catch (Exception e) {
		}
		SPJSONUtil.put(fp, "net.inf", netInfs);
	}
	
	/**
	 * 对数据进行加密和解密(sm4_ecb)
	 */
	public static byte[] sm4ecbEncrypt(boolean encrypt, byte[] input, String password) {
		// Builds the JSON command for the native "vspace_crypt_buffer" call. The "encrypt" flag
		// selects the direction, and the data travels as NO_WRAP Base64.
		JSONObject pvalue = new JSONObject();
		SPJSONUtil.put(pvalue, "encrypt", encrypt ? "1" : "0");
		SPJSONUtil.put(pvalue, "password", password);
		SPJSONUtil.put(pvalue, "algorithm", "sm4_ecb_optimized");
		// 加密时去掉末尾的0字节
		int ci = input.length;
		// Trailing zero bytes are stripped only when encrypting. For example, {0x41, 0x42, 0, 0}
		// is sent as {0x41, 0x42}. When decrypting, the input is sent unchanged.
		while (encrypt && ci > 0 && input[ci - 1] == '\0') {
			ci--;
		}
		byte[] nns = input;
		// The array is copied only when bytes were actually trimmed; otherwise the caller's array
		// is encoded directly.
		if (ci < input.length) {
			nns = new byte[ci];
			System.arraycopy(input, 0, nns, 0, ci);
		}
		SPJSONUtil.put(pvalue, "base64", Base64.encodeToString(nns, Base64.NO_WRAP));
		SPMsgRsp rsp = SPLibBridge.exeCmdEx("vspace_crypt_buffer", pvalue);
		// A non-zero errcode gives an empty array rather than null, so callers must check the
		// length to detect failure.
		if (rsp.errcode == 0) {
			String output = rsp.json.optString("base64");
			return Base64.decode(output, Base64.NO_WRAP);
		}
		return new byte[0];
	}
}
