package com.calrelix.enterprise;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;

/**
 * Enterprise Application Policy for EnterpriseDeviceManager
 */
public class ApplicationPolicy {
    /**
     * Service name for this policy; unlike the enterprise service name, the constructor does not
     * look it up, because it receives its binder directly.
     */
    public static final String APPLICATION_POLICY_SERVICE = "calrelix_application_policy";

    public static final String TAG = "ApplicationPolicy";

    public Context context;
    public IApplicationPolicy iApplicationPolicy;

    /**
     * INSTALL_SUCCEEDED and DELETE_SUCCEEDED share the value 1, so a result code alone cannot tell
     * an install from a delete.
     */
    public static final int INSTALL_SUCCEEDED = 1;
    public static final int DELETE_SUCCEEDED = 1;

    /**
     * A null binder leaves iApplicationPolicy null; a binder from this process is used directly
     * rather than through a Proxy.
     */
    public ApplicationPolicy(Context context, IBinder binder) {
        iApplicationPolicy = IApplicationPolicy.Stub.asInterface(binder);
        this.context = context;
    }

    /**
     * Install an application. Not implemented yet.
     *
     * @param packagePath The full path of the package to be installed.
     * @param forwardLock True if the package is forward locked, false if not.
     * @param handler For notify caller after apk installed
     * @return always false.
     */
    public boolean installApplication(String packagePath, boolean forwardLock, Handler handler){
        return false;
    }

    /**
     * Uninstall an application. Not implemented yet.
     *
     * @return always false.
     */
    public boolean uninstallApplication(String packageName, boolean keepData, Handler handler){
        return false;
    }

    private boolean hasPermission(String manageApplicationPolicy) {
        return false;
    }
}
