/*
 * Client-side facade for screen lock, password, process and power actions; the constructor wraps
 * the binder as ISecurityPolicy through asInterface. The lock, key-visibility and killProcess
 * calls report true, and the password setters report false. executeShellToSetIptables returns
 * null, and the power and reset methods have empty bodies. setSreenLock and setSreenUnlock
 * delegate to forceLockScreen and releaseLockScreen and discard their results.
 */
package com.altania.devicemanager;

import android.content.Context;
import android.os.IBinder;

public class SecurityPolicy {
	public static final String TAG = "SecurityPolicy";
	public Context context;
	public ISecurityPolicy iSecurityPolicy;
	public static final String APPLICATION_POLICY_SERVICE = "security_policy_service";

	public SecurityPolicy(Context context, IBinder iBinder) {
		iSecurityPolicy = ISecurityPolicy.Stub.asInterface(iBinder);
		this.context = context;
	}

	public boolean forceLockScreen() {
		return true;
	}
	public boolean setKeyVisible(boolean isKeyVisible) {
		return true;
	}
	public boolean releaseLockScreen() {
		return true;
	}
	
	public boolean setPasswordNone() {
		return false;
	}

	public boolean setPasswordWithPolicy(String password, int policy) {
		return false;
	}
	
	public String executeShellToSetIptables(String command){
		return null;
	}

	public void callBGToSetLockScreen(){
	}
	
	public boolean killProcess(String packageName){
		return true;
	}

	public void setSreenLock(){
		forceLockScreen();
	}

	public void setSreenUnlock()
	{
		releaseLockScreen();
	}
	
	public void shutdown(boolean confirm){
	}

	public void setFactoryReset(boolean confirm){
	}
	public void setReboot(){
	}
	public void setShutDown(){
	}
}
