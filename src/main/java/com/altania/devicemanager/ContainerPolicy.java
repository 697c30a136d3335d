/*
 * Client-side handle that wraps the container policy binder as an IContainerPolicy. Its two checks
 * always return false and its switching methods do nothing, and none of them call the wrapped
 * interface.
 */
package com.altania.devicemanager;

import android.content.Context;
import android.os.IBinder;

public class ContainerPolicy {

	public static final String TAG = "ContainerPolicy";
	public Context context;
	public IContainerPolicy iContainerPolicy;
	public static final String CONTAINER_POLICY_SERVICE = "container_policy";
	
	public ContainerPolicy(Context context, IBinder binder) {
		this.context = context;
		iContainerPolicy = IContainerPolicy.Stub.asInterface(binder);
	}
	
	public boolean isInSecureContainer() {
		return false;
	}
	
	public boolean isInFgContainer() {
		return false;
	}
	
	public void switchContainer() {
	}
	
	public void enableSwitching() {
	}
	
	public void disableSwitching() {
	}
}
