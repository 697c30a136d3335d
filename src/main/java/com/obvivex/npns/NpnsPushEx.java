/*
 * Static helpers that let an app reconfigure and query the push service. New server addresses
 * reach the Service in one of two ways. setServiceIp sends them as extras on an explicit start
 * intent. setServiceIp_Back calls the static Service.mEngineAdapter directly when it is non-null;
 * otherwise it stages the values in Service's static fields, starts the service and retries after
 * 12 seconds. Settings such as TCP-only, receivers, multi-registration and private mode are read
 * and written through NpnsPreferences. The getters return fallback values when the engine adapter
 * is absent.
 */
package com.obvivex.npns;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.obvivex.npns.db.NpnsPreferences;
import com.obvivex.npns.util.NpnsCommon;
import com.obvivex.npns.util.NpnsLog;

public class NpnsPushEx {
	public static final String TAG = NpnsPushEx.class.getSimpleName();
	/**
	 * Set in setProDomain from the application context, and null until that method has run.
	 */
	public static Context sContext;

	/**
	 * Compared with NpnsCommon.getNetConnectType in setServiceIp_Back to tell whether the
	 * requested TCP-only choice differs from the current one.
	 */
	public final static int TCP_AND_UDP = 0;
	public final static int ONLY_TCP = 1;

	/**
	 * 设置IP，端口号
	 * */
	public static void setServiceIp(final Context context, final String dnsId, final String serverIpId,
			final int serverPort, final int serverPortNum, final int tcpPort, final boolean onlyTcp) {

		if (context == null) {
			NpnsLog.error(TAG, "setServiceIp | context is null!");
			return;
		}

		try {
			// The change request is named by the key_action extra, not by the intent action, and
			// the intent targets Service explicitly.
			Intent serviceIntent = new Intent(context, Service.class);
			String hpnsPackageName = context.getPackageName();
			serviceIntent.putExtra("key_action", "com.nq.npns.android.intent.CHANGEIP");
			serviceIntent.putExtra("NPNS_DNS_ID", dnsId);
			serviceIntent.putExtra("NPNS_SERVERIP_ID", serverIpId);
			serviceIntent.putExtra("NPNS_SERVER_PORT", serverPort);
			serviceIntent.putExtra("NPNS_SERVER_PORT_NUM", serverPortNum);
			serviceIntent.putExtra("NPNS_TCP_PORT", tcpPort);
			serviceIntent.putExtra("NPNS_ONLY_TCP", onlyTcp);
			serviceIntent.setPackage(hpnsPackageName);
			// Any exception from either start call is caught below and only printed, so the caller
			// is never told that the start failed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(serviceIntent);
			} else {
				context.startService(serviceIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setServiceIp_Back(final Context context, String hpnsDnsName, String hpnsNewIpStr,
			int hpnsStartUdpPort, int hpnsUdpPortNum, int hpnsNewTcpPort, boolean isTcpOnly) {

		if (context == null) {
			NpnsLog.error(TAG, "setServiceIp | context is null!");
			return;
		}

		// Stays true only when the requested mode differs from the current one, and then the new
		// mode is also persisted. For example, isTcpOnly true with a connect type of 1 (ONLY_TCP)
		// sets it false and writes nothing.
		boolean hpnsIsTcpOnlyChange = true;

		int connectType = Integer.valueOf(NpnsCommon.getNetConnectType(context)).intValue();
		if (connectType == (isTcpOnly ? ONLY_TCP : TCP_AND_UDP)) {
			hpnsIsTcpOnlyChange = false;
		} else {
			setTcpOnly(context, isTcpOnly);
		}

		NpnsLog.trace(TAG,
				"setServiceIp, dns=" + hpnsDnsName + ",newIp=" + hpnsNewIpStr + "port=" + hpnsStartUdpPort + "num="
						+ hpnsUdpPortNum + "tcpport=" + hpnsNewTcpPort + ",isTcpOnly:" + isTcpOnly);

		// With the engine up, the new server info applies at once and registration is resent
		// against it.
		if (Service.mEngineAdapter != null) {// 服务已经启动
			NpnsLog.trace(TAG, "Service is running .......");
			Service.mEngineAdapter.nmsRestPushSeverInfo(hpnsDnsName, hpnsNewIpStr, hpnsStartUdpPort, hpnsUdpPortNum,
					hpnsNewTcpPort, hpnsIsTcpOnlyChange);
			NpnsPushManager.onRegister(context);
		} else {
			NpnsLog.trace(TAG, "Service is not running .......");
			Service.hpnsDnsName = hpnsDnsName;
			Service.hpnsNewIpStr = hpnsNewIpStr;
			Service.hpnsNewTcpPort = hpnsNewTcpPort;
			Service.hpnsStartUdpPort = hpnsStartUdpPort;
			Service.hpnsUdpPortNum = hpnsUdpPortNum;
			Service.hpnsIsTcpOnlyChange = hpnsIsTcpOnlyChange;
			NpnsPushManager.startService(context);

			// new Handler() binds to the calling thread's Looper, so this method must run on a
			// thread that has one, such as the main thread; otherwise the constructor throws.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (Service.mEngineAdapter != null) {
						NpnsLog.trace(TAG,
								"After 12s, service is running, mEngineAdapter is not null,reset push server");
						// Reads the static Service fields when the runnable runs, not the
						// arguments, so a later call within the 12 seconds replaces what is
						// applied. If the engine is still null after the delay, nothing is
						// retried.
						Service.mEngineAdapter.nmsRestPushSeverInfo(Service.hpnsDnsName, Service.hpnsNewIpStr,
								Service.hpnsStartUdpPort, Service.hpnsUdpPortNum, Service.hpnsNewTcpPort,
								Service.hpnsIsTcpOnlyChange);
						NpnsPushManager.onRegister(context);
					}
				}
			}, 12 * 1000);// 12seconds
		}
	}

	/** 设置是否只使用 TCP 通道接收消息 */
	public static void setTcpOnly(Context context, boolean isTcpOnly) {
		NpnsPreferences.storeTcpOnly(context, isTcpOnly);
	}

	/** 设置APP Id 对应的 Receiver */
	public static void setAppIdReceiver(Context context, int appId, String receiverCls) {
		NpnsPreferences.storeAppIdReceiverCls(context, appId, receiverCls);
	}

	/** 获取APP Id 对应的 Receiver */
	public static String getAppIdReceiver(Context context, int appId) {
		return NpnsPreferences.restoreAppIdReceiverCls(context, appId);
	}

	/** 手动刷新 */
	public static void manualRefresh(Context context) {
		if (context == null) {
			NpnsLog.error(TAG, "manuleRefresh | context is null!");
			return;
		}
		boolean activeNet = NpnsCommon.isNetworkActive(context);
		boolean wlanConnected = NpnsCommon.isWifiConnected(context);
		int flag = 0;
		// 网络类型位与 0x14 组合成引擎的网络状态标志
		if (activeNet) {
			// Gives 0x10014 with an active network and 0x20014 without one.
			flag |= 0x10000 | 0x14;
		} else {
			flag |= 0x20000 | 0x14;
		}
		NpnsLog.trace(TAG, "manuleRefresh | flag==" + flag);
		if (Service.mEngineAdapter != null) {
			// If the adapter exists but engine init has not finished, the refresh is dropped
			// without any log entry.
			if (Service.isEngInitDone) {
				Service.mEngineAdapter.nmsProcessNetworkStatechanged(flag);
				NpnsLog.trace(TAG, "manuleRefresh | suceesful");
			}
		} else {
			NpnsLog.error(TAG, "manuleRefresh | Service.mEngineAdapter == null ");
		}
	}

	/** 设置是否允许多进程注册，同时设置私有模式 */
	public static void setAllowProcessMultiReg(Context context, boolean isMultiReg) {
		// Both preferences receive the same value, so enabling multi-registration also makes
		// isPrivateMode return true.
		NpnsPreferences.storeProcessMultiReg(context, isMultiReg);
		NpnsPreferences.storePrivateMode(context, isMultiReg);
	}

	/** 是否允许多进程注册 */
	public static boolean isAllowProcessMultiReg(Context context) {
		return NpnsPreferences.restoreProcessMultiReg(context);
	}

	/** 是否允许NPNS组件私工作（如回调只发给我、内部传递的 Intent 只发给自己 包名等） */
	public static boolean isPrivateMode(Context context) {
		boolean isPrivateMode = NpnsPreferences.restorePrivateMode(context);
		// 金立（Gionee）手机始终按私有模式处理
		boolean isOpenGionee = !TextUtils.isEmpty(Build.MANUFACTURER)
				&& Build.MANUFACTURER.toLowerCase().contains("GIONEE".toLowerCase());
		return isPrivateMode || isOpenGionee;
	}

	/** 设置代码域名 */
	public static boolean setProDomain(Context context, String curProDomain, String auDomain, String auIp,
			int auPortStart, int auPortNum, int tcpPort, boolean isTcpOnly) {
		// context must be non-null while sContext is still unset, because it is dereferenced here
		// without a check.
		if (sContext == null) {
			sContext = context.getApplicationContext();
		}
		// The domain is persisted only while the engine runs. Without an engine nothing is stored,
		// and false tells the caller the update was not applied.
		if (Service.mEngineAdapter != null) {
			NpnsPreferences.storeProDomain(context, curProDomain);
			Service.mEngineAdapter.nmsUpdateProDomain(curProDomain, auDomain, auIp, auPortStart, auPortNum, tcpPort,
					isTcpOnly);
			return true;
		} else {
			return false;
		}
	}

	/** 获取代码域名 */
	public static String getCurProDomain() {
		if (Service.mEngineAdapter != null) {
			return Service.mEngineAdapter.nmsGetCurProDomain();
		} else {
			return null;
		}
	}

	/** 获取 针对sag的 dns解析域名 */
	public static String getServiceDns(Context context) {
		// Returns "1" for a null context, "0" when the engine is not running, and otherwise the
		// engine's value.
		if (context == null) {
			NpnsLog.error(TAG, "getServiceDns | context is null!");
			return "1";
		}
		NpnsLog.trace(TAG, "hst00043 getServiceDns ing...");
		String serviceDns = "0";
		if (Service.mEngineAdapter != null) {
			serviceDns = Service.mEngineAdapter.nmsGetServiceDns();
			NpnsLog.trace(TAG, "hst00043 getServiceDns form engine is:" + serviceDns);
		} else {
			NpnsLog.trace(TAG, "hst00043 getServiceDns service don't start ");
		}
		return serviceDns;
	}

	/** 获取 针对sag的 dns解析的服务器地址 */
	public static String getServiceIp(Context context) {
		// Uses the same "1"/"0"/engine-value fallback as getServiceDns.
		if (context == null) {
			NpnsLog.error(TAG, "getServiceIp | context is null!");
			return "1";
		}
		NpnsLog.trace(TAG, "hst00043 getServiceIp ing...");
		String serviceIp = "0";
		if (Service.mEngineAdapter != null) {
			serviceIp = Service.mEngineAdapter.nmsGetServiceIp();
			NpnsLog.trace(TAG, "hst00043 getServiceIp form engine is:" + serviceIp);
		} else {
			NpnsLog.trace(TAG, "hst00043 getServiceIp service don't start ");
		}
		return serviceIp;
	}
}
