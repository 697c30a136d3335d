/*
 * Client-side entry point that reaches the enterprise policy service and hands out one wrapper
 * object per policy area. The service is either found by name through ServiceManager or passed in
 * directly. The first time a getter runs, it asks that service for the area's binder, wraps it
 * with the shared context, and caches the wrapper in a public field, so later calls return the
 * same object. When no service is available, every getter returns whatever its field holds, which
 * stays null unless set from outside.
 */
package com.calrelix.enterprise;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

/**
 * Main class for enterprise managed device policy management.
 */
public class EnterpriseDeviceManager {
    /**
     * Same value as EnterpriseDeviceManagerService.ENTERPRISE_POLICY_SERVICE; the first
     * constructor looks the service up by this string.
     */
    public static final String ENTERPRISE_POLICY_SERVICE = "calrelix_enterprise_policy";
    public static final String TAG = "EnterpriseDeviceManager";

    /**
     * Cached wrappers; each is null until its getter succeeds once and is then reused.
     */
    public ApplicationPolicy applicationPolicy;

    public BluetoothPolicy bluetoothPolicy;

    public ContainerPolicy containerPolicy;

    public DeviceVendor deviceVendor;

    public PhoneRestrictionPolicy phoneRestrictionPolicy;

    public RestrictionPolicy restrictionPolicy;

    public VpnPolicy vpnPolicy;
    public IEnterprisePolicyService iEnterprisePolicyService;
    public Context context;

    /**
     * Set only by the three-argument constructor; the name-lookup constructor leaves it null.
     */
    public Handler handler;

    /**
     * Constructor
     */
    public EnterpriseDeviceManager(Context context) {
        // Resolves the service by name through ServiceManager; a null result is only logged below,
        // and every getter then skips creation and returns its null field.
        this.iEnterprisePolicyService = IEnterprisePolicyService.Stub
                .asInterface(ServiceManager
                        .getService(ENTERPRISE_POLICY_SERVICE));
        if (iEnterprisePolicyService == null) {
            Log.e(TAG, "  &&&&&&&&& iEnterprisePolicyService is null");
        }
        this.context = context;
    }

    public EnterpriseDeviceManager(Context context, IEnterprisePolicyService iEnterprisePolicyService) {
        // Builds a handler on the context's main looper, so context must not be null here.
        this(context, iEnterprisePolicyService, new Handler(context.getMainLooper()));
    }

    public EnterpriseDeviceManager(Context context, IEnterprisePolicyService iEnterprisePolicyService, Handler handler) {
        this.context = context;
        this.iEnterprisePolicyService = iEnterprisePolicyService;
        this.handler = handler;
    }

    /**
     * Get application policy.
     *
     * @return Application policy.
     */
    public ApplicationPolicy getApplicationPolicy() {
        try {
            // The service interface does not declare RemoteException; keeps the catch legal.
            if (false) {
                throw (RemoteException) null;
            }
            // Creates the wrapper at most once per manager while the service is present. For
            // example, a first call asks the service for its application binder and stores the
            // wrapper; a second call finds the field non-null and returns it without another
            // service call.
            if (applicationPolicy == null && iEnterprisePolicyService != null) {
                applicationPolicy = new ApplicationPolicy(context, iEnterprisePolicyService
                        .getApplicationPolicy());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Returns the cached wrapper, or null when the service was never resolved.
        return applicationPolicy;
    }

    /**
     * Get Bluetooth policy.
     *
     * @return Bluetooth policy.
     */
    public BluetoothPolicy getBluetoothPolicy() {

        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Same create-once rule as getApplicationPolicy, keyed on this field.
            if (bluetoothPolicy == null && iEnterprisePolicyService != null) {

                // These checks only log. Construction proceeds even when context is null.
                if (context == null) {
                    Log.e(TAG, " this.context   is null");
                }

                bluetoothPolicy = new BluetoothPolicy(context, iEnterprisePolicyService
                        .getBluetoothPolicy());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bluetoothPolicy;
    }

    /**
     * Get container policy,
     *
     * @return container policy.
     */
    public ContainerPolicy getContainerPolicy() {

        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (containerPolicy == null && iEnterprisePolicyService != null) {
                containerPolicy = new ContainerPolicy(context, iEnterprisePolicyService
                        .getContainerPolicy());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return containerPolicy;
    }

    /**
     * Get PhoneRestrictionPolicy which contains many functions about phone call
     * restriction.
     *
     * @return phone restriction policy
     */
    public PhoneRestrictionPolicy getPhoneRestrictionPolicy() {

        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (phoneRestrictionPolicy == null && iEnterprisePolicyService != null) {
                phoneRestrictionPolicy = new PhoneRestrictionPolicy(context,
                        iEnterprisePolicyService.getPhoneRestrictionPolicy());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return phoneRestrictionPolicy;
    }

    /**
     * Get RestrictionPolicy which contains many functions about restriction
     *
     * @return restriction policy
     */
    public RestrictionPolicy getRestrictionPolicy() {

        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (restrictionPolicy == null && iEnterprisePolicyService != null) {
                restrictionPolicy = new RestrictionPolicy(context, iEnterprisePolicyService
                        .getRestrictionPolicy());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return restrictionPolicy;
    }

    /**
     * Get VpnPolicy
     *
     * @return Vpn policy.
     */
    public VpnPolicy getVnpPolicy() {

        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (vpnPolicy == null && iEnterprisePolicyService != null) {
                vpnPolicy = new VpnPolicy(context, iEnterprisePolicyService
                        .getVpnPolicy());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return vpnPolicy;
    }
}
