package com.calrelix.enterprise;

import android.content.Context;
import android.os.IBinder;

/**
 * Container policy for EnterpriseDeviceManager
 */
public class ContainerPolicy {

    /**
     * Unlike the other policy service names here, this one has no calrelix_ prefix.
     */
    public static final String CONTAINER_POLICY_SERVICE = "container_policy";

    public static final String TAG = "ContainerPolicy";

    public Context context;
    public IContainerPolicy iContainerPolicy;

    /**
     * A null binder leaves iContainerPolicy null. A binder living in this process comes back as
     * the local object, not as a proxy.
     */
    public ContainerPolicy(Context context, IBinder binder) {
        this.context = context;
        iContainerPolicy = IContainerPolicy.Stub.asInterface(binder);
    }

    /**
     * Switch current active container. Not implemented yet.
     */
    public void switchContainer() {

    }

    /**
     * Enable container switching. Not implemented yet.
     */
    public void enableSwitching() {

    }

    /**
     * Disable container switching. Not implemented yet.
     */
    public void disableSwitching() {

    }

    /**
     * Get if current running in container is secure. Not implemented yet.
     *
     * @return always false.
     */
    public boolean isInSecureContainer() {
        return false;
    }

    /**
     * Get the status if current active app is in front ground container.
     * Not implemented yet.
     *
     * @return always false.
     */
    public boolean isInFgContainer() {
        return false;
    }
}
