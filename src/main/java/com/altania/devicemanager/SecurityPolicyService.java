/*
 * Binder-side implementation of the security policy interface, built on its generated Stub. Each
 * method returns a constant without reading mContext: forceLockScreen, setKeyVisible,
 * releaseLockScreen and killProcess report true, and the two password setters report false.
 * executeShellToSetIptables returns null, and the lock, reset, reboot and shutdown calls have
 * empty bodies.
 */
package com.altania.devicemanager;

import android.content.Context;

public class SecurityPolicyService extends ISecurityPolicy.Stub {
	public static final String TAG = "SecurityPolicyService";
	public SecurityPolicyService(Context context) {
		this.mContext = context;
	}
	public final Context mContext;

	@Override
	public boolean setPasswordNone() {
		return false;
	}

	@Override
	public boolean forceLockScreen() {
		return true;
	}
	@Override
	public boolean setKeyVisible(boolean isKeyVisible) {
		return true;
	}
	@Override
	public boolean releaseLockScreen() {
		return true;
	}

	@Override
	public boolean setPasswordWithPolicy(String password, int policy) {
		return false;
	}

	@Override
	public void callBGToSetLockScreen(){
	}
	
	@Override
	public boolean killProcess(String packageName){
		return true;
	}

	@Override
	public void setFactoryReset(boolean confirm){
	}
	@Override
	public void setReboot(){
	}
	@Override
	public void setShutDown(){
	}

	@Override
	public String executeShellToSetIptables(String command) {
		return null;
	}
}
