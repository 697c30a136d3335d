/*
 * Listens for connectivity broadcasts and turns the current network state into a packed flag for
 * the push engine, and offers static helpers that describe the network for logs. onReceive reads
 * activity and Wi-Fi state through NpnsCommon and builds the flag with getFlag. It passes the
 * event through the isFristGetAction debounce and only then forwards the flag to
 * Service.mEngineAdapter. The debounce state lives in static fields, so every instance of the
 * receiver in the process shares it.
 */
package com.obvivex.npns.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.provider.Settings;

import com.obvivex.npns.Service;
import com.obvivex.npns.statistics.NpnsStatisticsInfo;
import com.obvivex.npns.util.NpnsCommon;
import com.obvivex.npns.util.NpnsLog;

import java.util.Timer;
import java.util.TimerTask;

public class NpnsNetworkStateReceiver extends BroadcastReceiver {

	public static final String TAG = NpnsNetworkStateReceiver.class
			.getSimpleName();

	/**
	 * Connection states, shifted into the upper 16 bits of the flag that getFlag builds.
	 */
	public static final int HPNS_NETWORK_CONNECTED = 0x1;
	public static final int HPNS_NETWORK_DISCONNECT = 0x2;

	public static final int TAG_BIT_MASK = 0x10;
	/**
	 * Network type tags OR-ed into the low bits of that flag.
	 */
	public static final int TAG_WIFI = 0x1;
	public static final int TAG_GPRS = 0x2;
	public static final int TAG_MANUAL = 20;

	public static boolean wifiAlwaysOn = false;

	public static WifiManager.WifiLock mWifiLock = null;
	public static PowerManager.WakeLock mWakeLock = null;

	/**
	 * This setter and the four that follow only write a trace line; getFlag calls them, but they
	 * change no device setting.
	 */
	public static void SetBackgroundData(Context context, int setting) {
		NpnsLog.trace(TAG, "set background data setting :" + setting);
	}

	public static void SetWifiAlwaysOn(Context context) {
		NpnsLog.trace(TAG, "SetWifiAlwaysOn | ignore");
	}

	public static void SetWifiAlwaysOff(Context context) {
		NpnsLog.trace(TAG, "SetWifiAlwaysOff | ignore");
	}

	public static void SetGPRSAlwaysOn(Context context) {
		NpnsLog.trace(TAG, "SetGPRSAlwaysOn | ignore");
	}

	public static void SetGPRSAlwaysOff(Context context) {
		NpnsLog.trace(TAG, "SetGPRSAlwaysOff | ignore");
	}

	@Deprecated
	public static void EnableWifi(Context context) {
		// Turns Wi-Fi on only when a WifiManager exists and Wi-Fi is currently off, and records
		// that in wifiAlwaysOn.
		WifiManager wifimanager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (wifimanager != null && !wifimanager.isWifiEnabled()) {
			NpnsLog.trace(TAG, "wifi is not enable where set wifi enable");
			wifimanager.setWifiEnabled(true);
			wifiAlwaysOn = true;
		}else{
			NpnsLog.trace(TAG, "wifi manager is null when set wifi enable ");
		}
	}

	@SuppressWarnings("deprecation")
	public static String displayNetWorkInfo(Context context) {
		String networkStr = "network:";
		String NetWorkName = "";
		ConnectivityManager conman = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetWorkInfo = conman.getActiveNetworkInfo();
		if (activeNetWorkInfo != null) {
			String extraInfo = activeNetWorkInfo.getExtraInfo();
			if (extraInfo != null) {
				networkStr += extraInfo;
			}
		}
		NetworkInfo mobileInfo = conman.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE);
		boolean mobileNetWork = mobileInfo != null && mobileInfo.isConnected();
		boolean wifiNetWork = conman.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).isConnected();
		
		// Wi-Fi takes precedence: when both Wi-Fi and mobile are connected, only the Wi-Fi type is
		// reported.
		if (wifiNetWork) {
			WifiManager WifiMag = ((WifiManager) context.getSystemService("wifi"));
			if (WifiMag == null) {
				NpnsLog.error(TAG, "displayNetWorkInfo | wifi manager is null");
			}else{
				WifiInfo wifiInfo = WifiMag.getConnectionInfo();
				if (wifiInfo != null) {
					NetWorkName = wifiInfo.getSSID();
				}
			}
			networkStr = networkStr + NetWorkName + ",network type: wifi";

			// check wifi sleep policy
			networkStr = networkStr + ", sleep policy:";
			try {
				ContentResolver cr = context.getContentResolver();
				// getInt without a default throws when the setting is absent; the catch then logs
				// and leaves the text after "sleep policy:" empty.
				int wifi_sleep_policy = Settings.System.getInt(
						cr,
						Settings.System.WIFI_SLEEP_POLICY);
				switch ((int) wifi_sleep_policy) {
				case Settings.System.WIFI_SLEEP_POLICY_DEFAULT:
					networkStr = networkStr + "default";
					break;
				case Settings.System.WIFI_SLEEP_POLICY_NEVER_WHILE_PLUGGED:
					networkStr = networkStr + "never while plugged";
					break;
				case Settings.System.WIFI_SLEEP_POLICY_NEVER:
					networkStr = networkStr + "never";
					break;
				default:
					networkStr = networkStr + "unkown policy-" + wifi_sleep_policy;
					break;
				}
			} catch (Exception e) {
				NpnsLog.error(TAG, "get wifi policy error, reason:" + e.getMessage());
			}

			networkStr = networkStr + ", stayon policy:";
			try {
				ContentResolver cr = context.getContentResolver();
				int stay_on_while_plugged_in = Settings.System.getInt(
						cr, Settings.System.STAY_ON_WHILE_PLUGGED_IN);
				// The stay-on setting is a bit set of plug types, so AC plus USB (1 | 2 = 3) maps
				// to "both", and any other value falls to the default branch with its raw number.
				switch ((int) stay_on_while_plugged_in) {
				case 0:
					networkStr = networkStr + "never";
					break;
				case BatteryManager.BATTERY_PLUGGED_AC:
					networkStr = networkStr + "ac";
					break;
				case BatteryManager.BATTERY_PLUGGED_USB:
					networkStr = networkStr + "usb";
					break;
				case BatteryManager.BATTERY_PLUGGED_AC
						| BatteryManager.BATTERY_PLUGGED_USB:
					networkStr = networkStr + "both";
					break;
				default:
					networkStr = networkStr + "unkown policy-"
							+ stay_on_while_plugged_in;
					break;

				}
			} catch (Exception e) {
				NpnsLog.error(TAG, "get wifi stayon policy error, reason:" + e.getMessage());
			}
		} else if (mobileNetWork) {
			networkStr = networkStr + ", network type: mobile";
		}
		// check airplane mode
		networkStr = networkStr + ", airplane mode:" + isAirplaneModeOn(context);

		networkStr = networkStr + ", background data setting:"
				+ isBackgroundDataOn(context);
		return networkStr;
	}

	@Deprecated
	public static boolean getAccessPoint(Context context)
	{
		// Returns true only when an active network exists and reports itself available.
		ConnectivityManager conman = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=conman.getActiveNetworkInfo();
		if (info != null && info.isAvailable())
			return true;
		return false;
	}
	
	public static String isAirplaneModeOn(Context context) {
		// Reads with a default of 0, so a device lacking the setting reports "off" instead of
		// throwing.
		return 0 != android.provider.Settings.System.getInt(
				context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) ? "on" : "off";
	}

	@SuppressWarnings("deprecation")
	public static String isBackgroundDataOn(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager != null
				&& conManager.getBackgroundDataSetting()) {
			return "on";
		} else {
			return "off";
		}
	}

	/**
	 * Packs state and type into one int; with refresh the two passed booleans are replaced by
	 * fresh NpnsCommon readings. Connected over Wi-Fi gives (1 << 16) | 1 = 65537; disconnected
	 * without Wi-Fi gives (2 << 16) | 2 = 131074.
	 */
	public static int getFlag(Context context, boolean refresh, boolean networkActive, boolean wifiConnected){
		int flag = HPNS_NETWORK_CONNECTED;
		// With no context the flag stays the bare HPNS_NETWORK_CONNECTED value 1, with nothing
		// shifted and no type tag.
		if (context == null) {
			NpnsLog.error(TAG, "getFlag | context is null!");
			return flag;
		}

		if (refresh) {
			networkActive = NpnsCommon.isNetworkActive(context);
			wifiConnected = NpnsCommon.isWifiConnected(context);
		}

		// network state in the high 16 bits, network type tag in the low bits
		if (networkActive) {
			flag = HPNS_NETWORK_CONNECTED << 16;
			if (wifiConnected) {
				SetGPRSAlwaysOff(context);
				SetWifiAlwaysOn(context);
				flag |= TAG_WIFI;
			} else {
				SetWifiAlwaysOff(context);
				SetGPRSAlwaysOn(context);
				flag |= TAG_GPRS;
			}
		} else {
			// Even when disconnected a type tag is still set: Wi-Fi if it reports connected,
			// otherwise the mobile tag.
			flag = HPNS_NETWORK_DISCONNECT << 16;
			if (wifiConnected) {
				flag |= TAG_WIFI;
			} else {
				flag |= TAG_GPRS;
			}
			SetWifiAlwaysOff(context);
			SetGPRSAlwaysOff(context);
		}
		NpnsLog.trace(TAG, "getFlag | flag="+flag);
		return flag;
	}
	
	
	/**
	 * Debounce gates for isFristGetAction, one for network-up and one for network-down events;
	 * true means the next event of that kind is accepted.
	 */
	public static boolean isNetActive = true;
	public static boolean isNetClose = true;
	/**
	 * Returns true for the first event of the given kind and then closes that gate for 3000 ms, so
	 * repeats within the window return false; the two gates are independent, so an up event right
	 * after a down event still passes.
	 */
	private boolean isFristGetAction(Context context ,boolean isNetOn) {
		if (isNetOn) {
			if (true == isNetActive) {
				isNetActive = false;
				// A daemon Timer reopens the gate after the delay and then cancels itself.
				final Timer timer = new Timer(true);
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						isNetActive = true;
						timer.cancel();

					}
				}, 3000);
				return true;
			} else {
				return false;
			}

		} else {
			if (true == isNetClose) {
				isNetClose = false;
				final Timer timer = new Timer(true);
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						isNetClose = true;
						timer.cancel();

					}
				}, 3000);
				return true;
			} else {
				return false;
			}

		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null) {
			NpnsLog.error(TAG, "onReceive | context is null!");
			return;
		}

		if (intent == null || intent.getAction() == null) {
			NpnsLog.error(TAG, "onReceive | intent/action is null!");
			return ;
		}
		
		// Both states are read once here and passed to getFlag with refresh false, so the flag
		// matches the values logged below.
		boolean networkActive = NpnsCommon.isNetworkActive(context);
		boolean wifiConnected = NpnsCommon.isWifiConnected(context);
		
		if (ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED.equals(intent.getAction())) {
			// background data changes need no handling here
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			int flag = getFlag(context, false, networkActive, wifiConnected);
			NpnsLog.trace(TAG, "CONNECTIVITY_CHANGE" + " isNetworkActive:" + (networkActive ? 1 : 0) + " isWifiConnected:" + (wifiConnected ? 1 : 0));
			// The flag is computed before the debounce check, but a suppressed event returns
			// without sending it or counting it.
			if(!isFristGetAction(context, networkActive)){
				NpnsLog.trace(TAG, "NpnsNetworkStateReceiver get needless CONNECTIVITY_ACTION");
				return;
			}
			
			// Without an engine adapter the change is dropped and not counted in
			// networkChangeTime.
			if(Service.mEngineAdapter != null) {
				Service.mEngineAdapter.nmsProcessNetworkStatechanged(flag);
				NpnsStatisticsInfo.networkChangeTime++;
			}
		} else {
			NpnsLog.error(TAG, "onReceive | action is UNKNOWN!");
			return ;
		}
	}
}
