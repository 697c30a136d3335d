/*
 * Answers Bluetooth-policy binder calls in the service process; IBluetoothPolicy.Stub.onTransact
 * routes each transaction here and sends the boolean result back as 1 or 0.
 */
package com.calrelix.enterprise;

import android.content.Context;

public class BluetoothPolicyService extends IBluetoothPolicy.Stub {
    public static final String TAG = "BluetoothPolicyService";
    public final Context mContext;

    public BluetoothPolicyService(Context context) {
        mContext = context;
    }

    @Override
    public boolean allowBluetoothDataTransfer(boolean allow) {
        return false;
    }

    @Override
    public boolean isBluetoothDataTransferAllowed() {
        return false;
    }

}
