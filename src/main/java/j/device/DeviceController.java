/*
 * Wraps one device-management SDK object behind a shared singleton and forwards most calls to it
 * unchanged, returning the SDK's own results. The singleton is created on the first getInstance
 * call, and that call also fixes the Context the SDK object is bound to. Setters take an int level
 * and report success as a boolean, and the matching getters read the level back as an int.
 * clearRestrictions chains many of these setters to reset restrictions in one pass. The alias
 * methods near the end give task-oriented names to the same SDK calls.
 */
package j.device;

import android.content.Context;

import com.zte.zsdk.DeviceManager;

import java.util.List;

public class DeviceController {
	
	// ==================================================
	
	public static DeviceController instance;
	
	// ==================================================
	
	public Context context;
	
	/**
	 * Obtained once in the constructor and never replaced. Every wrapper calls it directly; only
	 * isDeviceInfoReady checks it for null first.
	 */
	public DeviceManager deviceManager;
	
	// ==================================================
	
	public DeviceController(Context context) {
		// The context is null when the instance comes from the no-argument getInstance, and it is
		// stored as given.
		this.context = context;
		
		// The SDK factory gets the stored context, so the manager stays bound to whatever context
		// this controller was created with.
		deviceManager = DeviceManager.zsdkGetInstance(this.context);
	}
	
	// ==================================================
	
	public static DeviceController getInstance() {
		// Whichever overload runs first creates the shared instance. If this one runs first, the
		// controller keeps a null context for good, because later getInstance(Context) calls
		// return that same instance.
		if (instance == null)
			instance = new DeviceController(null);
		
		return instance;
	}
	
	public static DeviceController getInstance(Context context) {
		// The context is used only when no instance exists yet; otherwise it is ignored and the
		// existing controller is returned.
		if (instance == null)
			instance = new DeviceController(context);
		
		return instance;
	}
	
	// ==================================================
	
	/** ZSDK接口:获取系统版本号和build时间 */
	public String[] getDeviceInfo() {
		// isDeviceInfoReady calls the SDK directly rather than through here, and treats a null or
		// empty array as not ready.
		return deviceManager.getDeviceInfo();
	}
	
	/** ZSDK接口:设置闪光灯策略 */
	public boolean setFlashPolicies(int flag) {
		// clearRestrictions passes 1 here; getFlashPolicies reads the stored level back as an int.
		return deviceManager.setFlashPolicies(flag);
	}
	
	/** ZSDK接口:获取设备定位信息 */
	public String getDevicePosition() {
		return deviceManager.getDevicePosition();
	}
	
	/** ZSDK接口:设置GPS策略 */
	public boolean setGpsPolicies(int flag) {
		// clearRestrictions passes 1 here; getGpsPolicies reads the level back.
		return deviceManager.setGpsPolicies(flag);
	}
	
	/** ZSDK接口:查询设备状态信息 */
	public String[] getDeviceState() {
		return deviceManager.getDeviceState();
	}
	
	/** ZSDK接口:设置安装/卸载应用程序策略 */
	public boolean setInstallUninstallPolicies(int flag, String[] app_packages_list) {
		// clearRestrictions passes 1 with a null package list. getInstallUninstallPolicies answers
		// with a String array rather than the int flag.
		return deviceManager.setInstallUninstallPolicies(flag, app_packages_list);
	}
	
	/** ZSDK接口:获取数据存储卡访问规策略 */
	public int getExternalStoragePolicies() {
		return deviceManager.getExternalStoragePolicies();
	}
	
	/** ZSDK接口:设置麦克风功能 */
	public boolean setMicrophonePolicies(int flag) {
		// clearRestrictions passes 1 here; getMicrophonePolicies reads the level back.
		return deviceManager.setMicrophonePolicies(flag);
	}
	
	/** ZSDK接口:获取恢复出厂设置策略 */
	public int getFactoryResetPolicies() {
		return deviceManager.getFactoryResetPolicies();
	}
	
	/** ZSDK接口:设置NFC功能 */
	public boolean setNfcPolicies(int flag) {
		// clearRestrictions passes 1 here; getNfcPolicies reads the level back.
		return deviceManager.setNfcPolicies(flag);
	}
	
	/** ZSDK接口:获取闪光灯策略信息 */
	public int getFlashPolicies() {
		return deviceManager.getFlashPolicies();
	}
	
	/** ZSDK接口:设置数据存储卡访问策略 */
	public boolean setExternalStoragePolicies(int flag) {
		return deviceManager.setExternalStoragePolicies(flag);
	}
	
	/** ZSDK接口:获取GPS策略状态 */
	public int getGpsPolicies() {
		return deviceManager.getGpsPolicies();
	}
	
	/** ZSDK接口:设置可运行应用程序策略 */
	public boolean setRunAppPolicies(int flag, String[] app_packages_list) {
		// clearRestrictions does not touch this policy, so a run-app list set here survives a
		// reset.
		return deviceManager.setRunAppPolicies(flag, app_packages_list);
	}
	
	/** ZSDK接口:获取安全安装应用程序策略 */
	public String[] getInstallUninstallPolicies() {
		return deviceManager.getInstallUninstallPolicies();
	}
	
	/** ZSDK接口:设置静默安装/卸载应用程序策略 */
	public boolean setSilentInstallUninstallPolicies(int flag, String[] app_packages_list) {
		// clearRestrictions passes 1 with a null package list; getSilentInstallUninstallPolicies
		// returns the list form.
		return deviceManager.setSilentInstallUninstallPolicies(flag, app_packages_list);
	}
	
	/** ZSDK接口:设置短信服务功能 */
	public boolean setSmsPolicies(int flag, String white_number) {
		// clearRestrictions passes 1 and a null number; getSmsPolicies returns only the int level,
		// not the number.
		return deviceManager.setSmsPolicies(flag, white_number);
	}
	
	/** ZSDK接口:设置受限扬声器功能 */
	public boolean setSpeakerPolicies(int flag) {
		// clearRestrictions passes 1 here; getSpeakerPolicies reads the level back.
		return deviceManager.setSpeakerPolicies(flag);
	}
	
	/** ZSDK接口:获取麦克风状态 */
	public int getMicrophonePolicies() {
		return deviceManager.getMicrophonePolicies();
	}
	
	/** ZSDK接口:设置系统时间 */
	public boolean setSysTime(long t) {
		return deviceManager.setSysTime(t);
	}
	
	/** ZSDK接口:获取NFC设备策略 */
	public int getNfcPolicies() {
		return deviceManager.getNfcPolicies();
	}
	
	/** ZSDK接口:设置系统更新接口 */
	public boolean setSystemUpdatePolicies(int flag) {
		// clearRestrictions passes 1 here; getSystemUpdatePolicies reads the level back.
		return deviceManager.setSystemUpdatePolicies(flag);
	}
	
	/** ZSDK接口:获取数据存储卡状态 */
	public int getExternalStorageState() {
		return deviceManager.getExternalStoragePolicies();
	}
	
	/** ZSDK接口:设置系统数据接口 */
	public boolean setUsbDataPolicies(int flag) {
		// clearRestrictions passes 1 here; getUsbDataPolicies reads the level back.
		return deviceManager.setUsbDataPolicies(flag);
	}
	
	/** ZSDK接口:获取设备root信息 */
	public boolean getRootState() {
		return deviceManager.getRootState();
	}
	
	/** ZSDK接口:设置用户APN管理接口 */
	public boolean setUserApnMgrPolicies(int flag) {
		// clearRestrictions passes 1 here; getUserApnMgrPolicies reads the level back.
		return deviceManager.setUserApnMgrPolicies(flag);
	}
	
	/** ZSDK接口:获取可安全运行应用程序 */
	public String[] getRunAppPolicies() {
		return deviceManager.getRunAppPolicies();
	}
	
	/** ZSDK接口:设置用户口令接口 */
	public boolean setUserPasswordPolicies(int flag) {
		// clearRestrictions leaves this level alone, so a password policy set here stays in force
		// after a reset.
		return deviceManager.setUserPasswordPolicies(flag);
	}
	
	/** ZSDK接口:获取安全静默安装/卸载应用程序策略 */
	public String[] getSilentInstallUninstallPolicies() {
		return deviceManager.getSilentInstallUninstallPolicies();
	}
	
	/** ZSDK接口:设置用户时间管理接口 */
	public boolean setUserTimeMgrPolicies(int flag) {
		// clearRestrictions passes 1 here; getUserTimeMgrPolicies reads the level back.
		return deviceManager.setUserTimeMgrPolicies(flag);
	}
	
	/** ZSDK接口:获取短信服务策略 */
	public int getSmsPolicies() {
		return deviceManager.getSmsPolicies();
	}
	
	/** ZSDK接口:设置VOIP功能接口 */
	public boolean setVoicePolicies(int flag) {
		// clearRestrictions passes 1 here; getVoicePolicies reads the level back.
		return deviceManager.setVoicePolicies(flag);
	}
	
	/** ZSDK接口:获取软件列表信息 */
	public String[][] getSoftwareInfo() {
		return deviceManager.getSoftwareInfo();
	}
	
	/** ZSDK接口:设置WLAN AP管理接口 */
	public boolean setWlanApPolicies(int flag, String[] ssid) {
		// clearRestrictions passes 1 with a null SSID array; getWlanApPolicies returns the list
		// form.
		return deviceManager.setWlanApPolicies(flag, ssid);
	}

	/** ZSDK接口:获取受限扬声器状态 */
	public int getSpeakerPolicies() {
		return deviceManager.getSpeakerPolicies();
	}
	
	/** ZSDK接口:设置WLAN配置 */
	public boolean setWlanConfiguration(String strSsid) {
		// addWifiList hands its JSON string here unchanged, so the string's format is whatever the
		// SDK accepts.
		return deviceManager.setWlanConfiguration(strSsid);
	}
	
	/** ZSDK接口:检测系统完整性 */
	public boolean getSystemIntegrity() {
		return deviceManager.getSystemIntegrity();
	}
	
	/** ZSDK接口:设置WLAN管理接口 */
	public boolean setWlanPolicies(int flag) {
		// Convenience overload that sends a null access-point list; clearRestrictions uses it with
		// 1.
		return setWlanPolicies(flag, null);
	}
	
	/** ZSDK接口:设置WLAN管理接口 */
	public boolean setWlanPolicies(int flag, String[] ap_list) {
		return deviceManager.setWlanPolicies(flag, ap_list);
	}
	
	/** ZSDK接口:获取系统更新接口状态 */
	public int getSystemUpdatePolicies() {
		return deviceManager.getSystemUpdatePolicies();
	}
	
	/** ZSDK接口:获取系统数据接口状态 */
	public int getUsbDataPolicies() {
		return deviceManager.getUsbDataPolicies();
	}
	
	/** ZSDK接口:关闭设备接口 */
	public boolean shutdownDevice() {
		return deviceManager.shutdownDevice();
	}
	
	/** ZSDK接口:获取用户APN管理接口 */
	public int getUserApnMgrPolicies() {
		return deviceManager.getUserApnMgrPolicies();
	}
	
	/** ZSDK接口:卸载设备上的应用程序 */
	public boolean uninstallPackage(String pkgName) {
		// checkAppPolicy routes enterprise uninstalls through here, returning the SDK's boolean
		// unchanged.
		return deviceManager.uninstallPackage(pkgName);
	}
	
	/** ZSDK接口:获取用户口令接口状态 */
	public int getUserPasswordPolicies() {
		return deviceManager.getUserPasswordPolicies();
	}
	
	/** ZSDK接口:解锁设备 */
	public boolean unlockDevice() {
		return deviceManager.unlockDevice();
	}
	
	/** ZSDK接口:获取用户时间管理接口 */
	public int getUserTimeMgrPolicies() {
		return deviceManager.getUserTimeMgrPolicies();
	}
	
	/** ZSDK接口:清楚设备数据(恢复出厂设置) */
	public boolean wipeDeviceData() {
		return deviceManager.wipeDeviceData();
	}
	
	/** ZSDK接口:获取VOIP功能接口状态 */
	public int getVoicePolicies() {
		return deviceManager.getVoicePolicies();
	}
	
	/** ZSDK接口:添加APN */
	public int createApn(String name) {
		return deviceManager.createApn(name);
	}
	
	/** ZSDK接口:获取VPN服务的状态 */
	public int getVpnServiceState() {
		return deviceManager.getVpnServiceState();
	}
	
	/** ZSDK接口:删除APN */
	public boolean deleteApn(int apn_index) {
		return deviceManager.deleteApn(apn_index);
	}
	
	/** ZSDK接口:获取WLAN AP管理接口状态 */
	public String[] getWlanApPolicies() {
		return deviceManager.getWlanApPolicies();
	}
	
	/** ZSDK接口:断开VPN服务 */
	public int disestablishVpnConnection() {
		return deviceManager.disestablishVpnConnection();
	}
	
	/** ZSDK接口:获取WLAN配置 */
	public String getWlanConfiguration() {
		return deviceManager.getWlanConfiguration();
	}
	
	/** ZSDK接口:开启VPN服务 */
	public int establishVpnConnection() {
		return deviceManager.establishVpnConnection();
	}
	
	/** ZSDK接口:获取WLAN管理接口状态 */
	public int getWlanPolicies() {
		return deviceManager.getWlanPolicies();
	}
	
	/** ZSDK接口:设置Iptables规则 */
	public String executeShellToSetIptables(String command) {
		return deviceManager.executeShellToSetIptables(command);
	}
	
	/** ZSDK接口:安装指定目录下的应用程序 */
	public boolean installPackage(String apk_filename) {
		// checkPolicy routes APK installs through here, passing the path string straight to the
		// SDK.
		return deviceManager.installPackage(apk_filename);
	}
	
	/** ZSDK接口:获取ADB应用安装/卸载策略 */
	public int getAdbInstallUninstallPolicies() {
		return deviceManager.getAdbInstallUninstallPolicies();
	}
	
	/** ZSDK接口:判断是否激活 */
	public boolean isActived() {
		return deviceManager.isActived();
	}
	
	/** ZSDK接口:获取APN信息 */
	public String getApnInfo(int apn_index) {
		return deviceManager.getApnInfo(apn_index);
	}
	
	/** ZSDK接口:获取设备上已安装的证书列表 */
	public String[] listCertificates() {
		return deviceManager.listCertificates();
	}
	
	/** ZSDK接口:获取APN列表 */
	public List<Integer> getApnList() {
		// The Integer values listed here pair with the int index taken by getApnInfo, deleteApn
		// and setCurrentApn.
		return deviceManager.getApnList();
	}
	
	/** ZSDK接口:获取设备上SIM卡的ICCID */
	public String[] listIccid() {
		return deviceManager.listIccid();
	}
	
	/** ZSDK接口:获取应用安装策略 */
	public String[] getAppInstallationPolicies() {
		return deviceManager.getAppInstallationPolicies();
	}
	
	/** ZSDK接口:获取设备上SIM卡的IMEI */
	public String[] listImei() {
		return deviceManager.listImei();
	}
	
	/** ZSDK接口:获得APP权限 */
	public String getAppPermission(String pkgName) {
		return deviceManager.getAppPermission(pkgName);
	}
	
	/** ZSDK接口:加密锁定设备 */
	public boolean lockDevice() {
		return deviceManager.lockDevice();
	}
	
	/** ZSDK接口:应用电量信息 */
	public List<String[]> getAppPowerUsage() {
		return deviceManager.getAppPowerUsage();
	}
	
	/** ZSDK接口:重启设备 */
	public boolean rebootDevice() {
		return deviceManager.rebootDevice();
	}
	
	/** ZSDK接口:应用运行信息 */
	public List<String[]> getAppRunInfo() {
		return deviceManager.getAppRunInfo();
	}
	
	/** ZSDK接口:设置ADB应用安装/卸载策略 */
	public boolean setAdbInstallUninstallPolicies(int flag) {
		// clearRestrictions passes 0 here, unlike the 1 it passes to every other level setter it
		// calls.
		return deviceManager.setAdbInstallUninstallPolicies(flag);
	}
	
	/** ZSDK接口:获取应用当前运行时间及最近出现异常的时间信息 */
	public List<String[]> getAppRuntimeExceptionInfo() {
		return deviceManager.getAppRuntimeExceptionInfo();
	}
	
	/** ZSDK接口:添加应用到安全安装列表 */
	public boolean setAppInstallationPolicies(int flag, String[] packages) {
		// clearRestrictions does not reset this list, so packages added here stay in the
		// installation policy.
		return deviceManager.setAppInstallationPolicies(flag, packages);
	}
	
	/** ZSDK接口:获取应用流量信息 */
	public String[] getAppTrafficInfo(String pkgName) {
		return deviceManager.getAppTrafficInfo(pkgName);
	}
	
	/** ZSDK接口:设置app申请的权限 */
	public boolean setAppPermission(String pkgName, String permissions) {
		return deviceManager.setAppPermission(pkgName, permissions);
	}
	
	/** ZSDK接口:获取应用安全安卸载策略 */
	public String[] getAppUninstallationPolicies() {
		return deviceManager.getAppUninstallationPolicies();
	}

	/** ZSDK接口:设置应用安全安装/卸载策略 */
	public boolean setAppUninstallationPolicies(int flag, String[] packages_list) {
		// Also outside clearRestrictions, so an uninstallation list set here outlives a reset.
		return deviceManager.setAppUninstallationPolicies(flag, packages_list);
	}

	/** ZSDK接口:获取生物特征识别策略 */
	public int getBiometricRecognitionPolicies() {
		return deviceManager.getBiometricRecognitionPolicies();
	}

	/** ZSDK接口:设置生物特征识别策略 */
	public boolean setBiometricRecognitionPolicies(int flag) {
		// clearRestrictions passes 1 here; getBiometricRecognitionPolicies reads the level back.
		return deviceManager.setBiometricRecognitionPolicies(flag);
	}

	/** ZSDK接口:获取蓝牙安全策略 */
	public String[] getBluetoothPolicies() {
		return deviceManager.getBluetoothPolicies();
	}

	/** ZSDK接口:设置蓝牙安全策略 */
	public boolean setBluetoothPolicies(int flag, String[] policies) {
		// clearRestrictions passes 1 with a null policies array; getBluetoothPolicies returns the
		// array form.
		return deviceManager.setBluetoothPolicies(flag, policies);
	}

	/** ZSDK接口:查询相机禁用策略 */
	public int getCameraPolicies() {
		return deviceManager.getCameraPolicies();
	}

	/** ZSDK接口:设置相机禁用策略 */
	public boolean setCameraPolicies(int flag) {
		// clearRestrictions passes 1 here; getCameraPolicies reads the level back.
		return deviceManager.setCameraPolicies(flag);
	}

	/** ZSDK接口:获取截屏功能策略 */
	public int getCaptureScreenPolicies() {
		return deviceManager.getCaptureScreenPolicies();
	}

	/** ZSDK接口:设置截屏功能策略 */
	public boolean setCaptureScreenPolicies(int flag) {
		// clearRestrictions passes 1 here; getCaptureScreenPolicies reads the level back.
		return deviceManager.setCaptureScreenPolicies(flag);
	}

	/** ZSDK接口:获取容器个数策略 */
	public int getContainerNumber() {
		return deviceManager.getContainerNumber();
	}

	/** ZSDK接口:设置容器个数 */
	public boolean setContainerNumber(int containerNumber) {
		return deviceManager.setContainerNumber(containerNumber);
	}

	/** ZSDK接口:获取容器策略 */
	public int getContainerPolicies() {
		return deviceManager.getContainerPolicies();
	}

	/** ZSDK接口:设置容器策略 */
	public boolean setContainerPolicies(int containNumber) {
		return deviceManager.setContainerPolicies(containNumber);
	}

	/** ZSDK接口:获取容器总数 */
	public int getContainerTotalNumber() {
		return deviceManager.getContainerTotalNumber();
	}

	/** ZSDK接口:设置连到这个id的apn */
	public boolean setCurrentApn(int apn_index) {
		// setPolicy forwards here, and the index it takes is the same kind getCurrentApn returns.
		return deviceManager.setCurrentApn(apn_index);
	}

	/** ZSDK接口:加解密模块信息 */
	public CryptoInfo getCryptoModuleInfo() {
		// The SDK gives back one string, which becomes info; detailOne to detailThree are left
		// null.
		String info = deviceManager.getCryptoModuleInfo();
		return new CryptoInfo(info, null, null, null);
	}

	/** ZSDK接口:设置数据连接策略 */
	public boolean setDataConnectivityPolicies(int flag) {
		// This is the first setter clearRestrictions calls, with 1; getDataConnectivityPolicies
		// reads the level back.
		return deviceManager.setDataConnectivityPolicies(flag);
	}

	/** ZSDK接口:获取当前使用的apn */
	public int getCurrentApn() {
		return deviceManager.getCurrentApn();
	}

	/** ZSDK接口:设置开发者模式接口 */
	public boolean setDevelopmentModePolicies(int flag) {
		// clearRestrictions passes 1 here; getDevelopmentModePolicies reads the level back.
		return deviceManager.setDevelopmentModePolicies(flag);
	}

	/** ZSDK接口:获取数据连接策略 */
	public int getDataConnectivityPolicies() {
		return deviceManager.getDataConnectivityPolicies();
	}

	/** ZSDK接口:设置外部存储的访问策略接口 */
	public boolean setExternalStorageAccess(int flag) {
		return deviceManager.setExternalStoragePolicies(flag);
	}

	/** ZSDK接口:获取开发者模式策略 */
	public int getDevelopmentModePolicies() {
		return deviceManager.getDevelopmentModePolicies();
	}

	/** ZSDK接口:设置恢复出厂设置功能 */
	public boolean setFactoryResetPolicies(int flag) {
		// clearRestrictions passes 1 here; getFactoryResetPolicies reads the level back.
		return deviceManager.setFactoryResetPolicies(flag);
	}


	/**
	 * Lifts every restriction this controller sets: each level goes back to 1 (allowed), the
	 * state an empty AppPolicyConfig holds, adb install/uninstall back to 0, and the list
	 * policies back to allowed with no list.
	 */
	public boolean clearRestrictions() {
		// Starts true and is ANDed with each setter's result, so a single false anywhere makes the
		// whole call false.
		boolean result = true;
		// The &= operator does not short-circuit, so every later setter still runs after an
		// earlier one fails, and the SDK receives the calls in this order.
		result &= setDataConnectivityPolicies(1);
		result &= setWlanPolicies(1);
		result &= setBluetoothPolicies(1, null);
		result &= setWlanApPolicies(1, null);
		result &= setVoicePolicies(1);
		result &= setSmsPolicies(1, null);
		result &= setInstallUninstallPolicies(1, null);
		result &= setSilentInstallUninstallPolicies(1, null);
		// Here 0, not 1, is the level written for adb install and uninstall.
		result &= setAdbInstallUninstallPolicies(0);
		result &= setSystemUpdatePolicies(1);
		result &= setExternalStoragePolicies(1);
		result &= setExternalStorageAccess(1);
		result &= setFlashPolicies(1);
		result &= setSpeakerPolicies(1);
		result &= setBiometricRecognitionPolicies(1);
		result &= setFactoryResetPolicies(1);
		result &= setUserTimeMgrPolicies(1);
		result &= setCaptureScreenPolicies(1);
		result &= setCameraPolicies(1);
		result &= setMicrophonePolicies(1);
		result &= setUsbDataPolicies(1);
		result &= setDevelopmentModePolicies(1);
		result &= setGpsPolicies(1);
		result &= setNfcPolicies(1);
		result &= setUserApnMgrPolicies(1);
		// The result is true only when all 25 calls returned true; it does not say which setter
		// failed.
		return result;
	}

	// Firewall-facing names used by NetworkPolicyManager (RequestXmlBuilder reads them as the app
	// power, run-info, runtime-exception and traffic reports).

	public List<String[]> getAllowedRules() {
		return getAppPowerUsage();
	}

	public List<String[]> getBlockedRules() {
		return getAppRunInfo();
	}

	public List<String[]> getRunRules() {
		return getAppRuntimeExceptionInfo();
	}

	/**
	 * pkgName goes through unchanged, and the array is the SDK's traffic info for that one
	 * package.
	 */
	public String[] getRuleArray(String pkgName) {
		return getAppTrafficInfo(pkgName);
	}

	/** Makes the APN of that index the current one. */
	public void setPolicy(int apnIndex) {
		// The boolean from setCurrentApn is not passed on; this method returns nothing.
		setCurrentApn(apnIndex);
	}

	/** Installs the APK at that path through the SDK (AppInstallThread falls back when false). */
	public boolean checkPolicy(String apkPath) {
		return installPackage(apkPath);
	}

	/** Uninstalls that package through the SDK (AppUtil2.uninstallByEnterprise). */
	public boolean checkAppPolicy(String pkgName) {
		return uninstallPackage(pkgName);
	}

	/** Hands the JSON list of Wi-Fi entries (ssid, bssid, pwd) to the SDK's WLAN configuration. */
	public boolean addWifiList(String wifiJson) {
		return setWlanConfiguration(wifiJson);
	}

	/** Whether the SDK answers with the device's information yet. */
	public boolean isDeviceInfoReady() {
		// Unlike the other wrappers it checks for a null manager first, and both a null manager
		// and a null or empty array count as not ready.
		String[] info = deviceManager == null ? null : deviceManager.getDeviceInfo();
		return info != null && info.length > 0;
	}
}
