package com.calrelix.enterprise;

import android.content.Context;
import android.os.IBinder;

/**
 * Bluetooth Policy for EnterpriseDeviceManager
 */
public class BluetoothPolicy {
    public static final String BLUETOOTH_POLICY_SERVICE = "calrelix_bluetooth_policy";
    public static final String TAG = "BluetoothPolicy";
    public Context context;
    public IBluetoothPolicy iBluetoothPolicy;

    /**
     * Constructor
     */
    public BluetoothPolicy(Context context, IBinder binder) {
        this.context = context;
        iBluetoothPolicy = IBluetoothPolicy.Stub.asInterface(binder);
    }

    /**
     * (Un)Allow Bluetooth data transfer. Not implemented yet.
     *
     * @param allowed True, to allow bluetooth data transfer, false if not.
     * @return always false.
     */
    public boolean allowBluetoothDataTransfer(boolean allowed) {
        return false;
    }

    /**
     * Check if bluetooth data transfer is allowed. Not implemented yet.
     *
     * @return always false.
     */
    public boolean isBluetoothDataTransferAllowed() {
        return false;
    }

}
