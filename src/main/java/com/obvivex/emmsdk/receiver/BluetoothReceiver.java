package com.obvivex.emmsdk.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivex.emmsdk.service.BluetoothConfigService;

import app.logging2.Logger;

/**
 * Hands each pairing, bond and connection of a Bluetooth device to BluetoothConfigService, which
 * checks the device against the Bluetooth white list: a pairing in progress (BINDING), a new bond
 * (BINDED) or a connection (SHAREFILE) of a device not on the list is undone there.
 */
public class BluetoothReceiver extends BroadcastReceiver {
    private static final String TAG = "BluetoothReceiver";

    public static final String ACTION_BINDING = "com.obvivex.emmsdk.service.action.BINDING";
    public static final String ACTION_BINDED = "com.obvivex.emmsdk.service.action.BINDED";
    public static final String ACTION_SHAREFILE = "com.obvivex.emmsdk.service.action.SHAREFILE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            return;
        }
        String serviceAction = null;
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
            if (state == BluetoothDevice.BOND_BONDING) {
                serviceAction = ACTION_BINDING;
            } else if (state == BluetoothDevice.BOND_BONDED) {
                serviceAction = ACTION_BINDED;
            }
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            serviceAction = ACTION_SHAREFILE;
        }
        if (serviceAction == null) {
            return;
        }
        Logger.logDebug(TAG, action + " -> " + serviceAction);
        Intent service = new Intent(context, BluetoothConfigService.class);
        service.setAction(serviceAction);
        service.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        try {
            context.startService(service);
        } catch (Exception e) {
            Logger.logError(TAG, "start BluetoothConfigService error: " + e);
        }
    }
}
