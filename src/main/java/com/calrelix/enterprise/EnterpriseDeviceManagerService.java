/*
 * Service-side root of the enterprise policy binder. Each getter creates its policy service the
 * first time it is asked, keeps it in a field, and returns that object's binder. Every client
 * therefore shares one instance per policy area, built with the same context.
 */
package com.calrelix.enterprise;

import android.content.Context;
import android.os.IBinder;

/**
 * Set the enterprise policy to system via service
 *
 * @see EnterpriseDeviceManager
 */
public class EnterpriseDeviceManagerService extends IEnterprisePolicyService.Stub {

    public static final String TAG = "EnterpriseDeviceManagerService";

    /**
     * Same string as EnterpriseDeviceManager.ENTERPRISE_POLICY_SERVICE, which the client uses for
     * its ServiceManager lookup.
     */
    public static final String ENTERPRISE_POLICY_SERVICE = "calrelix_enterprise_policy";

    public final Context mContext;

    public IApplicationPolicy mApplicationPolicy;
    public IBluetoothPolicy mBluetoothPolicy = null;
    public IContainerPolicy mContainerPolicy;
    public IPhoneRestrictionPolicy mPhoneRestrictionPolicy;
    public IRestrictionPolicy mRestrictionPolicy = null;
    public IVpnPolicy mVpnPolicy;

    public EnterpriseDeviceManagerService(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so two callers arriving together cannot both see null and create separate
     * instances, which would hand them different binders.
     */
    @Override
    public synchronized IBinder getApplicationPolicy() {
        if (mApplicationPolicy == null) {
            mApplicationPolicy = new ApplicationPolicyService(mContext);
        }
        // ApplicationPolicyService extends IApplicationPolicy.Stub, whose asBinder returns the
        // object itself, so the same binder is returned on each call.
        return mApplicationPolicy.asBinder();
    }

    @Override
    public synchronized IBinder getBluetoothPolicy() {
        if (mBluetoothPolicy == null) {
            mBluetoothPolicy = new BluetoothPolicyService(mContext);
        }
        return mBluetoothPolicy.asBinder();
    }

    @Override
    public synchronized IBinder getContainerPolicy() {
        if (mContainerPolicy == null) {
            mContainerPolicy = new ContainerPolicyService(mContext);
        }
        return mContainerPolicy.asBinder();
    }

    @Override
    public synchronized IBinder getPhoneRestrictionPolicy() {
        if (mPhoneRestrictionPolicy == null) {
            mPhoneRestrictionPolicy = new PhoneRestrictionPolicyService(mContext);
        }
        return mPhoneRestrictionPolicy.asBinder();
    }

    @Override
    public synchronized IBinder getRestrictionPolicy() {
        if (mRestrictionPolicy == null) {
            mRestrictionPolicy = new RestrictionPolicyService(mContext);
        }
        return mRestrictionPolicy.asBinder();
    }

    @Override
    public synchronized IBinder getVpnPolicy() {
        if (mVpnPolicy == null) {
            mVpnPolicy = new VpnPolicyService(mContext);
        }
        return mVpnPolicy.asBinder();
    }
}
