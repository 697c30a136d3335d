/*
 * Exposes device-policy actions such as radio, storage, call, SMS, app and power controls by
 * forwarding each one as a remote call to a plugin service. Every public action first calls
 * getPlugin, which checks the manufacturer and the plugin package, binds through EmmCore and
 * retries a failed bind. The action then invokes the matching plugin method. Each wrapper returns
 * false when no service is available or the call throws RemoteException, and otherwise returns the
 * plugin's own answer, so a false result does not tell these cases apart. The static retryCount is
 * shared by every caller: getPlugin spends it and only resetRetryCount restores it.
 */
package device.policy.miui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import app.activation.EmmCore;
import app.logging2.Logger;
import app.device.monitor.DeviceInfo2;

import com.obvivex.emm.service.MiuiPluginService;

public class MiuiPluginController {
	public static final String TAG = "c";
	/**
	 * Created lazily in getInstance; volatile so that a thread seeing it non-null also sees a
	 * fully constructed controller under the double-checked locking there.
	 */
	public static volatile MiuiPluginController instance;
	/**
	 * Used only by isMiuiPluginInstalled to reach the PackageManager.
	 */
	public Context context;
	/**
	 * Bind retries left for getPlugin, shared by all callers. A value of 2 allows up to three bind
	 * attempts in one call. A successful bind leaves it unchanged, so once it reaches 0 each later
	 * getPlugin call tries binding once until resetRetryCount runs.
	 */
	public static int retryCount = 2;

	public MiuiPluginController(Context context) {
		this.context = context;
	}

	public static MiuiPluginController getInstance(Context context) {
		if (instance == null) {
			synchronized (MiuiPluginController.class) {
				// The second null check inside the lock stops two threads that both passed the
				// outer check from each building an instance. The context from the first
				// successful call is kept, and later context arguments are ignored.
				if (instance == null) {
					instance = new MiuiPluginController(context);
				}
			}
		}
		return instance;
	}

	public static void resetRetryCount() {
		// getPlugin never calls this, so a caller must invoke it before a later failed bind will
		// retry again.
		retryCount = 2;
	}

	/**
	 * configure GPS policy
	 * 
	 * @return operation result
	 */
	public final boolean restrictGps(boolean flag) {
		// Stays false unless the plugin answers, so a missing service, a RemoteException and a
		// plugin refusal all return false; every wrapper below follows this pattern.
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "restrictGps MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "restrictGps:" + flag);
			try {
				// The flag is forwarded unchanged, and its effect on the device is decided by the
				// plugin.
				result = miuiService.restrictGps(flag);
				Logger.logDebug(TAG, "restrictGps result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "restrictGps exception:" + e);
			}
		}

		return result;
	}

	/**
	 * force open GPS
	 * 
	 * @return operation result
	 */
	public final boolean forceOpenGps() {
		// Takes no flag but otherwise has the same null-service and RemoteException handling as
		// restrictGps.
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "restrictGps MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "force open gps");
			try {
				result = miuiService.forceOpenGps();
				Logger.logDebug(TAG, "force open gps:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "force open gps exception:" + e);
			}
		}

		return result;
	}

	/**
	 * configure Bluetooth policy
	 *
	 * @return operation result
	 */
	public final boolean restrictBluetooth(boolean flag) {
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "restrictGps MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "restrictBlueTooth:" + flag);
			try {
				result = miuiService.restrictBluetooth(flag);
				Logger.logDebug(TAG, "restrictBluetooth result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "restrictBluetooth exception:" + e);
			}
		}

		return result;
	}

	/*
	 * show the miui plugin app icon
	 */
	public final boolean showPluginIcon() {
		// XiaomiPolicyHelper.recoverXiaomiPolicy calls this first, before it clears each
		// restriction.
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "show miui PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "show miui plugin app icon");
			try {
				result = miuiService.showAppIcon();
				Logger.logDebug(TAG, "show miui plugin app icon:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "show miui plugin app icon Exception:" + e);
			}
		}
		return result;
	}

	/**
	 * configure MTP policy
	 * 
	 * @return operation result
	 */
	public final boolean restrictMtp(boolean flag) {
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "restrictMTP MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "restrictMTP:" + flag);
			try {
				result = miuiService.restrictMtp(flag);
				Logger.logDebug(TAG, "restrictMTP result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "restrictMTP exception:" + e);
			}
		}

		return result;
	}

	/**
	 * configure WIFI policy
	 * 
	 * @return operation result
	 */
	public final boolean restrictWifi(boolean flag) {
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "restrictWIFI MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "restrictWIFI:" + flag);
			try {
				result = miuiService.restrictWifi(flag);
				Logger.logDebug(TAG, "restrictWIFI result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "restrictWIFI exception:" + e);
			}
		}

		return result;
	}

	/**
	 * configure USB debug policy
	 * 
	 * @return operation result
	 */
	public final boolean restrictUsbDebug(boolean flag) {
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "restrictUSBDebug MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "restrictUSBDebug:" + flag);
			try {
				result = miuiService.restrictUsbDebug(flag);
				Logger.logDebug(TAG, "restrictUSBDebug result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "restrictUSBDebug exception:" + e);
			}
		}

		return result;
	}

	/**
	 * disable or enable sd card
	 * 
	 * @return operation result
	 */
	public final boolean restrictSdCard(boolean flag) {
		boolean result = false;
		MiuiPluginService emuiService = getPlugin();
		if (null == emuiService) {
			Logger.logDebug(TAG, "restrictSDCard MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "restrictSDCard:" + flag);
			try {
				result = emuiService.restrictSdCard(flag);
				Logger.logDebug(TAG, "restrictSDCard result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "restrictSDCard exception:" + e);
			}
		}

		return result;
	}

	/**
	 * configure safe mode policy
	 * 
	 * @return operation result
	 */
	public final boolean restrictSafeMode(boolean flag) {
		boolean result = false;
		MiuiPluginService emuiService = getPlugin();
		if (null == emuiService) {
			Logger.logDebug(TAG, "restrictSafeMode MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "restrictSafeMode:" + flag);
			try {
				result = emuiService.restrictSafeMode(flag);
				Logger.logDebug(TAG, "restrictSafeMode result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "restrictSafeMode exception:" + e);
			}
		}

		return result;
	}

	/**
	 * OTG transport policy
	 * 
	 * @return operation result
	 */
	public final boolean restrictOtg(boolean flag) {
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "restrictOTG MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "restrictOTG:" + flag);
			try {
				result = miuiService.restrictOtg(flag);
				Logger.logDebug(TAG, "restrictOTG result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "restrictOTG exception:" + e);
			}
		}

		return result;
	}

	/**
	 * NFC control
	 * 
	 * @return operation result
	 */
	public final boolean restrictNfc(boolean flag) {
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "restrictNFC MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "restrictNFC:" + flag);
			try {
				result = miuiService.restrictNfc(flag);
				Logger.logDebug(TAG, "restrictNFC result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "restrictNFC exception:" + e);
			}
		}

		return result;
	}

	/**
	 * restrict phone call-in
	 * 
	 * @return operation result
	 */

	public final boolean restrictPhoneCallIn(boolean flag) {
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "restrict phone call in MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "restrict phone call in:" + flag);
			try {
				result = miuiService.restrictPhoneCallIn(flag);
				Logger.logDebug(TAG, "restrict phone call in result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "restrict phone call in exception:" + e);
			}
		}

		return result;
	}

	/**
	 * restrict phone call-out
	 * 
	 * @return operation result
	 */
	public final boolean restrictPhoneCallOut(boolean flag) {
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "restrict phone call out MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "restrict phone call out:" + flag);
			try {
				result = miuiService.restrictPhoneCallOut(flag);
				Logger.logDebug(TAG, "restrict phone call out result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "restrict phone call out exception:" + e);
			}
		}

		return result;
	}

	/**
	 * restrict SMS-in
	 * 
	 * @return operation result
	 */
	public final boolean restrictSmsIn(boolean flag) {
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "restrict SMS in MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "restrict SMS in:" + flag);
			try {
				result = miuiService.restrictSmsIn(flag);
				Logger.logDebug(TAG, "restrict SMS in result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "restrict SMS in exception:" + e);
			}
		}

		return result;
	}

	/**
	 * restrict SMS-out
	 * 
	 * @return operation result
	 */
	public final boolean restrictSmsOut(boolean flag) {
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "restrict SMS out MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "restrict SMS out:" + flag);
			try {
				result = miuiService.restrictSmsOut(flag);
				Logger.logDebug(TAG, "restrict SMS out result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "restrict SMS out exception:" + e);
			}
		}

		return result;
	}

	/**
	 * get plugin service
	 * 
	 * @return plugin service
	 */
	/** Same as getPlugin. */
	public final MiuiPluginService getPluginService() {
		// Delegates to getPlugin, so it runs the same checks, binding and retries and can block
		// during the retry sleeps.
		return getPlugin();
	}

	/**
	 * Resolves the plugin service, or null. Example with retryCount at 2 and binding failing every
	 * time: the count drops 2 to 1 with a one-second sleep, then 1 to 0 with another sleep, and
	 * the third failure skips the retry branch and returns null. That is three bind attempts and
	 * about two seconds of blocking.
	 */
	public final MiuiPluginService getPlugin() {
		MiuiPluginService emuiService = null;
		// The manufacturer and package checks run again on each recursive retry, so a plugin
		// removed between attempts ends the call with null instead of another bind.
		if (!(XiaomiPolicyHelper.isXiaomiDevice() && isMiuiPluginInstalled())) {
			Logger.logDebug(TAG, "device or miui plugin error");
			return null;
		}

		// binding is successful
		if (EmmCore.bindMiuiService()) {
			// On a successful bind, the service comes from EmmCore's cached reference rather than
			// from the bind call itself.
			emuiService = EmmCore.getMiuiServiceCached();
		} else {
			// retry count > 0 binding again
			if (retryCount > 0) {
				Logger.logDebug(TAG, "bind miui plugin service failure! remaining  try binding again nub:" + retryCount);
				// Decremented before the sleep and recursion, so recursion depth is bounded by the
				// starting count and cannot loop forever while binding keeps failing.
				retryCount--;
				try {
					// Blocks the calling thread for one second between attempts.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// Catching the exception clears the thread's interrupt status, and the retry
					// then proceeds at once without finishing the wait.
					e.printStackTrace();
				}
				return getPlugin();
			}

		}

		// Null here means the last bind attempt failed and no retries were left.
		return emuiService;
	}

	/**
	 * install app
	 * 
	 * @return operation result
	 */
	public final boolean installApp(String packageName) {
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "install app MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "install app");
			try {
				// The package name goes to the plugin as given, with no null or empty check in
				// this method.
				result = miuiService.installApp(packageName);
				Logger.logDebug(TAG, "install app:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "install app exception:" + e);
			}
		}

		return result;
	}

	/**
	 * uninstall app
	 * 
	 * @return operation result
	 */
	public final boolean uninstallApp(String packageName) {
		boolean result = false;
		MiuiPluginService  miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "uninstall app MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "uninstall app");
			try {
				result = miuiService.uninstallApp(packageName);
				Logger.logDebug(TAG, "uninstall app:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "uninstall app exception:" + e);
			}
		}

		return result;
	}

	/**
	 * Forwards the package name and the integer flag unchanged; the meaning of each flag value is
	 * defined by the plugin.
	 */
	public final boolean setAppPermissions(String packageName, int flag) {
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "app set permissions PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "app set permissions");
			try {
				result = miuiService.setAppPermissions(packageName, flag);
				Logger.logDebug(TAG, "app set permissions:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "app set permissions Exception:" + e);
			}
		}
		return result;
	}

	public final boolean cancelAppPermissions(String packageName) {
		boolean result = false;
		MiuiPluginService miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "cancel app permissions MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "cancel app permissions");
			try {
				// Uses the plugin's setAppPermissions call with a fixed flag of 0 rather than a
				// separate cancel call, so the result is whatever the plugin reports for that
				// flag.
				result = miuiService.setAppPermissions(packageName, 0);
				Logger.logDebug(TAG, "cancel app permissions:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "cancel app permissions exception:" + e);
			}
		}
		return result;
	}

	/**
	 * device reboot
	 * 
	 * @return operation result
	 */

	public final boolean rebootDevice() {
		boolean result = false;
		MiuiPluginService  miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "reboot device MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "reboot device");
			try {
				// Like shutdownDevice, takes no arguments and reports back the plugin's answer, or
				// false if the remote call throws.
				result = miuiService.rebootDevice();
				Logger.logDebug(TAG, "reboot device result:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "reboot device exception:" + e);
			}
		}

		return result;
	}

	/**
	 * device shutdown
	 * 
	 * @return operation result
	 */
	public final boolean shutdownDevice() {
		boolean result = false;
		MiuiPluginService  miuiService = getPlugin();
		if (null == miuiService) {
			Logger.logDebug(TAG, "shutdown device MIUI PLUGIN SERVICE IS NULL");
		} else {
			Logger.logDebug(TAG, "shutdown device");
			try {
				result = miuiService.shutdownDevice();
				Logger.logDebug(TAG, "shutdown device:" + result);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logDebug(TAG, "shutdown device exception:" + e);
			}
		}

		return result;
	}

	/**
	 * whether the device is xiaomi and the miui plugin app is installed
	 * 
	 * @return false:not installed true:installed
	 */
	public final boolean isMiuiPluginInstalled() {
		boolean flag = false;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which
			// returns false before the manufacturer is checked.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.obvivex.emm.miuiplugin", 0);
			// The manufacturer comparison ignores case, so "Xiaomi" and "XIAOMI" both pass, and
			// any other maker leaves the result false even when the package exists. Through
			// getPlugin, this check repeats one that isXiaomiDevice has just passed.
			if ("xiaomi".equalsIgnoreCase(DeviceInfo2.getManufacturer())) {
				// Only a non-null PackageInfo from a matching manufacturer yields true.
				flag = packageInfo == null ? false : true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logDebug(TAG, "miui plugin is not installed");
			return false;
		}
		return flag;
	}
}
