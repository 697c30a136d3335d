/*
 * Reads device identifiers and traits from Android system services, settings and files. Several
 * methods branch on API level 23 (M), using an older API below it and a settings or sysfs source
 * from it onward. The methods are independent and share only the stored context and telephony
 * manager. Failures mostly turn into empty strings rather than exceptions.
 */
package com.elrifen.nexus.engine.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.engine.RootChecker;
import app.engine.device.core.util.FileUtils;

import java.io.IOException;

public class DeviceInfoProvider {
    public final Context context;
    public final TelephonyManager telephonyManager;

    public DeviceInfoProvider(Context context) {
        // Keeps the application context so a shorter-lived context passed in is not retained; the
        // telephony manager is still looked up through the context as given.
        this.context = context.getApplicationContext();
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getDeviceId() {
        @SuppressWarnings("deprecation")
        String deviceId = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? telephonyManager.getDeviceId() : null;
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }

    public String getMacAddress() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Below API 23 the address comes from the Wi-Fi connection info. From 23 onward it is
            // read from the wlan0 sysfs file, with an empty string if the read fails.
            return manager.getConnectionInfo().getMacAddress();
        } else {
            try {
                return FileUtils.readFileText("/sys/class/net/wlan0/address");
            } catch (IOException e) {
                return "";
            }
        }
    }

    public String getBluetoothName() {
        // getDefaultAdapter returns null on devices without Bluetooth, and an empty string is then
        // returned.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return "";
        }
        return bluetoothAdapter.getName();
    }

    public String getBluetoothAddress() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            return bluetoothAdapter == null ? "" : bluetoothAdapter.getAddress();
        }
        // From API 23 onward the address comes from a secure setting, which is null when the key
        // is absent.
        return Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
    }

    public boolean isRooted() {
        return RootChecker.isRooted();
    }

    public boolean isLargeScreen() {
        // Masks out the size bits of screenLayout: large or xlarge counts as large, while small,
        // normal or undefined gives false.
        boolean isXLargeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        boolean isLargeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;

        return isXLargeScreen || isLargeScreen;
    }
}
