/*
 * Binder-side implementation of IApplicationPolicy. Every method returns false and ignores its
 * arguments, including the observer binder, so no package is installed or removed and no install
 * or uninstall list is stored.
 */
package com.altania.devicemanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;

public class ApplicationPolicyService extends IApplicationPolicy.Stub {
    public static final String TAG = "ApplicationPolicyService";
    public PackageManager mPM;
    public final Context mContext;

    public ApplicationPolicyService(Context context) {
    	mContext = context;
    }

    /**
     * The apk path, user flag and observer have no effect, and the call returns false at once.
     */
    @Override
    public boolean installApplication(String apkPath, boolean isExposedUser, IBinder iObserver) {
    	return false;
    }

    @Override
    public boolean uninstallApplication(String apkName, boolean isExposedUser, IBinder iObserver) {
    	return false;
    }

	@Override
	public boolean addPkgNameToInstallList(String list) {
		return false;
	}
	
	@Override
	public boolean queryPkgNameFromInstallList(String list) {
		return false;
	}
	
	@Override
    public boolean deletePkgNameFromInstallList(String list) {
		return false;
	}
	
	@Override
	public boolean addPkgNameToUninstallList(String list) {
		return false;
	}

	@Override
	public boolean queryPkgNameFromUninstallList(String list) {
		return false;
	}
	
	@Override
    public boolean deletePkgNameFromUninstallList(String list) {
		return false;
	}

}
