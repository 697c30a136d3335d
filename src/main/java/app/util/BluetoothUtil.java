package app.util;

import android.bluetooth.BluetoothDevice;

import app.logging2.Logger;

import java.lang.reflect.Method;

/**
 * Undoes Bluetooth pairings the policy forbids, through BluetoothDevice's hidden
 * cancelBondProcess() and removeBond().
 */
public final class BluetoothUtil {

    private static final String TAG = "BluetoothUtil";

    private BluetoothUtil() {
    }

    /** Stops a pairing in progress with the device. */
    public static boolean cancelBondProcess2(BluetoothDevice device) {
        return invoke(device, "cancelBondProcess");
    }

    /** Removes the device's bond (unpairs it). */
    public static boolean removeBondDevice(BluetoothDevice device) {
        return invoke(device, "removeBond");
    }

    private static boolean invoke(BluetoothDevice device, String methodName) {
        if (device == null) {
            return false;
        }
        try {
            Method method = BluetoothDevice.class.getMethod(methodName);
            Object result = method.invoke(device);
            return result instanceof Boolean && (Boolean) result;
        } catch (Exception e) {
            Logger.logError(TAG, methodName + " failed: " + e);
            return false;
        }
    }
}
