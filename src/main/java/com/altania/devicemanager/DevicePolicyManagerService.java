/*
 * Server side of the device policy binder. Each getter creates its area's policy service on first
 * use with the shared context, keeps it in a field, and returns that object's binder for the
 * client to wrap. The methods are synchronized on this object, so concurrent first calls still
 * create only one service per area.
 */
package com.altania.devicemanager;

import android.content.Context;
import android.os.IBinder;

/**
 * 服务器端
 */
public class DevicePolicyManagerService extends IDevicePolicyManager.Stub {

	/**
	 * Kept identical to the lookup name used by DevicePolicyManager.
	 */
	public static final String DEVICE_POLICY_SERVICE = "device_policy_manager";//和DevicePolicyManager 中的常量一样
	public static final String TAG = "TdDevicePolicyManagerService";

	public IApnPolicy mApnPolicy;
	public IApplicationPolicy mApplicationPolicy;
	public IContainerPolicy mContainerPolicy;
	public IDeviceInfo mDeviceInfo;
	public ILocationPolicy mLocationPolicy;
	public IPeripheralPolicy mPeripheralPolicy;
	public ISecurityPolicy mSecurityPolicy;
	public ITelephonyPolicy mTelephonyPolicy = null;
	/**
	 * Handed to every policy service created below.
	 */
	public final Context mContext;

	public DevicePolicyManagerService(Context context) {
		mContext = context;
	}

	/**
	 * 返回一个IBinder
	 * mApnPolicy.asBinder()
	 * 获取apn设置中的所有方法
	 */
	public synchronized IBinder getApnPolicy() {
		if (mApnPolicy == null) {
			mApnPolicy = new ApnPolicyService(mContext);
		}
		// After the first call the same service object is kept, so every later call returns the
		// binder of that one object.
		return mApnPolicy.asBinder();
	}

	public synchronized IBinder getApplicationPolicy() {
		if (mApplicationPolicy == null) {
			mApplicationPolicy = new ApplicationPolicyService(mContext);
		}
		return mApplicationPolicy.asBinder();
	}

	public synchronized IBinder getContainerPolicy() {
		if (mContainerPolicy == null) {
			mContainerPolicy = new ContainerPolicyService(mContext);
		}
		return mContainerPolicy.asBinder();
	}

	public synchronized IBinder getDeviceInfo() {
		if (mDeviceInfo == null) {
			mDeviceInfo = new DeviceInfoService(mContext);
		}
		return mDeviceInfo.asBinder();
	}

	public synchronized IBinder getLocationPolicy() {
		if (mLocationPolicy == null) {
			mLocationPolicy = new LocationPolicyService(mContext);
		}
		return mLocationPolicy.asBinder();
	}

	public synchronized IBinder getPeripheralPolicy() {
		if (mPeripheralPolicy == null) {
			mPeripheralPolicy = new PeripheralPolicyService(mContext);
		}
		return mPeripheralPolicy.asBinder();
	}

	public synchronized IBinder getSecurityPolicy() {
		if (mSecurityPolicy == null) {
			mSecurityPolicy = new SecurityPolicyService(mContext);
		}
		return mSecurityPolicy.asBinder();
	}

	public synchronized IBinder getTelephonyPolicy() {
		if (mTelephonyPolicy == null) {
			mTelephonyPolicy = new TelephonyPolicyService(mContext);
		}
		return mTelephonyPolicy.asBinder();
	}
}
