/*
 * Serves container-policy binder calls for the single instance that EnterpriseDeviceManagerService
 * creates; the three void operations report nothing back and the two queries answer false.
 */
package com.calrelix.enterprise;

import android.content.Context;

/**
 * Container policy service for EnterpriseDeviceManagerService.
 */
public class ContainerPolicyService extends IContainerPolicy.Stub {
    public static final String TAG = "ContainerPolicyService";
    public final Context mContext;

    public ContainerPolicyService(Context context) {
        mContext = context;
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

    @Override
    public boolean isInSecureContainer() {
        return false;
    }

    @Override
    public boolean isInFgContainer() {
        return false;
    }
}
