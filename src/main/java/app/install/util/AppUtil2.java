/*
 * Static helpers for a device-management agent: routing app installs and uninstalls to whichever
 * management back-end is bound, reconciling the server's app status with what is on the device,
 * launching apps or the safe container, and toggling launcher-visible components, wallpapers and
 * default launchers. Installs flow from installAppFromInfo to installApp2, which starts
 * AppInstallThread; results come back through dealAppInstallSuccess, notifyAppNotInstalled or
 * deployAppInstall. Uninstalls enter uninstallAppByType, pass to one uninstallBy method, and end
 * in onUninstallSuccess or dispatchInstallResult. Status changes go to AppStatusSyncService
 * through syncAppStatus. The shared state is static: currentDomainType (written by
 * checkAppRealStatus, read by checkLocalAppStatus), the two workInProfile caches, and the class
 * monitor that keeps uninstallAppByType and checkLocalAppStatus from overlapping.
 */
package app.install.util;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obvivex.emm.plugin.aidl.HuaweiPluginService;
import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.AppConfigModel;
import com.obvivex.emmsdk.base.model.LocalAppInstalledModel;
import com.obvivex.emmsdk.base.model.PresetDeviceOwnerConfigModel;
import com.obvivex.emmsdk.base.model.PushAppInfoModel;
import com.obvivex.emmsdk.component.firewall.NetworkPolicyManager;
import com.obvivex.emmsdk.component.knox.aidl.LauncherEdmManager;
import com.obvivex.emmsdk.component.knox.util.KnoxUtil;
import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.obvivex.emmsdk.component.policy.PolicyTypeEnums;
import com.obvivex.emmsdk.component.ui.alert.AlertPushWifiTipActivity;
import com.obvivex.emmsdk.service.AppDownloadService;
import com.obvivex.emmsdk.service.AppStatusSyncService;
import com.obvivex.emmsdk.util.LocalVpnUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.activation.EmmCore;
import h.b0.f.c.update.UpdateCheckManager;
import app.appmanage.TdDualLauncher;
import app.appmanage.TdDualManager;
import app.appmanage.TdDualPolicy;
import app.container.YuanXinPolicyManager;
import app.control.EmmFacade;
import app.control.LoginFlow;
import app.control.model.ActionRecord;
import app.db.schema.DaoFactory;
import app.db.schema.dao.PushAppInfoDao;
import app.device.admin.DeviceAdminManager;
import app.device.monitor.DeviceInfo2;
import app.device.monitor.SharedPreferenceManager;
import app.download.task.PrepareDownloadTask;
import app.fence.FenceBridge;
import app.im.auth.ImAuthManager;
import app.logging2.DeviceConstants;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.manager.PrefsManager;
import app.manager.SandboxUtil;
import app.permission.XiaomiEnterpriseManager;
import h.b0.f.d.policy.PolicyUtil;
import app.policy.huawei.HuaWeiEmuiPolicy;
import app.policy.huawei.HuaWeiPolicyManager;
import app.policy.violation.LocalAppStore;
import app.prefs2.EmmPrefs;
import app.prefs2.ServerConfig;
import app.prefs2.UserStore;
import app.storage.paths.DownloadDirectory;
import app.util.AppConfigHelper;
import app.util.ComplianceHelper;
import app.util.AppInstallUtils;
import app.util.CacheStore;
import app.util.EmmShellUtil;
import app.util.FileIntentHelper;
import app.util.FileUtils2;
import app.util.InputMethodUtils;
import app.util.SignUtil;
import app.xiaomi.XiaomiEnterpriseUtil;
import device.admin.DeviceAdminHelper;
import device.admin.DeviceOwnerManager;
import device.policy.DevicePolicyHelper;
import device.policy.miui.MiuiPluginController;
import device.policy.miui.XiaomiPolicyHelper;
import device.policy.safe.SamsungPluginUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * mdm核心功能类
 */

@NBSInstrumented
public class AppUtil2 {
	
	/**
	 * Same value as PackageManager.COMPONENT_ENABLED_STATE_DISABLED.
	 */
	public static final int DISABLED_STATE  = 2;
	public static final String LOG_TAG = "AppUtil";
	public static final String SHELL_PACKAGE = "com.obvivex.emmshell";
	/**
	 * Type codes for scheduleDelayedUninstall. 100 runs the plugin-service uninstall after the
	 * delay and 101 opens the interactive uninstall flow. The 100 code is used by
	 * uninstallByHuawei, not by the device-owner path.
	 */
	public static final int UNINSTALL_TYPE_DEVICE_OWNER = 100;
	public static final int UNINSTALL_TYPE_SAMSUNG = 101;
	/**
	 * Activity class names that setMdmIconEnabled matches with contains. ENTRY_ACTIVITY is also
	 * disabled by the safe-region setters.
	 */
	public static final String ENTRY_ACTIVITY = "com.nq.mdm.EntryActivity";
	public static final String FIRST_ACTIVITY = "com.nq.ui.view.MdmFirstActivity";

	/**
	 * Domain type of the app last passed to checkAppRealStatus. checkLocalAppStatus reads it in
	 * its status-0 case, so checkAppStatus, which does not set it, sees whatever value the last
	 * real-status check left.
	 */
	public static int currentDomainType;

	public static String getAppLabel(Context context, String packageName) {
		// Looks up the label through the application info. Any failure, such as an unknown
		// package, is logged and null is returned.
		String result = null;
		PackageManager pm = context.getPackageManager();
		if (TextUtils.isEmpty(result)) {
			try {
				ApplicationInfo info = pm.getApplicationInfo(packageName,
						PackageManager.GET_META_DATA);
				result = pm.getApplicationLabel(info).toString();
			} catch (Exception e) {
				Logger.logError(LOG_TAG, "exception:" + e);
			}
		}
		return result;
	}

	public static boolean isNonSafeDomainApp(final Context context, final String packageName) {
		// True only when the stored local record has domain type 2 and the package is not a
		// sandbox app. A package with no stored record gives false.
		final LocalAppInstalledModel appinfo = LocalAppStore.getInstance(context).getByPackage(packageName);
		if (appinfo == null) {
			return false;
		}
		if(2 == appinfo.getDomainType() && !SandboxUtil.isSandboxApp(packageName)){
			return true;
		}
		return false;
	}

	public static void hideSafeAndLifeRegion(Context context) {
		// Disables the safe-region switch activity and enables the life-region one. It then kills
		// the background processes of every package that answers the home intent, so an idle
		// launcher restarts and reloads the changed entries.
		Logger.logDebug(LOG_TAG, "setLifeVisibleAndSafeDis");
		PackageManager packageManager = context.getApplicationContext().getPackageManager();
		packageManager.setComponentEnabledSetting(new ComponentName(context, "com.obvivex.emmsdk.component.ui.SwitchSafeRegionActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		packageManager.setComponentEnabledSetting(new ComponentName(context, "com.obvivex.emmsdk.component.ui.SwitchLifeRegionActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo app : apps) {
			if (app.activityInfo != null){
				ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				manager.killBackgroundProcesses(app.activityInfo.packageName);
				Logger.logDebug(LOG_TAG, "setLifeVisibleAndSafeDis     killBackgroundProcesses:" + app.activityInfo.packageName);
			}
		}
	}

	public static List<String> getContactsAppPackages(Context context) {
		// Collects the package of each activity that handles the list-contacts action. A package
		// with several such activities appears more than once.
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent();
		intent.setAction("com.android.contacts.action.LIST_CONTACTS");
		List<ResolveInfo> targets = packageManager.queryIntentActivities(intent, 0);
		List<String> contactsAppPackages = new ArrayList<>();
		for (ResolveInfo info : targets) {
			if (info.activityInfo != null) {
				contactsAppPackages.add(info.activityInfo.packageName);
			}
		}
		return contactsAppPackages;
	}

	public static void setProfileLifeRegionVisible(Context context, boolean visible) {
	    // Enables or disables the second device switch activity, then restarts background
	    // launchers the same way hideSafeAndLifeRegion does.
	    Logger.logDebug(LOG_TAG, "setProfileLifeRegionVisible");
		PackageManager packageManager = context.getApplicationContext().getPackageManager();

		if (visible) {
			packageManager.setComponentEnabledSetting(new ComponentName(context, "com.obvivex.emmsdk.component.ui.SwitchDeviceTwoActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		} else {
			packageManager.setComponentEnabledSetting(new ComponentName(context, "com.obvivex.emmsdk.component.ui.SwitchDeviceTwoActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo app : apps) {
			if (app.activityInfo != null) {
				ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				manager.killBackgroundProcesses(app.activityInfo.packageName);
			}
		}
	}

	public static void setLifeRegionVisible(Context context, boolean visible) {
		// Toggles the first profile switch activity and restarts background launchers so the
		// change shows.
		Logger.logDebug(LOG_TAG, "setLifeRegionVisible");
		PackageManager packageManager = context.getApplicationContext().getPackageManager();
		if (visible) {
			packageManager.setComponentEnabledSetting(new ComponentName(context, "com.obvivex.emmsdk.component.ui.SwitchProfileOneActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		} else {
			packageManager.setComponentEnabledSetting(new ComponentName(context, "com.obvivex.emmsdk.component.ui.SwitchProfileOneActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo app : apps) {
			if (app.activityInfo != null){
				ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				manager.killBackgroundProcesses(app.activityInfo.packageName);
			}
		}
	}

	public static void setRegionVisibleNoop(Context context, boolean visible) {

	}

    public static void setProfileSafeRegionVisible(Context context, boolean visible) {
		// The entry activity is disabled whatever visible is. Only the second profile switch
		// activity follows the flag, and then background launchers are restarted.
		Logger.logDebug(LOG_TAG, "setProfileSafeRegionVisible");
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        packageManager.setComponentEnabledSetting(new ComponentName(context, ENTRY_ACTIVITY), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        if (visible) {
            packageManager.setComponentEnabledSetting(new ComponentName(context, "com.obvivex.emmsdk.component.ui.SwitchProfileTwoActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            packageManager.setComponentEnabledSetting(new ComponentName(context, "com.obvivex.emmsdk.component.ui.SwitchProfileTwoActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo app : apps) {
            if (app.activityInfo != null){
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                manager.killBackgroundProcesses(app.activityInfo.packageName);
            }
        }
    }

	public static void setSafeRegionVisible(Context context, boolean visible) {
		// Works like setProfileSafeRegionVisible but for the first device switch activity; the
		// entry activity is always disabled first.
		Logger.logDebug(LOG_TAG, "setSafeRegionVisible");
		PackageManager packageManager = context.getApplicationContext().getPackageManager();
		packageManager.setComponentEnabledSetting(new ComponentName(context, ENTRY_ACTIVITY), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		if (visible) {
			packageManager.setComponentEnabledSetting(new ComponentName(context, "com.obvivex.emmsdk.component.ui.SwitchDeviceOneActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		} else {
			packageManager.setComponentEnabledSetting(new ComponentName(context, "com.obvivex.emmsdk.component.ui.SwitchDeviceOneActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo app : apps) {
			if (app.activityInfo != null){
				ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				manager.killBackgroundProcesses(app.activityInfo.packageName);
			}
		}
	}

	public static boolean isWorkInProfile(Context context) {
		// Kiosk mode is checked before the locked state, so a device in both states uses the
		// device-owner setting. In neither state the answer is false.
		if (DevicePolicyHelper.getInstance().isKioskMode(context)) {
			return isWorkInProfileByDeviceOwner(context);
		} else if (DevicePolicyHelper.getInstance().isLocked(context)) {
			return isWorkInProfileByProfileOwner(context);
		}
		return false;
	}

	/**
	 * device owner 下的workInProfile
	 */
	public static int workInProfileByDeviceOwner = -1;

	/**
	 * Cached flag for device-owner mode: -1 means not yet resolved and 1 means work in profile. It
	 * shares the workInProfile config key with the profile-owner cache.
	 */
	public static boolean isWorkInProfileByDeviceOwner(Context context) {
		// On the first call the stored workInProfile config is read, then the preset device-owner
		// config, whose value is stored back. If no preset exists the field stays -1 and the next
		// call tries again. Once resolved, later calls read only the field.
		if (workInProfileByDeviceOwner == -1) {

			workInProfileByDeviceOwner = AppConfigHelper.getIntValue(context, "workInProfile");
			if (workInProfileByDeviceOwner == -1) {
				PresetDeviceOwnerConfigModel model = DevicePolicyHelper.getInstance().getPresetConfig(context);
				if (model != null) {
					workInProfileByDeviceOwner = model.getAppConfig().getWorkInNewUser();
					Logger.logDebug(LOG_TAG, "isWorkInProfileByDeviceOwner  workInNewUser =" + workInProfileByDeviceOwner);
					AppConfigHelper.putIntValue(context, "workInProfile", workInProfileByDeviceOwner);
				}
			}
		}
		return workInProfileByDeviceOwner == 1;
	}

	/**
	 * profile owner 下的workInProfile
	 */
    public static int workInProfileByProfileOwner = -1;

	/**
	 * Reads the stored config first. When it is -1, the value comes from DeviceOwnerManager and is
	 * stored only if it is not -1. When a stored value already exists, the device-owner service is
	 * bound instead. Both steps run only while the cache is -1.
	 */
	public static boolean isWorkInProfileByProfileOwner(final Context context) {
		if (workInProfileByProfileOwner == -1) {
			workInProfileByProfileOwner = AppConfigHelper.getIntValue(context, "workInProfile");
			Logger.logDebug(LOG_TAG, "ConfigInfo.isWorkInProfileByProfileOwner = " + workInProfileByProfileOwner);
			if (workInProfileByProfileOwner == -1) {
				workInProfileByProfileOwner = DeviceOwnerManager.getInstance(context).isWorkInProfile();
				Logger.logDebug(LOG_TAG, "isWorkInProfileByProfileOwner = " + workInProfileByProfileOwner);
				if (workInProfileByProfileOwner != -1) {
				    AppConfigHelper.putIntValue(context, "workInProfile", workInProfileByProfileOwner);
				}
			} else {
				DeviceOwnerManager.getInstance(context).bindDeviceOwnerService();
			}
		}
		return workInProfileByProfileOwner == 1;
	}

	public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		// Scales each axis on its own, so the aspect ratio is not kept. A 540x960 bitmap scaled to
		// 1080x1920 uses factors 2.0 and 2.0; scaled to 1080x1080 it uses 2.0 and 1.125. Filtering
		// is on.
		int width = origin.getWidth();
		int height = origin.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		return newBM;
	}

	/**
	 * 获取设备上的浏览器应用
	 */
	public static List<String> getBrowserApps(Context mContext) {
		List<String> resolvePackageList = LocalVpnUtil.getBrowserPackageNames(mContext);
		// 只保留自家签名的浏览器应用
		List<String> vendorBrowserPackageList = new ArrayList<String>();
		// If a signature check throws, the loop stops and the browsers collected so far are
		// returned.
		try {

			for (String browserPgk : resolvePackageList) {
				if (SignUtil.isVendorSignedApp(mContext, browserPgk)) {
					vendorBrowserPackageList.add(browserPgk);
				}
			}
		} catch (Exception e) {
			Logger.logError(LOG_TAG, "getVendorBrowser apps exception:" + Log.getStackTraceString(e));
		}

		return vendorBrowserPackageList;
	}

	public static void uninstallAppByIntent(Context context, String packageName) {
		// Starts the system uninstall prompt for the package. NEW_TASK is needed because context
		// may not be an activity. Start failures are only logged.
		try {
			Uri socketUri = Uri.parse("package:" + packageName);
			Intent deleteIntent = new Intent(Intent.ACTION_DELETE, socketUri);
			deleteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(deleteIntent);
		} catch (Exception e) {
			Logger.logDebug(LOG_TAG, "uninstall app exception:" + e);
		}
	}

	public static void installApkFile(Context context, String filePath) {
		// Opens the APK in the system installer through a view intent whose data and type are set
		// by FileIntentHelper. Failures are only logged.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			FileIntentHelper.setFileIntentData(context, intent, "application/vnd.android.package-archive", new File(filePath));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.logDebug(LOG_TAG, "install app exception:" + e);
		}
	}

	public static void applyPluginPolicies(Context context, String packageName) {
		// Runs before an uninstall. For the three plugin packages named below it restores the
		// settings they governed and deletes the related policy history and flows. Any other
		// package is left untouched.
		if("com.nq.mdm.admin".equals(packageName)) {
			DeviceAdminHelper.getInstance(context).restoreDefaults(null);
		} else if("com.obvivex.emm.tddual_plugin".equals(packageName)) {
			TdDualPolicy.recoverRestrictions(context);
			PolicyUtil.deletePolicyHistoryAndFlows(context, PolicyTypeEnums.POLICY_TYPE_TD_DUAL_RESTRICTION.getCode());
		} else if("com.obvivex.emm.huaweiplugin".equals(packageName)) {
			HuaWeiEmuiPolicy.recoveryHuaWeiEMUIPolicy(context);
			PolicyUtil.deletePolicyHistoryAndFlows(context, PolicyTypeEnums.POLICY_EMUI_CONFIG_APP.getCode());
			PolicyUtil.deletePolicyHistoryAndFlows(context, PolicyTypeEnums.POLICY_EMUI_CONFIG_APN.getCode());
			PolicyUtil.deletePolicyHistoryAndFlows(context, PolicyTypeEnums.POLICY_EMUI_CONFIG_NET_WHITE_LIST.getCode());
		}
	}

	public static void clearSingleApp(Context context, String packageName) {
		// Reverse of addSingleApp: both restrictions are turned off before the single-app entry is
		// cleared.
		Logger.logDebug(LOG_TAG, "clearSingleApp");
		HuaWeiPolicyManager.getInstance(context).restrictSbep(false);
		HuaWeiPolicyManager.getInstance(context).restrictSingleApp(false);
		HuaWeiPolicyManager.getInstance(context).clearSingleApp(packageName);
	}

	public static String getDefaultApkHandlerPackage() {
		// Returns the package of the first activity that handles viewing an APK file, or an empty
		// string when none resolves.
		Intent viewIntent = new Intent(Intent.ACTION_VIEW);
		viewIntent.setDataAndType(Uri.parse("file://"), "application/vnd.android.package-archive");
		viewIntent.addCategory(Intent.CATEGORY_DEFAULT);
		List<ResolveInfo> installers = EmmCore.getAppContext().getPackageManager().queryIntentActivities(viewIntent, 0);
		String installerPackage = "";
		for (ResolveInfo installer : installers) {
			if (!TextUtils.isEmpty(installer.activityInfo.packageName)) {
				installerPackage = installer.activityInfo.packageName;
				break;
			}
		}
		return installerPackage;
	}

	public static String getLocalVersionName(Context ctx) {
		// Returns this app's version name, or an empty string if its own package info cannot be
		// read.
		String version = "";
		try {
			PackageManager manager = ctx.getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			version = info.versionName;
			Logger.logDebug("TAG", "本软件的版本。。" + version);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logError("TAG", "getLocalVersionName exception:" + e);
		}
		return version;
	}

	public static int getLocalVersionCode(Context ctx) {
		// Returns this app's version code, or 0 if its own package info cannot be read.
		int localVersionCode = 0;
		try {
			PackageManager manager = ctx.getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			localVersionCode = info.versionCode;
			Logger.logDebug("TAG", "本软件的版本。。" + localVersionCode);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logError("TAG", "getLocalVersion exception:" + e);
		}
		return localVersionCode;
	}

	/**
	 * 下载安装程序
	 */
	public static void startDownload(Context context, final AppInfo appInfo, boolean silence) {
		Logger.logDebug(LOG_TAG, "startDownload,appId:" + appInfo.appId + " ,packageName:" + appInfo.packageName + " ,version:" + appInfo.version + " ,fileHash:" + appInfo.fileHash + " ,versioncode: " + appInfo.versionCode + " ,url:" + appInfo.url);
		//如果该应用已经存在，并且版本号一致，则不进行强制安装
		String pkg = appInfo.packageName;
		int versionCode = AppUtil2.getInstalledVersionCode(context, pkg);
		// The download is skipped only when the installed version equals the server's and the
		// package is neither an unmanaged input method nor enabled in ImAuthManager. Example:
		// installed 5 and server 5 gives a skip; installed 4, or absent (-1), starts
		// PrepareDownloadTask.
		if (versionCode != -1 && versionCode == appInfo.versionCode && !InputMethodUtils.isUnmanagedInputMethod(context, pkg) && !ImAuthManager.getInstance().isEnabledFor(context, appInfo.packageName)) {
			Logger.logDebug(LOG_TAG, "app already installed in device,stop force install");
			return;
		}
		PrepareDownloadTask operation = new PrepareDownloadTask(context, appInfo, silence);
		operation.execute();
	}

	/**
	 * 静默安装
	 * 
	 */
	public static void installApp2(final Context context, String id, String packageName, int versionCode, boolean inKnox, boolean inUemContainer, boolean showIconOnSysDesktop, boolean enableUninstall) {
		// Steps in order: uninstall an unsigned copy of certain packages, stop if the same version
		// is present, apply the app-store policy, release launcher roles when installing this app
		// itself, build the APK path, then start AppInstallThread only if some install back-end is
		// available. If none is available, nothing is installed or reported.
		Logger.logInfo(LOG_TAG, "installApp('" + id + "','" + packageName + "',versionCode" + versionCode + ")");
		//检测app是否已安装,如果已安装，则取消安装
		int locVersionCode = getInstalledVersionCode(context, packageName);

		// For this fixed list of eight packages, an installed copy that is not vendor-signed is
		// uninstalled first, with the package name's hash code as its id. locVersionCode keeps the
		// value read before that uninstall.
		if ((packageName.equals("com.UCMobile") || packageName.equals("com.baidu.searchbox") || packageName.equals("com.qihoo.contents") || packageName.equals("sogou.mobile.explorer")
				|| packageName.equals("com.sohu.inputmethod.sogou") || packageName.equals("com.baidu.input") || packageName.equals("com.tencent.qqpinyin") || packageName.equals("com.baidu.aiboard"))
				&& !SignUtil.isVendorSignedApp(context, packageName) && locVersionCode >= 0) {
			uninstallAppByType(context, packageName.hashCode() + "", packageName);
		}
		if (locVersionCode != -1 && locVersionCode == versionCode) {
			Logger.logDebug(LOG_TAG, "app already installed in device,stop install app");
			return;
		}
		PolicyUtil.applyAppStore(context, packageName);
		// When this app installs itself, it is taken off the TdDual uninstall list and the default
		// launcher settings are cleared first.
		if (packageName.equals(context.getPackageName())) {
			TdDualPolicy.removeAppFromUninstallList(context, packageName);
			cancelDefaultLauncherAll();
			cancelSamsungDefaultLauncher();
		}
		if (packageName.equals("com.nq.safelauncher")) {
			cancelSamsungDefaultLauncher();
		}

		String filePath = getInstallPath(id, packageName, versionCode);
		if ("com.obvivex.emm.tddual_plugin".equalsIgnoreCase(packageName)) {
			TdDualPolicy.addPluginToInstallList(context);
		}

		Logger.logInfo(LOG_TAG, "versionCode:" + versionCode + ",inKnox:" + inKnox + ",inUemContainer:" + inUemContainer + ",showIconOnSysDesktop:" + showIconOnSysDesktop);
		// Apps meant for the UEM container return here, with no install and no status report.
		if (inUemContainer) {
			Logger.logDebug(LOG_TAG, "安装到UEM容器中");
			return;
		}

		// This is the same back-end set that AppInstallThread.run checks; when none is available,
		// no thread is started.
		if (DevicePolicyHelper.getInstance().isDeviceOwner(context) || EmmInternal.isPoliceIndustry() || EmmCore.bindServiceSuccess() || EmmCore.bindSamsungService() || inKnox || EmmCore.bindHuaweiService()
			|| TdDualLauncher.isPluginInstalled() || XiaomiEnterpriseUtil.isXiaomiEnterpriseSupported(context) || EmmCore.bindMiuiService()) {
			new AppInstallThread(inKnox, context, packageName, filePath, id, versionCode, locVersionCode, enableUninstall).start();
		}
	}

	public static String getInstallPath(String id, String packageName, int versionCode) {
		// With an active international admin, the APK goes in the app-private download directory;
		// otherwise it goes under DownloadDirectory.downloadPath, joined by plain string
		// concatenation. Example: id 42, version 7 and package com.example.app give
		// 42_7_com.example.app.apk.
		if (EmmInternal.isInternationalAdminActive()) {
			String installPath = EmmCore.getAppContext().getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + "/" + buildApkFileName(id, versionCode, packageName, null, 1);
			Logger.logDebug(LOG_TAG, "===workProfilePath===" + installPath);
			return installPath;
		} else {
			return DownloadDirectory.downloadPath + buildApkFileName(id, versionCode, packageName, null, 1);
		}
	}

	/**
	 * 按文件类型生成下载文件名：1-安装包，2-安全桌面背景，3-自定义桌面背景，其他取url中的文件名
	 */
	public static String buildApkFileName(String id, int versionCode, String packageName, String url, int fileType) {
		if (fileType == 1) {
			return id + "_" + String.valueOf(versionCode) + "_" + packageName + ".apk";
		}
		if (fileType == 2) {
			return "safe_launcher_bg.png";
		}
		if (fileType == 3) {
			return "custom_launcher_bg.png";
		}
		// For other types the file name is the part of url after its last slash, so dl/files/a.zip
		// gives a.zip. An empty url gives null.
		if (!TextUtils.isEmpty(url)) {
			return url.substring(url.lastIndexOf("/") + 1);
		}
		return null;
	}

	/**
	 * 华为上保活huawei 插件 某个app，如果没有安装，就安装，如果安装，就打开
	 * 
	 */

	public static void releaseHuaweiPlugin(Context context, boolean needUpdate) {
		String pkg = "com.obvivex.emm.huaweiplugin";
		// If the plugin is absent or needUpdate is set, the preset APK is copied to the download
		// directory and installed through installAppFromInfo; the copy result is only logged. If
		// the plugin is installed but not active, it is opened instead.
		if (getInstalledVersionCode(context, pkg) == -1 || needUpdate) {
			boolean result = FileUtils2.copyPresetApk(context, pkg, DownloadDirectory.downloadPath);
			Logger.logDebug(LOG_TAG, "release huawei plugin  success :" + result + "  needUpdate=" + needUpdate);
			AppInfo appInfo = new AppInfo();
			appInfo.packageName = pkg;
			installAppFromInfo(context, appInfo);
			Logger.logDebug(LOG_TAG, "installApp huawei plugin  app ");
		} else {
			if (!HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
				openApp(context, pkg);
			}
		}
	}

	/**
	 * Monitor that serializes getInstalledPackageInfo lookups across threads.
	 */
	public static final Object PACKAGE_INFO_LOCK = new Object();

	/**
	 * The installed version code of the package, or -1 when it is not installed.
	 */
	public static int getVersionCode(Context context, String packageName) {
		PackageInfo info = getInstalledPackageInfo(context, packageName);
		return info != null ? info.versionCode : -1;
	}

	public static int getInstalledVersionCodeInfo(Context context, String packageName) {
		return getVersionCode(context, packageName);
	}


	public static PackageInfo getInstalledPackageInfo(Context context, String packageName) {
		synchronized (PACKAGE_INFO_LOCK) {
			PackageInfo pi = null;
			try {
				// Tries four component flags in order and keeps the first lookup that succeeds.
				// Each failure is swallowed, so null means no flag found the package. An empty
				// name returns null at once.
				if (!TextUtils.isEmpty(packageName)) {
					try {
						pi = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
					} catch (Exception e) {
					}
					if (pi == null) {
						try {
							pi = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
						} catch (Exception e) {
						}
					}
					if (pi == null) {
						try {
							pi = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES);
						} catch (Exception e) {
						}
					}
					if (pi == null) {
						try {
							pi = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
						} catch (Exception e) {
						}
					}
					Logger.logDebug(LOG_TAG, "versioncode: -1,packageName:" + packageName);
					return pi;
				}
			} catch (final Exception localNameNotFoundException) {
				Logger.logDebug(LOG_TAG, "getInstalledAppInfo exception: " + localNameNotFoundException);
				return null;
			}
			return null;
		}
	}

	public static PackageInfo getInstalledPackageInfoQuiet(String packageName) {
		// Lock-free variant that uses the EmmCore app context. It tries three flags in a different
		// order, has no empty-name check, and returns null when every lookup fails.
		Context context = EmmCore.getAppContext();
		PackageInfo pi = null;
		try {
			pi = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
		}
		if (pi == null) {
			try {
				pi = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES);
			} catch (Exception e) {
			}
		}
		if (pi == null) {
			try {
				pi = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
			} catch (Exception e) {
			}
		}
		return pi;
	}

	/**
	 * 判断app是否安装
	 */
	public static boolean isAppInstalled(Context ctx, String pkgName) {
		// Scans all installed packages without regard to case. isAppInstalledExact is the
		// case-sensitive version, and it also handles a null list.
		boolean isInstall = false;
		PackageManager packageManager = ctx.getPackageManager();
		List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
		for (int i = 0; i < packageInfoList.size(); i++) {
			PackageInfo packageInfo = packageInfoList.get(i);
			if (packageInfo.packageName.equalsIgnoreCase(pkgName)) {
				isInstall = true;
				break;
			}
		}
		return isInstall;
	}

	/**
	 * 判断app是否安装 完全匹配
	 * 
	 * @param ctx
	 * @param packageName
	 */

	public static boolean isAppInstalledExact(Context ctx, String packageName) {
		PackageManager packageManager = ctx.getPackageManager();
		List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
		if (packageInfoList != null) {
			for (int i = 0; i < packageInfoList.size(); i++) {
				PackageInfo packageInfo = packageInfoList.get(i);
				if (packageName.equals(packageInfo.packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * MDM是否升级
	 */
	public static boolean isMdmVersionUpgraded(Context context) {
		// Remembers the last seen version code. With none stored (0 or less), the current code is
		// saved and false returned. A higher current code is saved and true returned once.
		// Example: stored 100 and current 105 gives true and stores 105, so the next call gives
		// false. A lower current code gives false and keeps 100.
		int lastMdmVersionCode = SharedPreferenceManager.getInstance().getInt2("lastMdmVersionCode");
		int currentVersionCode = getLocalVersionCode(context);
		Logger.logDebug(LOG_TAG, "lastMdmVersionCode=" + lastMdmVersionCode + "   currentVersionCode=" + currentVersionCode);
		if (lastMdmVersionCode <= 0) {
			SharedPreferenceManager.getInstance().putInt("lastMdmVersionCode", currentVersionCode);
			return false;
		} else if (lastMdmVersionCode < currentVersionCode) {
			SharedPreferenceManager.getInstance().putInt("lastMdmVersionCode", currentVersionCode);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * mdm升级检查。
	 * 
	 */
	public static void checkMdmUpdate(Context context) {
		Logger.logDebug(LOG_TAG, "checkMdmUpdate 检测更新");
		// Starts the update check through UpdateCheckManager; the listener only logs success or
		// failure.
		UpdateCheckManager.getInstance(context).login(new LoginFlow.LoginListener() {

			@Override
			public final void onSuccess(ActionRecord rep) {
				Logger.logDebug(LOG_TAG, "mdm获取更新信息成功");
			}

			@Override
			public final void onFailed() {
				Logger.logDebug(LOG_TAG, "mdm获取更新信息失败");
			}
		});
	}

	/**
	 * 修改mdm图标的显示
	 * 
	 * @param context
	 * @param enabled
	 */
	public static void setMdmIconEnabled(Context context, boolean enabled) {
		try {
			// 如果应用包名和当前包名不一致就不进行隐藏或显示操作
			if (!context.getPackageName().equals("com.nq.mdm")) {
				return;
			}
			// 修改menu中activity图标是否显示
			int mLauncherIcon = PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
			// DEFAULT is used for enabled, so the manifest's own setting applies again, while
			// disabled forces DISABLED.
			if (enabled) {
				mLauncherIcon = PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
			} else {
				mLauncherIcon = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
			}
			PackageManager pm = context.getApplicationContext().getPackageManager();
			final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			mainIntent.setPackage("com.nq.mdm");
			// GET_DISABLED_COMPONENTS makes already-disabled activities show up, so they can be
			// enabled again. Names are matched with contains against the two activity constants.
			List<ResolveInfo> resolveInfos = pm.queryIntentActivities(mainIntent, PackageManager.GET_DISABLED_COMPONENTS);
			for (int i = 0; i < resolveInfos.size(); i++) {
				final String launcherActivityName = resolveInfos.get(i).activityInfo.name;
				Logger.logInfo(LOG_TAG, i + "====launcherActivityName: " + launcherActivityName);
				if (launcherActivityName.contains(ENTRY_ACTIVITY) || launcherActivityName.contains(FIRST_ACTIVITY)) {
					Logger.logInfo(LOG_TAG, i + "====last need activity: " + launcherActivityName);
					pm.setComponentEnabledSetting(new ComponentName(context.getPackageName(), launcherActivityName), mLauncherIcon, PackageManager.DONT_KILL_APP);
				}
			}
		} catch (Exception e) {
			Logger.logError(LOG_TAG, "====setAppIconEnable-===exception: " + e);
		}
	}

	public static void checkPushAppsAndNotify(final Context context) {
		// new Handler() binds to the calling thread's looper, so this must be called from a thread
		// that has one. The delayed alert later runs on that thread.
		final Handler handler = new Handler();
		new Thread() {
			@Override
			public final void run() {
				// The DAO is read off the calling thread. If any pushed-app record exists,
				// AlertPushWifiTipActivity opens with type 1 ten seconds later. The DAO is closed
				// either way.
				PushAppInfoDao pushAppInfoDao = DaoFactory.getPushAppliInfoTipDao(context);
				if (pushAppInfoDao != null) {
					List<PushAppInfoModel> pushAppInfos = pushAppInfoDao.getAll();
					if (pushAppInfos != null && pushAppInfos.size() > 0) {
						handler.postDelayed(new Runnable() {
							@Override
							public final void run() {
								final Intent intent2 = new Intent(context, AlertPushWifiTipActivity.class);
								intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent2.putExtra("type", 1);
								context.startActivity(intent2);
							}
						}, 10000);
					}
					pushAppInfoDao.close();
				}
			}
		}.start();
	}

	public static boolean isOutOfSafeRegion(Context context) {
		AppConfigHelper.getAppConfig(context, "isOutSafeRegion");
		return false;
	}

	public static void addSingleApp(Context context, String packageName) {
		// Does nothing when the remote config is enabled. Otherwise only a package found installed
		// (by a case-insensitive check) is put into single-app mode.
		if(EmmFacade.getRemoteConfig().isEnabled()) return;
		Logger.logDebug(LOG_TAG, "addSingleApp");
		boolean isAppInstalled = isAppInstalled(context, packageName);
		if (isAppInstalled) {
			Logger.logDebug(LOG_TAG, "addSingleApp isAppLocalInstalled");
			//如果安装了，则显示单任务模式
	    	HuaWeiPolicyManager.getInstance(context).restrictSbep(true);
	    	HuaWeiPolicyManager.getInstance(context).restrictSingleApp(true);
			HuaWeiPolicyManager.getInstance(context).addSingleApp(packageName);
		}
	}

	public static int getKnoxAppVersion(Context ctx, String packageName) {
		// Delegates to KnoxUtil.getAppStatus. checkLocalAppStatus uses this value as the version
		// when the package is not installed the normal way.
		return KnoxUtil.getAppStatus(packageName);
	}

	public static boolean isSdkContainerInstalled(Context mContext) {
		// Installed means a version code above 0, so a package with version 0 counts as absent.
		// The same rule holds in isMdmAdminInstalled.
		int sandBoxInstallValue = getInstalledVersionCode(mContext, "com.nq.sdkcontainer");
		if (sandBoxInstallValue > 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isMdmAdminInstalled(Context mContext) {
		int adminVersionCode = getInstalledVersionCode(mContext, "com.nq.mdm.admin");
		if (adminVersionCode > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置是否允许多窗口模式
	 * 
	 * @param enable
	 */
	public static void allowMultiWindowMode(boolean enable) {
		// Acts only when bindSamsungService holds, and the service's result is only logged.
		Logger.logInfo(LOG_TAG, "allowMultiWindowMode     :" + enable);
		boolean bindSamsungService = EmmCore.bindSamsungService();
		Logger.logInfo(LOG_TAG, "EmmCore.bindSamsungService() :" + bindSamsungService);
		if (bindSamsungService) {
			try {
				boolean allowMultiWindow = EmmCore.ensureSamsungService().allowMultiWindow(enable);
				Logger.logInfo(LOG_TAG, "deal   allowMultiWindowMode   :" + allowMultiWindow);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logError(LOG_TAG, "deal   allowMultiWindowMode fail");
			}
		}
	}

	public static void removeAllAppsFromUninstallList(Context context) {
		// Takes each configured app that is currently installed off the TdDual uninstall list.
		// Configured apps that are not on the device are skipped.
		List<AppConfigModel> appinfos = AppConfigHelper.getAppConfigs(EmmCore.getAppContext());
		for (AppConfigModel appinfo : appinfos) {
			if (AppUtil2.getInstalledVersionCode(EmmCore.getAppContext(), appinfo.getPkgName()) != -1) {
				TdDualPolicy.removeFromUninstallList(context, appinfo.getPkgName());
				Logger.logDebug(LOG_TAG, "removeAllAppsFromUninstallList,pkg:" + appinfo.getPkgName());
			}
		}
	}

	public static void setSafeLauncherBg() {
		// Deletes the safe launcher background if it exists and broadcasts the change. With no
		// file, nothing is sent.
		File bgfile = new File(DeviceConstants.safeLauncherBgDir, "safe_launcher_bg.png");
		if (bgfile.exists()) {
			bgfile.delete();
			EmmCore.getAppContext().sendBroadcast(new Intent("com.nq.safelauncher.bgchanged"));
		}
	}

	public static void startDownloadService(Context context, AppInfo appInfo) {
		// Asks AppDownloadService to act on the app id with action 2. cancelAppDownload differs
		// only by using action 3.
		Intent intent = new Intent(context, AppDownloadService.class);
		intent.putExtra("id", appInfo.appId + "");
		intent.putExtra("action", 2);
		context.startService(intent);
	}

	public static void cancelAppDownload(Context context, AppInfo appInfo) {
		Intent intent = new Intent(context, AppDownloadService.class);
		intent.putExtra("id", appInfo.appId + "");
		intent.putExtra("action", 3);
		context.startService(intent);
	}

	public static int checkAppStatus(Context context, AppInfo appInfo) {
		// Unlike checkAppRealStatus, this neither updates currentDomainType nor writes the result
		// back into appInfo.
		return checkLocalAppStatus(context, appInfo.appId + "", appInfo.status, appInfo.packageName, appInfo.versionCode);
	}

	public static int checkAppRealStatus(Context context, AppInfo appInfo) {
		// Picks the local status by where the app lives. Container apps get 1 or 0 from KnoxUtil
		// presence, synced when it differs from the server. UEM container apps on a device that is
		// not locked get 0, with 0 synced if the server had another value. All others go through
		// checkLocalAppStatus. The result is written into appInfo.status.
		String id = appInfo.appId + "";
		currentDomainType = appInfo.domainType;
		int mamStatus = 0;

		if (appInfo.inKnox == 1) {
			int status = KnoxUtil.isAppInstalled(appInfo.packageName) ? 1 : 0;
			if (appInfo.status != status) {
				syncAppStatus(context, id, status);
			}
			mamStatus = status;
		} else if (appInfo.inUemContainer == 1 && !DevicePolicyHelper.getInstance().isLocked(context)) {
			if (appInfo.status != 0) {
				syncAppStatus(context, id, 0);
			}
		} else {
			mamStatus = checkLocalAppStatus(context, id, appInfo.status, appInfo.packageName, appInfo.versionCode);
		}
		Logger.logDebug(LOG_TAG, "checkAllTypeAppRealStatus, app:" + id + ", " + appInfo.appName + " ,server status:" + appInfo.status + " ,localStatus:" + mamStatus);
		appInfo.status = mamStatus;
		return mamStatus;
	}

	public static AppInfo parseAppInfoFromFile(File file) {
		// Inverse of buildApkFileName type 1: 42_7_com.example.app.apk splits into appId 42 and
		// versionCode 7, and the package name is not set. Non-numeric leading parts throw
		// NumberFormatException. A missing file, or fewer than three parts, gives null.
		if (!file.exists()) {
			return null;
		}
		String fileName = file.getName();
		String[] parts = fileName.split("_");
		if (parts != null && parts.length >= 3) {
			AppInfo appInfo = new AppInfo();
			appInfo.appId = Integer.valueOf(parts[0]);
			appInfo.versionCode = Integer.valueOf(parts[1]);
			return appInfo;
		}
		return null;
	}

	public static void dealAppInstallSuccess(Context ctx, String id, String packageName, boolean inKnox) {
		// Refreshes the category cache, sets the package enabled through the policy manager, then
		// syncs status 7.
		Logger.logDebug(LOG_TAG, "app " + packageName + "install success");
		CacheStore.updateCategoryOneCache(ctx, packageName);
		//安装成功之后，将其状态状态设置为可用
		List<String> packageArray = new ArrayList<String>();
		packageArray.add(packageName);
		HuaWeiPolicyManager.getInstance(ctx).setAppEnable(packageArray);
		syncAppStatus(ctx, id, 7);
	}

	public static void notifyAppNotInstalled(Context context, String id, String packageName){
		// Failure report: an ordered broadcast with success false, status 10 through
		// syncAppStatus, and a compliance notice for the package.
		Logger.logDebug(LOG_TAG, "程序没有安装！");
		// 发送自定义广播
		Intent intent = new Intent("com.nq.mam.broadcast.appinstallstatus");
		intent.putExtra("id", id);
		intent.putExtra("success", false);
		context.sendOrderedBroadcast(intent, null);
		syncAppStatus(context, id, 10);
		ComplianceHelper.notifyInstallFailed(context, packageName);
	}
	
	public static void notifyUninstallFailed(Context context, String id, String packageName) {
		// 发送自定义广播
		Intent intent = new Intent("com.nq.mam.broadcast.appuninstallstatus");
		intent.putExtra("id", id);
		intent.putExtra("success", false);
		context.sendOrderedBroadcast(intent, null);
		EmmCore.getAppInfoCache().remove(packageName);
	}

	public static void sendInstallStatusBroadcast(String id, String packageName) {
		// Success broadcast: a normal, unordered broadcast from the app context that, unlike the
		// failure one, carries the package name.
		Logger.logDebug(LOG_TAG, "发送自定义广播：com.nq.mam.broadcast.appinstallstatus");
		Intent intent = new Intent("com.nq.mam.broadcast.appinstallstatus");
		intent.putExtra("packageName", packageName);
		intent.putExtra("success", true);
		intent.putExtra("id", id);
		EmmCore.getAppContext().sendBroadcast(intent);
	}

	public static void deleteDownloadedApk(String fileName) {
		// fileName comes without an extension; .apk is appended, and the file is deleted from the
		// download directory if present.
		File file = new File(DownloadDirectory.downloadPath + fileName + ".apk");
		if (file.exists()) {
			file.renameTo(file);
			file.delete();
		}
	}

	/**
	 * Synchronized on the class, so it never overlaps checkLocalAppStatus. Local records are
	 * deleted and the sandbox notified before the installed check, so they are removed even when
	 * the method then stops because the app is absent.
	 */
	public static synchronized void uninstallAppByType(Context context, String id, String packageName) {
		applyPluginPolicies(context, packageName);
		LocalAppStore adapter = LocalAppStore.getInstance(context);
		adapter.deleteByPackage(packageName);
		adapter.close();
		context.getContentResolver().delete(ProviderUris.localAppUri, "PKG_NAME=?", new String[] { packageName });
		FenceBridge.sendToSandbox(context, packageName, 5);
		
		// The app counts as present if it is in the container, has a version code of 0 or more, or
		// is hidden under device owner. If none of these holds, nothing more is done.
		boolean inKnox = KnoxUtil.isAppInstalled(packageName);
		int versionCode = getInstalledVersionCode(context, packageName);
		Boolean disabled = false;
		if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
			disabled = DevicePolicyHelper.getInstance().isAppHidden(context, packageName);
		}
		if (!inKnox && versionCode < 0 && !disabled) {
			Logger.logDebug(LOG_TAG, "app未安装,取消卸载操作,package:" + packageName);
			return;
		}
		// Packages enabled in ImAuthManager are not uninstalled.
		if(ImAuthManager.getInstance().isEnabledFor(context, packageName)) return;
		// An empty id becomes 0, and a non-numeric id throws NumberFormatException.
		// notifyUninstallFailed removes this entry again.
		EmmCore.getAppInfoCache().put(packageName, new AppInfo(TextUtils.isEmpty(id) ? 0 : Integer.valueOf(id), packageName));

		// The order differs from the install chain: police-industry policy, TdDual plugin, device
		// owner, bindSamsungService, bindHuaweiService, MIUI plugin, enterprise SDK, and last the
		// generic MDM service, whose failure opens the interactive flow.
		if (EmmInternal.isPoliceIndustry()) {
			uninstallByEnterprise(context, id, packageName);
		} else if(TdDualLauncher.isPluginInstalled()){
			Logger.logDebug(LOG_TAG, "bind td dual service,start uninstall application");
			uninstallByTdDual(context, id, packageName);
		} else if (DevicePolicyHelper.getInstance().isDeviceOwner(context)) {
			uninstallByDeviceOwner(context, id, packageName);
		} else if (EmmCore.bindSamsungService()) {
			uninstallBySamsung(context, id, packageName);
		} else if (EmmCore.bindHuaweiService()) {
			uninstallByHuawei(context, id, packageName);
		} else if (EmmCore.bindMiuiService()) {
			uninstallByMiui(context, id, packageName);
		} else if (XiaomiEnterpriseUtil.isXiaomiEnterpriseSupported(context)) {
			uninstallByXiaomi(context, id, packageName);
		} else {
			// Before that plugin package is removed through the generic service, enableSwitch is
			// called when the device supports it and its service is bound.
			if (packageName.equalsIgnoreCase("com.obvivex.emm.yuanxinplugin")
			    && DeviceInfo2.isYuanXinSupported()
			    && EmmCore.bindYuanxinService()) {
				YuanXinPolicyManager.getInstance(context);
				YuanXinPolicyManager.enableSwitch();
			}
		    if (uninstallSilently(context, packageName)) {
		    	onUninstallSuccess(context, id, packageName, 0, false);
		    } else {
		    	dispatchInstallResult(context, id, packageName, null);
		    } 
		}
	}

	public static void uninstallByXiaomi(final Context context, final String id, String packageName) {
		// Runs asynchronously: the callback reports success or opens the interactive flow, using
		// the package name it receives. An empty package name skips the call and reports nothing.
		// Exceptions are only logged.
		try {
			XiaomiEnterpriseManager.ResultCallback listener = new XiaomiEnterpriseManager.ResultCallback() {
				@Override
				public final void onResult(String resultPackage, boolean success, String message) {
					if (success) {
						onUninstallSuccess(context, id, resultPackage, 0, false);
						return;
					}
					dispatchInstallResult(context, id, resultPackage, null);
				}
			};
			if (!packageName.isEmpty()) {
				XiaomiEnterpriseManager.getInstance().uninstallXiaomiEnterpriseSDKApp(packageName, false, listener, 0);
			}
		} catch (Exception e) {
			Logger.logError(LOG_TAG, "uninstallXiaomiEnterpriseSDKApp" + e);
		}
	}

	public static void uninstallByMiui(Context context, String id, String packageName) {
		try {
			// Permissions are cancelled first. For the plugin package itself, while the plugin is
			// installed, this app's permissions are also cancelled and the policy recovered.
			// Exceptions are only logged, with no report.
			MiuiPluginController.getInstance(context).cancelAppPermissions(packageName);
			if("com.obvivex.emm.miuiplugin".equals(packageName)){
				if(MiuiPluginController.getInstance(context).isMiuiPluginInstalled()){
					MiuiPluginController.getInstance(context).cancelAppPermissions(context.getPackageName());
					XiaomiPolicyHelper.recoverXiaomiPolicy(context);
				}
			}
			if(!MiuiPluginController.getInstance(context).uninstallApp(packageName)){
		    	dispatchInstallResult(context, id, packageName, null);
		    	return;
			}
			onUninstallSuccess(context, id, packageName, 0, false);
		} catch (Exception e) {
			Logger.logError(LOG_TAG, "uninstallXiaomiEnterpriseSDKApp" + e);
		}
	}

	public static void uninstallBySamsung(Context context, String id, String packageName) {
		// Container removal is tried first for apps in the container, and success there reports
		// inKnox 1. Otherwise, the plugin package itself, while active, gets a cancel-admin
		// broadcast and the interactive flow three seconds later. Any other package goes to the
		// bound service, whose failure opens the interactive flow. An exception ends in
		// notifyUninstallFailed.
		boolean result = false;
		boolean fromKnox = false;
		boolean inKnox = KnoxUtil.isAppInstalled(packageName);
		// For the safe launcher package, the default launcher is set through the service before
		// removal.
		if ("com.nq.safelauncher".equals(packageName)) {
			try {
				EmmCore.ensureSamsungService().setDefaultLauncher();
			} catch (RemoteException e) {
				Logger.logError(LOG_TAG, "exception:" + e);
			}
		}
		try {
			if (DeviceInfo2.isKnoxSupported() && inKnox) {
				result = KnoxUtil.getInstance(context).uninstallApp(packageName);
				if (result) {
					fromKnox = true;
				}
			}
			if (!result) {
				if (packageName.equals("com.obvivex.emm.samsungplugin") && SamsungPluginUtil.isSamsungPluginActive(context)) {
					SamsungPluginUtil.sendCancelAdminBroadcast(context);
					scheduleDelayedUninstall(UNINSTALL_TYPE_SAMSUNG, packageName, context, id);
					return;
				} else {
					try {
						result = EmmCore.ensureSamsungService().uninstallApp(packageName);
						Logger.logDebug(LOG_TAG, "application installed in device,now uninstall it,result:" + result);
					} catch (Exception exception) {
						Logger.logDebug(LOG_TAG, "exception while uninstall apps" + exception);
					}
					if (!result) {
				    	dispatchInstallResult(context, id, packageName, null);
					}
				}
			} else {
				onUninstallSuccess(context, id, packageName, fromKnox ? 1 : 0, false);
			}
		} catch (Exception e) {
			Logger.logError(LOG_TAG, "exception:" + e);
			notifyUninstallFailed(context, id, packageName);
		}
	}

	/**
	 * Removing the plugin itself first clears its uninstall list for every local and configured
	 * app, then rebinds the service and restores restrictions. The outcome follows
	 * TdDualManager.uninstallApp(pkg): true reports success, and false opens the interactive
	 * flow.
	 */
	public static void uninstallByTdDual(Context context, String id, String pkg) {
		if (pkg.equalsIgnoreCase("com.obvivex.emm.tddual_plugin")) {
			List<LocalAppInstalledModel> appinfos = LocalAppStore.getInstance(EmmCore.getAppContext()).getAll();
			for (LocalAppInstalledModel appinfo : appinfos) {
				TdDualPolicy.removeFromUninstallList(context, appinfo.getPkg_name());
			}
			removeAllAppsFromUninstallList(context);
			EmmCore.bindTdDualService();
			TdDualPolicy.recoverRestrictions(context.getApplicationContext());
			TdDualPolicy.removeOwnPackagesFromUninstallList(context.getApplicationContext());
		}
		TdDualManager.getInstance(context);
		if (!TdDualManager.uninstallApp(pkg)) {
	    	dispatchInstallResult(context, id, pkg, null);
		} else {
	    	onUninstallSuccess(context, id, pkg, 0, false);
		}
	}

	public static void uninstallByEnterprise(Context context, String id, String packageName){
		// The outcome follows NetworkPolicyManager.checkAppPolicy: true reports success, and false
		// opens the interactive flow.
		boolean result = NetworkPolicyManager.getInstance(context).checkAppPolicy(packageName);
		if (!result) {
	    	dispatchInstallResult(context, id, packageName, null);
		} else {
	    	onUninstallSuccess(context, id, packageName, 0, false);
		}
	}

	public static void uninstallByHuawei(Context context, String id, String packageName) {
		// For the plugin package itself while active, its policy is recovered, status false is
		// sent, and the uninstall runs three seconds later with type 100. Any other package is
		// taken off the disallow-uninstall list first. A null service or a RemoteException counts
		// as failure and opens the interactive flow.
		HuaweiPluginService huaWeiAidlService = null;
		boolean result = false;
		try {
			if (packageName.equals("com.obvivex.emm.huaweiplugin") && HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()){
				HuaWeiEmuiPolicy.recoveryHuaWeiEMUIPolicy(context);
				HuaWeiEmuiPolicy.sendEmmStatus(context, false);
				scheduleDelayedUninstall(UNINSTALL_TYPE_DEVICE_OWNER, packageName, context, id);
				return;
			} else {
			    HuaWeiPolicyManager.getInstance(context).removeDisallowUninstallApp(packageName);
				huaWeiAidlService = EmmCore.getHuaweiServiceOrWait();
				result = huaWeiAidlService != null && huaWeiAidlService.uninstallApp(packageName);
			}
		} catch (RemoteException e) {
			Logger.logError(LOG_TAG, "exception:" + e);
			result = false;
		}
		if (result) {
	    	onUninstallSuccess(context, id, packageName, 0, false);
	    } else {
	    	dispatchInstallResult(context, id, packageName, null);
		}
	}
	
	public static void uninstallByDeviceOwner(Context context, String id, String packageName) {
		// Same plugin special case as uninstallByHuawei, but the delayed step is a device-owner
		// silent uninstall. Other packages are removed silently at once.
		if (packageName.equals("com.obvivex.emm.huaweiplugin") && HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
			HuaWeiEmuiPolicy.recoveryHuaWeiEMUIPolicy(context);
			HuaWeiEmuiPolicy.sendEmmStatus(context, false);
			scheduleOwnerUninstall(packageName, context, id);
		} else {
			if (!DevicePolicyHelper.getInstance().uninstallAppSilent(context, packageName)) {
		    	dispatchInstallResult(context, id, packageName, null);
			} else {
		    	onUninstallSuccess(context, id, packageName, 0, false);
		    }
		}
	}

	public static boolean uninstallSilently(Context context, String packageName) {
		// Returns false when the MDM service is not bound or the call throws.
		boolean result = false;
		try {
			if (EmmCore.bindServiceSuccess()) {
				result = EmmCore.getMdmService().uninstallApp(packageName);
				Logger.logDebug(LOG_TAG, "uninstallAppSilence result:" + result + ",pkg:" + packageName);
			}
		} catch (Exception e) {
			Logger.logDebug(LOG_TAG, "uninstallAppSilence exception:" + e);
		}
		return result;
	}
	
	public static void dispatchInstallResult(Context context, String id, String packageName, Bundle extras) {
		// Every failed uninstall route ends here: it starts the uninstall activity through
		// AppInstallUtils with the id, package and extras. Every caller in this class passes null
		// extras.
		AppInstallUtils.startUninstallActivity(context, id, packageName, extras);
	}

	public static void scheduleDelayedUninstall(final int type, final String packageName, final Context context, final String id) {
		// Runs on the main looper after 3000 ms. Type 100 uninstalls through the plugin service
		// and reports either outcome, except a RemoteException, which is only logged. Type 101
		// opens the interactive flow, and other types do nothing.
		Logger.logDebug(LOG_TAG, "delay2Uninstall   type:" + type + "      packageName:" + packageName);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public final void run() {
				Logger.logDebug(LOG_TAG, "delay2Uninstall   type:" + type);
				if(type == UNINSTALL_TYPE_DEVICE_OWNER){
				    HuaweiPluginService emmPluginHuawei;
					try {
						emmPluginHuawei = EmmCore.getHuaweiServiceOrWait();
						boolean uninstalled = emmPluginHuawei != null && emmPluginHuawei.uninstallApp(packageName);
						Logger.logDebug(LOG_TAG, "delay2Uninstall   uninstalled:" + uninstalled);
						if (!uninstalled) {
					    	dispatchInstallResult(context, id, packageName, null);
						} else {
					    	onUninstallSuccess(context, id, packageName, 0, false);
					    }
					} catch (RemoteException e) {
						Logger.logDebug(LOG_TAG, "delay2Uninstall   RemoteException:" + e.getMessage());
						e.printStackTrace();
					}
				}else if(type == UNINSTALL_TYPE_SAMSUNG){
			    	dispatchInstallResult(context, id, packageName, null);
				}
			}
		}, 3000);
	}

	public static void scheduleOwnerUninstall(final String packageName, final Context context, final String id) {
		// After 3000 ms on the main looper, tries a silent device-owner uninstall, then reports
		// success or opens the interactive flow.
		Logger.logDebug(LOG_TAG, "delayOwnerUninstall        packageName:" + packageName);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public final void run() {
				boolean uninstalled = DevicePolicyHelper.getInstance().uninstallAppSilent(context, packageName);
				Logger.logDebug(LOG_TAG, "delayOwnerUninstall :" + uninstalled);
				if (!uninstalled) {
			    	dispatchInstallResult(context, id, packageName, null);
				} else {
			    	onUninstallSuccess(context, id, packageName, 0, false);
			    }
			}
		}, 3000);
	}

	public static void syncAppStatus(Context context, String id, int mamStatus) {
		// Hands the id and status to AppStatusSyncService. The codes used in this class are 0, 1
		// and 2 from checkLocalAppStatus, 7 after a successful install and 10 after a failed one.
		Intent intent = new Intent(context, AppStatusSyncService.class);
		intent.putExtra("id", id);
		intent.putExtra("appStatus", mamStatus);
		context.startService(intent);
	}

	public static void onUninstallSuccess(Context context, String id, String packageName, int inKnox, boolean inUemContainer) {
		// The package's uemContainerEnable entry is removed only when its value is 0 and
		// inUemContainer is true. Then the category cache is updated and an ordered success
		// broadcast carries inKnox and inUemContainer.
		if(PrefsManager.getInstance(context).getInt("uemContainerEnable" + packageName) == 0 && inUemContainer) {
			PrefsManager.getInstance(context).remove("uemContainerEnable" + packageName);
		}
		CacheStore.updateCategoryZeroCache(context, packageName);
		// 发送自定义广播
		Intent intent = new Intent("com.nq.mam.broadcast.appuninstallstatus");
		intent.putExtra("id", id);
		intent.putExtra("success", true);
		intent.putExtra("inKnox", inKnox);
		intent.putExtra("inUemContainer", inUemContainer);
		context.sendOrderedBroadcast(intent, null);
	    Logger.logDebug(LOG_TAG, "dealAppUninstallSuccess,id:" + id + ",inKnox:" + inKnox);
	}

	public static void installAppsBatch(final Context context, AppInfo[] appids) {
		// Null or empty input does nothing, and null entries are skipped. An enterprise-type app
		// in enterprise mode posts InstallConfirmTask to the main looper and ends the loop, so
		// this call starts no later entries. Other apps start a non-silent download.
		if (appids == null || appids.length <= 0) {
			return;
		}
		for (AppInfo appid : appids) {
			if (appid == null) {
				continue;
			}
			if (AppInfo.APP_TYPE_ENTERPRISE == appid.type && isEnterpriseMode()) {
				new Handler(context.getMainLooper()).post(new InstallConfirmTask(context, appid));
				return;
			}
			startDownload(context, appid, false);
		}
	}

	public static void deployAppInstall(Context context, String id, String packageName, int versionCode) {
		// With MAM disabled, only id -1 goes on to SandboxUtil; otherwise every call does.
		if(EmmPrefs.isMamDisabled() && !id.equals("-1")) return;
		SandboxUtil.installApkWithStatus(context, id, packageName, versionCode);
	}

	public static void installAppFromInfo(Context context, AppInfo appInfo) {
		// A local record is saved only when the package has none (-1). The int flags equal to 1
		// become installApp2's boolean options.
		LocalAppStore adapter = LocalAppStore.getInstance(context);
		if (adapter.getIdByPackage(appInfo.packageName) == -1) {
			adapter.save(appInfo.packageName, appInfo.appClass, appInfo.domainType);
		}
		adapter.close();
		installApp2(context, String.valueOf(appInfo.appId), appInfo.packageName, appInfo.versionCode, appInfo.inKnox == 1,
				appInfo.inUemContainer == 1, appInfo.showIconOnSysDesktop == 1, appInfo.enableUninstall);
	}

	public static int getInstalledVersionCode(Context context, String packageName) {
		// Returns -1 for an empty name or for a package that no lookup finds; otherwise returns
		// its version code.
		if (TextUtils.isEmpty(packageName)) {
			return -1;
		}
		int versionCode = -1;
		PackageInfo packageInfo = getInstalledPackageInfo(context, packageName);
		if (packageInfo == null) {
			return versionCode;
		}
		versionCode = packageInfo.versionCode;
		Logger.logDebug(LOG_TAG, "versioncode: " + versionCode);
		return versionCode;
	}

	/**
	 * 状态：0-待安装，1-已安装，2-待更新
	 */
	public static int checkLocalAppStatus(Context context, String id, int status, String packageName, int versionCode) {
		// Shares the class monitor with uninstallAppByType. A negative local version falls back to
		// getKnoxAppVersion. A result of 0 or less counts as not installed: it gives 0, and 0 is
		// synced unless the server already had 0.
		synchronized (AppUtil2.class) {
			if (TextUtils.isEmpty(packageName)) {
				return status;
			}
			int localAppVersion = getInstalledVersionCode(context, packageName);
			if (localAppVersion < 0) {
				localAppVersion = getKnoxAppVersion(context, packageName);
			}
			Logger.logDebug(LOG_TAG, "checkAppStatus: appid:" + id + "#serverStatus:" + status + "#pkg:" + packageName + "#sVersionCode:" + versionCode + "#locVersionCode:" + localAppVersion);
			// 本地未安装
			if (localAppVersion <= 0) {
				if (status == 0) {
					return status;
				}
				syncAppStatus(context, id, 0);
				return 0;
			}
			// Examples with local version 5: server 0 and target 6 gives 2; server 0 and target 5
			// or -1 gives 1; server 1 and target 6 gives 2; server 2 and target 5 gives 1. A sync
			// is sent only when the returned value differs from the server's, and unknown statuses
			// are returned as given.
			switch (status) {
			case 0:
				// A non-sandbox app whose last real-status check had domain type 2 stays at 0,
				// with no sync.
				if(!SandboxUtil.isSandboxApp(packageName) && currentDomainType == 2){
					return 0;
				}
				if (versionCode != -1 && versionCode != localAppVersion) {
					syncAppStatus(context, id, 2);
					return 2;
				}
				syncAppStatus(context, id, 1);
				return 1;
			case 1:
				if (versionCode != -1 && versionCode != localAppVersion) {
					syncAppStatus(context, id, 2);
					return 2;
				}
				return 1;
			case 2:
				if (versionCode == localAppVersion) {
					syncAppStatus(context, id, 1);
					return 1;
				}
				return 2;
			default:
				return status;
			}
		}
	}

	public static void openAppByDomain(Context context, AppInfo appInfo) {
		// Domain 2 apps are either passed to SandboxUtil.clearAppData, when they are sandbox apps,
		// or opened directly. Other domains go through openAppOrSandbox, which opens the package
		// directly because the domain is not 2.
		int domainType = appInfo.domainType;
		if(domainType == 2){
			if(SandboxUtil.isSandboxApp(appInfo.packageName)){
				SandboxUtil.clearAppData(context, appInfo);
			} else {
				openApp(context, appInfo.packageName);
			}
			return;
		}
		openAppOrSandbox(context, appInfo.packageName, domainType);
	}

	/**
	 * 打开app 或者沙箱
	 * 
	 * @param context
	 * @param pkg
	 * @param domainType
	 *            2-工作域
	 */
	public static void openAppOrSandbox(Context context, String pkg, int domainType) {
		if (domainType == 2) { // 打开沙箱
			openSandboxApp(context);
		} else {
			openApp(context, pkg);
		}
	}

	/**
	 * 打开沙箱应用
	 * 
	 * 
	 * @param context
	 * 
	 */
	public static void openSandboxApp(Context context) {
		// Opens the container app when it is installed with a version above 0; otherwise shows a
		// toast.
		boolean isInstall = isSdkContainerInstalled(context);
		Logger.logDebug(LOG_TAG, "打开沙箱应用,是否已安装安全容器:" + isInstall);

		if (isInstall) {
			openApp(context, "com.nq.sdkcontainer");
		} else {
			Toast.makeText(context, R.string.obvivex_dialog_app_tip_content, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens the app at the given activity, or at its launcher activity when none is named (as
	 * openApp does, with its checks).
	 */
	public static void launchApp(Context context, String pkg, String activityName) {
		if (TextUtils.isEmpty(activityName)) {
			openApp(context, pkg);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName(pkg, activityName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.logError(LOG_TAG, "launchApp " + pkg + "/" + activityName + ": " + e);
			openApp(context, pkg);
		}
	}

	/** Same as launchApp: starts the app at the activity, or its launcher activity. */
	public static void startApp(Context context, String pkg, String activityName) {
		launchApp(context, pkg, activityName);
	}

	/**
	 * Opens an app that lives in the safe container: the container (com.nq.sdkcontainer) is started
	 * and told which package and activity to open, for the given user; without the container the
	 * user is told it is missing, as openSandboxApp does.
	 */
	public static void launchContainerApp(Context context, String pkg, String activityName, int userId, boolean newTask) {
		if (!isSdkContainerInstalled(context)) {
			Toast.makeText(context, R.string.obvivex_dialog_app_tip_content, Toast.LENGTH_SHORT).show();
			return;
		}
		// Reuses the container's launch intent with package, activity and user extras. newTask
		// adds CLEAR_TASK to NEW_TASK. A null launch intent falls back to openSandboxApp.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.nq.sdkcontainer");
		if (intent == null) {
			openSandboxApp(context);
			return;
		}
		intent.putExtra("packageName", pkg);
		intent.putExtra("activityName", activityName);
		intent.putExtra("userId", userId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.logError(LOG_TAG, "launchContainerApp " + pkg + ": " + e);
		}
	}

	/** launchContainerApp for the container's first user. */
	public static void startContainerApp(Context context, String pkg, String activityName, boolean newTask) {
		launchContainerApp(context, pkg, activityName, 0, newTask);
	}

	public static void openApp(Context context, String pkg) {
		// Stops with a toast when the app is disabled; a failed enabled-state lookup is ignored
		// and the launch goes on. The shell package is never launched and gets its own toast. Any
		// launch that cannot start ends with the generic error toast.
		try {
			PackageManager pm = context.getPackageManager();
			// 如果应用已经被禁用，则不能打开
			boolean enabled = pm.getApplicationEnabledSetting(pkg) < PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
			if (!enabled) {
				Toast.makeText(context, context.getString(R.string.obvivex_app_open_error_disabled), Toast.LENGTH_LONG).show();
				return;
			}
		} catch (Exception e) {
		}
		if (AppUtil2.SHELL_PACKAGE.equals(pkg)) {
			Toast.makeText(context, context.getString(R.string.obvivex_app_open_on_launcher), Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = null;
		PackageManager pm = context.getPackageManager();
		// Falls back to findLauncherIntent when the package has no launcher entry.
		intent = pm.getLaunchIntentForPackage(pkg);
		if (intent == null) {
			Logger.logDebug(LOG_TAG, "getLaunchIntentForPackage intent is null,packagename: " + pkg);
			intent = findLauncherIntent(pm, pkg);
		}
		if (intent != null) {
			try {
				context.startActivity(intent);
				return;
			} catch (Exception e) {
				Logger.logError(LOG_TAG, "exception:" + e + "intent=" + intent);
				Logger.logError(LOG_TAG, e.toString());
			}
		} else {
			Logger.logError(LOG_TAG, "exception: openApp intent is null,packagename: " + pkg);
		}
		Toast.makeText(context, context.getString(R.string.obvivex_app_open_error), Toast.LENGTH_LONG).show();
	}

	public static String getAppLabelFromInfo(PackageManager pm, PackageInfo info) {

		// A label starting with com is taken as a package name and looked up again through
		// getApplicationLabel. If that lookup fails, the first label is kept.
		String result = info.applicationInfo.loadLabel(pm).toString();
		if (result.startsWith("com")) {
			try {
				ApplicationInfo ai = pm.getApplicationInfo(info.packageName, PackageManager.GET_META_DATA);
				result = pm.getApplicationLabel(ai).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static Intent findLauncherIntent(PackageManager pm, String packageName) {
		// Looks for any MAIN activity with the DEFAULT category in the package. It returns an
		// intent naming the first match's component, carrying no flags, or null when nothing
		// matches.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setPackage(packageName);

		List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
		ResolveInfo launchInfo = null;
		boolean find = false;
		if (null != apps) {
			int size = apps.size();
			for (int i = 0; i < size; i++) {
				launchInfo = apps.get(i);
				if (packageName.equals(launchInfo.activityInfo.packageName)) {
					find = true;
					break;
				}
			}
		}

		if (!find)
			return null;

		Intent newIntent = new Intent();

		newIntent.setComponent(new ComponentName(packageName, launchInfo.activityInfo.name));

		return newIntent;
	}

	public static boolean isSystemApp(Context context, String packageName) {
		// Both preinstalled and updated system apps count. An unknown package is logged and gives
		// false.
		PackageManager pManager = context.getPackageManager();
		int flags;
		try {
			flags = pManager.getPackageInfo(packageName, 16384).applicationInfo.flags;
		} catch (Exception e) {

			Logger.logInfo(LOG_TAG, "exception:" + e.toString());
			return false;
		}
		return (flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
	}

	public static int getProcessPid(String pkgName) {
		// Runs ps and returns the pid from the first line whose last column equals pkgName, or 0
		// when no line matches or reading fails. Header lines starting with USER are skipped, and
		// reading stops at the first empty line.
		InputStreamReader reader = null;
		LineNumberReader input = null;
		int pid = 0;
		try {
			Process p = Runtime.getRuntime().exec("ps");
			reader = new InputStreamReader(p.getInputStream());
			input = new LineNumberReader(reader);
			String str = input.readLine();
			while (!TextUtils.isEmpty(str)) {

				Logger.logDebug(LOG_TAG, "process str :" + str);
				if (!str.startsWith("USER")) {
					String[] pValues = splitProcessLine(str);
					if (pValues != null && pValues[1].equals(pkgName)) {
						pid = Integer.valueOf(pValues[0]);
						break;
					}
				}
				str = input.readLine();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null)
					reader.close();
				if (input != null)
					input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return pid;

	}

	/**
	 * 从ps输出的一行中取出pid和进程名
	 */
	public static String[] splitProcessLine(String oneLine) {
		// Splits on whitespace and returns the second field, the pid column, and the last field,
		// the name. Lines with fewer than three fields give null. Example: u0_a12 1234 567
		// com.example.app gives 1234 and com.example.app.
		if (!TextUtils.isEmpty(oneLine)) {
			String[] items = oneLine.split("\\s+");
			if (items.length > 2) {
				String[] result = new String[2];
				result[0] = items[1];
				result[1] = items[items.length - 1];
				return result;
			}
		}
		return null;
	}

	public static List<String> getSmsAppPackages(Context context) {
		// Keeps receivers of the SMS deliver broadcast that are guarded by BROADCAST_SMS, except
		// one fixed package name. A package can appear more than once.
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(new Intent("android.provider.Telephony.SMS_DELIVER"), 1048576);
		List<String> smsAppPackages = new ArrayList<>();
		for (ResolveInfo info : receivers) {
			ActivityInfo activityInfo = info.activityInfo;
			if (activityInfo != null && "android.permission.BROADCAST_SMS".equals(activityInfo.permission)) {
				String packageName = activityInfo.packageName;
				if (!packageName.equalsIgnoreCase("com.huawei.appmarket")) {
					smsAppPackages.add(packageName);
				}
			}
		}
		return smsAppPackages;
	}

	public static boolean hasAllowSmsInProfile(Context context) {
		// Calls hasUserRestriction on UserManager by reflection to compare the no_sms restriction
		// for the profile (its serial comes from config) and for serial 0. Returns true when the
		// profile is unrestricted or the serial-0 user is restricted; a restricted profile with
		// serial 0 free gives false. No profile serial, an older SDK, or any exception gives
		// false.
		Logger.logDebug(LOG_TAG, "hasAllowSMSInProfile");
		try {
			if (Build.VERSION.SDK_INT >= 17) {
				UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
				Method hasUserRestriction = Class.forName("android.os.UserManager").getDeclaredMethod("hasUserRestriction", String.class, UserHandle.class);
				hasUserRestriction.setAccessible(true);
				long serialNumber = AppConfigHelper.getProfileSerialNumber(context);
				if (serialNumber > 0L) {
					boolean profileDisallowSms = (Boolean) hasUserRestriction.invoke(userManager, "no_sms", userManager.getUserForSerialNumber(serialNumber));
					boolean deviceDisallowSms = (Boolean) hasUserRestriction.invoke(userManager, "no_sms", userManager.getUserForSerialNumber(0L));
					Logger.logDebug(LOG_TAG, "hasUserRestriction hasAllowSMSInProfile = " + !profileDisallowSms + "  deviceDisAllowSMS = " + deviceDisallowSms);
					return !profileDisallowSms || deviceDisallowSms;
				}
			}
		} catch (Exception e) {
			Logger.logDebug(LOG_TAG, "hasAllowSMSInProfile exception:" + e.getMessage());
		}
		return false;
	}

	public static boolean isWifiConnected(Context context) {
		// True when any network reported with type name WIFI is connected.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
			if (networkInfos != null) {
				for (int i = 0; i < networkInfos.length; i++) {
					if (networkInfos[i].getTypeName().equals("WIFI") && networkInfos[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static boolean isAccessibilityEnabledForApp(Context context) {
		// The guide_skip_assit preference short-circuits to true. Otherwise accessibility must be
		// on (1), and the enabled services list must contain this package name, compared in lower
		// case. A failed read counts as off.
		SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_mPreferences", Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
		if (preferences.getBoolean("guide_skip_assit", false)) {
			return true;
		}
		int ok = 0;
		try {
			ok = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
		} catch (Exception e) {
			Logger.logInfo(LOG_TAG, "exception:" + e.toString());
		}
		if (ok == 1) {
			String list = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			if (!TextUtils.isEmpty(list)) {
				return list.toLowerCase().contains(context.getPackageName().toLowerCase());
			}
		}
		return false;
	}

	/**
	 * 通过反射调用引导页
	 */
	public static boolean startGuideActivity(Context context) {
		// Calls the static startGuide method by reflection. A missing class or method, or any
		// Throwable, gives false.
		try {
			Method method = Class.forName("com.nq.util.GuideUtil").getMethod("startGuide", Context.class);
			method.setAccessible(true);
			return (Boolean) method.invoke(null, context);
		} catch (Throwable e) {
			return false;
		}
	}

	public static void setDesktopWallpaper(Context context) {
		// Decodes the bundled desktop background, stretches it to the screen size and sets it as
		// wallpaper. A failure there is only printed, and the hidden app list is applied
		// afterwards in either case.
		WallpaperManager mWallManager = WallpaperManager
				.getInstance(context);
		Point screenSize = DeviceInfo2.getScreenSize(context);
	    Logger.logDebug(LOG_TAG, " screenWidth="+screenSize.x+"   screenHeight="+screenSize.y);
	    try {
	    	Bitmap origin = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.desktop_bg);
			Bitmap desktopBg = scaleBitmap(origin, screenSize.x, screenSize.y);
			mWallManager.setBitmap(desktopBg);
		} catch (IOException e) {
			e.printStackTrace();
		}

	    DevicePolicyHelper.getInstance();
	    DevicePolicyHelper.setHiddenAppList(context, true);
	}

	public static void setBackgroundImage(Context context, String path, int imgType) {
		// Needs an existing file, and the image is stretched to the screen size first. imgType 0
		// sets the home wallpaper, 1 sets the lock screen on API 24 and later, and any other case
		// sets nothing.
		Logger.logDebug(LOG_TAG, "setBackground imgType = " + imgType);
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			WallpaperManager mWallManager = WallpaperManager.getInstance(context);
			Bitmap desktopBg = NBSBitmapFactoryInstrumentation.decodeFile(path);
			Point screenSize = DeviceInfo2.getScreenSize(context);
			desktopBg = scaleBitmap(desktopBg, screenSize.x, screenSize.y);
			try {
				if(imgType==0){
					mWallManager.setBitmap(desktopBg);
				}else if(1==imgType && Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
					mWallManager.setBitmap(desktopBg, null, false, WallpaperManager.FLAG_LOCK);
				}
			} catch (IOException e) {
				Logger.logError(LOG_TAG, "exception:" + Log.getStackTraceString(e));
			}
		}
	}

	public static void setDefaultLauncher(Context context, String pkg, String clz) {
		// Does nothing when this app is already the default launcher or when the device-owner
		// manager allows clz. Otherwise the bindSamsungService path stores pkg and clz and makes
		// them default. The bindHuaweiService path calls EmmInternal.setAsDefaultLauncher, which
		// is not given pkg or clz.
		boolean isNowEmm = context.getPackageName().equals(EmmShellUtil.getDefaultLauncherPackage(context));
		if(isNowEmm) return;
		if (EmmFacade.getDeviceOwnerManager().isPackageAllowed(context, clz)) {
			return;
		}
		if (EmmCore.bindSamsungService()) {
			LauncherEdmManager samsungService = EmmCore.ensureSamsungService();
		    Logger.logDebug(LOG_TAG, "ISamsungAidlService " + samsungService);
			try {
				if (null != samsungService) {
					samsungService.setLauncherPackages(pkg, clz);
					samsungService.setDefaultLauncher();
				}
			} catch (RemoteException e) {
			    Logger.logDebug(LOG_TAG, "set default launcher  fail");
				Logger.logError(LOG_TAG, "exception:" + e);
			}
		} else if (EmmCore.bindHuaweiService()) {
			EmmInternal.setAsDefaultLauncher();
		}

	}

	public static boolean canInstallUnknownApps() {
		// Apps targeting API 25 or lower get true. On API 26 and later the answer is
		// canRequestPackageInstalls, so target 28 on API 30 follows the unknown-sources grant.
		// Older systems return true.
		Context context = EmmCore.getAppContext();
		int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
		Logger.logDebug(LOG_TAG, "targetSdkVersion :" + targetSdkVersion);
		if (targetSdkVersion <= 25) {
			Logger.logDebug(LOG_TAG, "targetSdkVersion<=25 canRequestPackageInstalls return true  ");
			return true;
		}
		if (Build.VERSION.SDK_INT >= 26) {
			boolean canRequestPackageInstalls = context.getPackageManager().canRequestPackageInstalls();
			Logger.logDebug(LOG_TAG, "SDK_INT > 26 canRequestPackageInstalls return " + canRequestPackageInstalls);
			return canRequestPackageInstalls;
		}
		return true;

	}

	public static boolean isSafeLauncherAdmin(Context mContext) {
		// True when any active device admin belongs to the safe launcher package. With no active
		// admins the list is null and the result is false.
		DevicePolicyManager devicePolicyManager = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
		List<ComponentName> list = devicePolicyManager.getActiveAdmins();

		boolean isSafeLauncherAdmin = false;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ComponentName cn = list.get(i);
				String adminName = cn.getPackageName();
				if ("com.nq.safelauncher".equals(adminName)) {
					isSafeLauncherAdmin = true;
				    Logger.logDebug(LOG_TAG, "safelauncher status is active");
				}
			}
		}
		return isSafeLauncherAdmin;
	}

	public static boolean isEnterpriseMode() {
		// Enterprise mode means the stored device-admin state is 2 and DeviceAdminManager reports
		// its state as off.
		return "2".equals(UserStore.getDeviceAdminActive()) && !DeviceAdminManager.getInstance().isStateOn();
	}

	public static long getFileSize(final File file) {
		// Returns 0 for a missing or unopenable file. Otherwise returns the stream's available()
		// value and closes the stream afterwards.
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				Logger.logError(LOG_TAG, "exception:" + e);
			}
			if (fis != null) {
				try {
					size = fis.available();
				} catch (IOException e) {
					Logger.logError(LOG_TAG, "exception:" + e);
				} finally {
					try {
						fis.close();
					} catch (IOException e) {
						Logger.logError(LOG_TAG, "exception:" + e);
					}
				}
			}
		}
		return size;
	}

	public static void resetUserSettings() {
		// save userpwd
		final String pwd = UserStore.getUserEmmPassword();
		// A non-empty password is copied under userpwd in SharedPreferenceManager; an empty one
		// leaves any earlier copy in place.
		if (!TextUtils.isEmpty(pwd)) {
			SharedPreferenceManager.getInstance().putString("userpwd", pwd);
		}
		UserStore.getUserName();
		UserStore.getUserId();
		ServerConfig.getTenantId();
		ServerConfig.getHostId();
		ServerConfig.getProxyIp();
		ServerConfig.getServerIp();
		ServerConfig.getIdsServerAddress();
		ServerConfig.getAppKey();
		ServerConfig.getAppSecret();
	}

	public static void sendAutoUninstallEnabled(Context context) {
		notifyAutoUninstallEnabled(context);
	}

	public static void notifyAutoUninstallEnabled(Context context) {
		// Broadcasts that automatic uninstall is enabled; sendAutoUninstallEnabled is an alias for
		// it.
		Intent intent = new Intent("setAutoUninstallAppEnableAction");
		intent.putExtra("setAutoUninstallAppEnableResult", true);
		context.sendBroadcast(intent);
	}

	/**
	 * Hands the home role back to the launcher recorded before this app took it (clz in pkg),
	 * through the first bound vendor service; unlike setDefaultLauncher it also acts while this
	 * app is the default launcher.
	 */
	public static void restoreDefaultLauncher(Context context, String clz, String pkg) {
		// Unlike the bindSamsungService path, the bindHuaweiService path cancels the current
		// default instead of naming pkg and clz.
		if (EmmCore.bindSamsungService()) {
			LauncherEdmManager samsungService = EmmCore.ensureSamsungService();
			try {
				if (null != samsungService) {
					samsungService.setLauncherPackages(pkg, clz);
					samsungService.setDefaultLauncher();
				}
			} catch (RemoteException e) {
				Logger.logError(LOG_TAG, "restore default launcher fail:" + e);
			}
		} else if (EmmCore.bindHuaweiService()) {
			try {
				HuaweiPluginService huaWeiAidlService = EmmCore.getHuaweiServiceOrWait();
				if (null != huaWeiAidlService) {
					huaWeiAidlService.cancelDefaultLauncher();
				}
			} catch (RemoteException e) {
				Logger.logError(LOG_TAG, "huawei restore default launcher fail:" + e);
			}
		}
	}

	public static void cancelDefaultLauncherAll() {
		// On the bindSamsungService path the stored launcher packages are cleared with empty
		// strings; on the bindHuaweiService path the default launcher is cancelled.
		if (EmmCore.bindSamsungService()) {
			LauncherEdmManager samsungService = EmmCore.ensureSamsungService();
		    Logger.logDebug(LOG_TAG, "ISamsungAidlService " + samsungService);
			try {
				if (null != samsungService) {
					samsungService.setLauncherPackages("", "");
				}
			} catch (RemoteException e) {
			    Logger.logDebug(LOG_TAG, "Samsung cancel default launcher  fail");
				Logger.logError(LOG_TAG, "exception:" + e);
			}
		} else if (EmmCore.bindHuaweiService()) {
			try {
			    HuaweiPluginService huaWeiAidlService = EmmCore.getHuaweiServiceOrWait();
			    Logger.logDebug(LOG_TAG, "IHuaWeiAidlService " + huaWeiAidlService);
				if (null != huaWeiAidlService) {
					huaWeiAidlService.cancelDefaultLauncher();
				}
			} catch (RemoteException e) {
			    Logger.logDebug(LOG_TAG, "huawei cancel default launcher  fail" + e.toString());
			}
		}
	}

	public static void cancelSamsungDefaultLauncher() {
		// Calls setDefaultLauncher without storing packages first. installApp2 runs it right after
		// cancelDefaultLauncherAll has stored empty ones.
		if (EmmCore.bindSamsungService()) {
			LauncherEdmManager samsungService = EmmCore.ensureSamsungService();
			if (null != samsungService) {
				try {
					samsungService.setDefaultLauncher();
				} catch (RemoteException e) {
				    Logger.logDebug(LOG_TAG, "set default launcher  fail");
					Logger.logError(LOG_TAG, "exception:" + e);
				}
			}

		}

	}

	public static void launchSafeLauncher(Context context) {
		// When the safe launcher is missing, the launch intent is null, and the resulting
		// exception is caught and printed.
		try {
			PackageManager packageManager = context.getPackageManager();
			Intent intent = packageManager.getLaunchIntentForPackage("com.nq.safelauncher");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
