/*
 * Answers application-policy binder calls on the service side. EnterpriseDeviceManagerService
 * creates one instance and returns it as a binder, and IApplicationPolicy.Stub.onTransact unpacks
 * each install or uninstall request into the overrides below.
 */
package com.calrelix.enterprise;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;

/**
 * Enterprise Application Policy Service for EnterpriseDeviceManagerService
 */
public class ApplicationPolicyService extends IApplicationPolicy.Stub {
    public static final String TAG = "ApplicationPolicyService";

    public static final int INSTALL_COMPLETE = -1;
    public static final int UNINSTALL_COMPLETE = -1;

    public final Context mContext;
    public PackageManager mPM;

    public ApplicationPolicyService(Context context) {
        mContext = context;
    }

    @Override
    public boolean installApplication(String packagePath, boolean forwardLock, IBinder binder) {
        // True is written to the reply as 1, which the calling proxy turns back into true.
        return true;
    }

    @Override
    public boolean uninstallApplication(String packageName, boolean forwardLock, IBinder binder) {
        return true;
    }
}
