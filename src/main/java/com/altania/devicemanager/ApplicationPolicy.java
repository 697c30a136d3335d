/*
 * Client-side handle for the application policy binder that keeps the caller's context and an
 * IApplicationPolicy made from the given binder. None of its methods call that interface. Each
 * returns false without installing, removing or changing any list, and the Handler arguments are
 * not used.
 */
package com.altania.devicemanager;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;

public class ApplicationPolicy {
    public static final String TAG = "ApplicationPolicy";
    public static final String APPLICATION_POLICY_SERVICE = "application_policy_service";
    public Context context;
    public IApplicationPolicy iApplicationPolicy;
    /**
     * Both result codes are 1, so install and delete results carry the same value.
     */
    public static final int INSTALL_SUCCEEDED = 1;
    public static final int DELETE_SUCCEEDED = 1;

    public ApplicationPolicy(Context context, IBinder binder) {
        this.iApplicationPolicy = IApplicationPolicy.Stub.asInterface(binder);
        this.context = context;
    }

    public boolean installApplication(String filePath, boolean flag, Handler handler) {
    	return false;
    }

    public boolean uninstallApplication(String pkgName, boolean slient, Handler handler) {
    	return false;
    }

    public boolean addPkgNameToInstallList(String list) {
    	return false;
    }

    public boolean queryPkgNameFromInstallList(String list) {
    	return false;
    }
    
    public boolean deletePkgNameFromInstallList(String list) {
    	return false;
    }
    
    public boolean addPkgNameToUninstallList(String list) {
    	return false;
    }

    public boolean queryPkgNameFromUninstallList(String list) {
    	return false;
    }
    
    public boolean deletePkgNameFromUninstallList(String list) {
    	return false;
    }

}
