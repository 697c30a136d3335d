/*
 * Client side of the device policy service. It looks up the binder registered under
 * DEVICE_POLICY_SERVICE, turns it into an IDevicePolicyManager, and hands out one wrapper object
 * per policy area. Each getter asks the service for that area's binder once, wraps it together
 * with the stored context, and caches the wrapper in a field, so later calls get the same object
 * back. When the lookup found no service, every getter returns null. getInstance keeps one shared
 * instance and rebuilds it for as long as its connection is missing.
 */
package com.altania.devicemanager;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class DevicePolicyManager {

	public static final String TAG = "TdDevicePolicyManager JDOE";

	/**
	 * Key passed to ServiceManager.getService; DevicePolicyManagerService declares the same
	 * string.
	 */
	public static final String DEVICE_POLICY_SERVICE = "device_policy_manager";
	/**
	 * Shared instance owned by getInstance, which replaces it whenever its connection is null.
	 */
	public static DevicePolicyManager mInstance;

	public Context context;
	/**
	 * Set only through the three-argument constructor, which the two-argument one calls; the
	 * lookup constructor leaves it null.
	 */
	public Handler handler;
	/**
	 * Null when the lookup failed; each policy getter checks it first and returns null in that
	 * case.
	 */
	public IDevicePolicyManager iDevicePolicyManager;//AIDL 接口

	/**
	 * Cached wrappers, each filled by the first successful call of its getter and returned as is
	 * afterwards.
	 */
	public ApnPolicy apnPolicy;
	public ApplicationPolicy applicationPolicy;
	public ContainerPolicy containerPolicy;
	public DeviceInfo deviceInfo;
	public LocationPolicy locationPolicy;
	public PeripheralPolicy peripheralPolicy;
	public SecurityPolicy securityPolicy;
	public TelephonyPolicy telephonyPolicy;

	/**
	 * @param context
	 */
	public DevicePolicyManager(Context context) {
		// A null binder here leaves iDevicePolicyManager null, which marks the whole instance as
		// unconnected.
		IBinder binder = ServiceManager.getService(DEVICE_POLICY_SERVICE);// 传进去服务器端名字
		if (binder == null) {
			Log.e(TAG, " ServiceManager.getService is null");
		} else {
			iDevicePolicyManager = IDevicePolicyManager.Stub.asInterface(binder);// 得到服务器端对应的AIDL代理逻辑,获取aidl接口的实例
		}
		if (iDevicePolicyManager == null) {
			Log.e(TAG, " iDevicePolicyManager is null");
			// Returning early also leaves context unset, so this instance is unusable and the next
			// getInstance call builds a fresh one.
			return;
		}
		this.context = context;

	}

	/**
	 * 获取DevicePolicyManager 实例
	 * 
	 * @param context：上下文对象
	 * @return DevicePolicyManager
	 */
	public static DevicePolicyManager getInstance(Context context) {
		// Only the context of the call that built a connected instance is kept. Later calls return
		// the same instance no matter which context they pass.
		if (mInstance == null || mInstance.iDevicePolicyManager == null) {
			// Example: the first call finds no service and stores an instance with a null
			// connection; a later call, once the service is available, replaces it with a
			// connected one.
			mInstance = new DevicePolicyManager(context);
		}
		return mInstance;
	}

	/**
	 * @param context
	 * @param devicePolicyManager
	 */
	public DevicePolicyManager(Context context, IDevicePolicyManager devicePolicyManager) {
		// Handler posts to the main thread of the given context; context cannot be null here
		// because getMainLooper is called on it.
		this(context, devicePolicyManager, new Handler(context.getMainLooper()));
	}

	/**
	 * @param context
	 * @param devicePolicyManager
	 * @param handler
	 */
	public DevicePolicyManager(Context context, IDevicePolicyManager devicePolicyManager, Handler handler) {
		// Takes an interface the caller already has, so no lookup and no null check happen on this
		// path.
		this.context = context;
		this.iDevicePolicyManager = devicePolicyManager;
		this.handler = handler;
	}

	/**
	 * 得到apn 中的方法
	 * 
	 * @return ApnPolicy
	 */
	public ApnPolicy getApnPolicy() {
		try {
			if (iDevicePolicyManager == null) {
				return null;
			}
			if (apnPolicy != null){
				return apnPolicy;
			}
			// The service returns a raw binder that ApnPolicy wraps with the context. If the
			// remote call throws, the assignment never runs and the field stays null, so the next
			// call tries again.
			apnPolicy = new ApnPolicy(context, iDevicePolicyManager.getApnPolicy());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Null here only when the remote call failed before any wrapper was cached.
		return apnPolicy;
	}

	/**
	 * 得到应用管理中的方法
	 * 
	 * @return ApplicationPolicy
	 */
	public ApplicationPolicy getApplicationPolicy() {
		try {
			if (iDevicePolicyManager == null) {
				return null;
			}
			if (applicationPolicy != null){
				return applicationPolicy;
			}
			// Same check, cache and retry pattern as getApnPolicy, applied to the application
			// area.
			applicationPolicy = new ApplicationPolicy(context, iDevicePolicyManager.getApplicationPolicy());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return applicationPolicy;
	}

	/**
	 * Will get Container Policy APIs
	 * 
	 * @return ContainerPolicy
	 */
	public ContainerPolicy getContainerPolicy() {
		try {
			if (iDevicePolicyManager == null) {
				return null;
			}
			if (containerPolicy != null){
				return containerPolicy;
			}
			containerPolicy = new ContainerPolicy(context, iDevicePolicyManager.getContainerPolicy());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return containerPolicy;
	}

	/**
	 * 得到设备信息的方法
	 * 
	 * @return DeviceInfo
	 */
	public DeviceInfo getDeviceInfo() {
		try {
			if (iDevicePolicyManager == null) {
				return null;
			}
			if (deviceInfo != null){
				return deviceInfo;
			}
			deviceInfo = new DeviceInfo(context, iDevicePolicyManager.getDeviceInfo());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return deviceInfo;
	}

	/**
	 * 得到 定位 策略 对象
	 * 
	 * @return LocationPolicy
	 */
	public LocationPolicy getLocationPolicy() {
		try {
			if (iDevicePolicyManager == null) {
				return null;
			}
			if (locationPolicy != null){
				return locationPolicy;
			}
			locationPolicy = new LocationPolicy(context, iDevicePolicyManager.getLocationPolicy());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return locationPolicy;
	}

	/**
	 * 得到外设控制对象的方法
	 * 
	 * @return PeripheralPolicy
	 */
	public PeripheralPolicy getPeripheralPolicy() {
		try {
			if (iDevicePolicyManager == null) {
				return null;
			}
			if(peripheralPolicy != null){
				return peripheralPolicy;
			}
			peripheralPolicy = new PeripheralPolicy(context, iDevicePolicyManager.getPeripheralPolicy());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return peripheralPolicy;
	}

	/**
	 * 得到安全策略对象的方法
	 * 
	 * @return SecurityPolicy
	 */
	public SecurityPolicy getSecurityPolicy() {
		try {
			if (iDevicePolicyManager == null) {
				return null;
			}
			if(securityPolicy != null){
				return securityPolicy;
			}
			securityPolicy = new SecurityPolicy(context, iDevicePolicyManager.getSecurityPolicy());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return securityPolicy;
	}

	/**
	 * 得到电话策略对象的方法
	 * 
	 * @return TelephonyPolicy
	 */
	public TelephonyPolicy getTelephonyPolicy() {
		try {
			if (iDevicePolicyManager == null) {
				return null;
			}
			if(telephonyPolicy != null){
				return telephonyPolicy;
			}
			// As in the other getters, a RemoteException is only printed and the caller receives
			// null.
			telephonyPolicy = new TelephonyPolicy(context, iDevicePolicyManager.getTelephonyPolicy());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return telephonyPolicy;
	}
}
