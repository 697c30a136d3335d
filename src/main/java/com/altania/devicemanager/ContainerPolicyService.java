/*
 * Service side of IContainerPolicy. Both container checks always report false, and
 * switchContainer, enableSwitching and disableSwitching return without changing any state.
 */
package com.altania.devicemanager;

import android.content.Context;

public class ContainerPolicyService extends IContainerPolicy.Stub {

	public static final String TAG = "ContainerPolicyService";
	public final Context mContext;

	public ContainerPolicyService(Context context) {
		mContext = context;
	}
	
	@Override
	public boolean isInSecureContainer() {
		return false;
	}
	
	@Override
	public boolean isInFgContainer() {
		return false;
	}
	
	@Override
	public void switchContainer() {
	}
	
	@Override
	public void enableSwitching() {
	}
	
	@Override
	public void disableSwitching() {
	}
}
