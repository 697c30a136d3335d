/*
 * Holder for device restriction settings: five allow flags, a lock timeout and attempt count as
 * ints, and seven per-feature policy strings. A new instance reads every flag as false, both ints
 * as 0 and every policy string as null until set. No code here links a flag to its matching policy
 * string; for example, allowWifi and wifiPolicy are set and read independently.
 */
package app.push.policy;

public final class RestrictionPolicyModel {
    /**
     * 是否允许使用WIFI
     */
    public boolean allowWifi;

    /**
     * 是否允许使用蓝牙
     */
    public boolean allowBluetooth;

    /**
     * 是否允许使用NFC
     */
    public boolean allowNfc;

    /**
     * 是否允许使用GPS
     */
    public boolean allowGps;
    /**
     * 锁定超时时间
     */
    public int lockTimeout;
    /**
     * 重试次数
     */
    public int maxAttempts;
    /**
     * Camera has a policy string but no matching allow flag.
     */
    public String cameraPolicy;
    public String wifiPolicy;
    public String bluetoothPolicy;
    public String nfcPolicy;
    public String gpsPolicy;
    /**
     * Paired by name with the boolean allowUsb declared further down, but the two are stored
     * separately.
     */
    public String usbPolicy;
    /**
     * Like the camera, the hotspot has only a policy string and no allow flag.
     */
    public String hotspotPolicy;
    /**
     * 是否允许USB传输
     */
    public boolean allowUsb;

    
    /**
     * Returns false on a new instance, since boolean fields default to false.
     */
    public final boolean getAllowBluetooth() {
        return allowBluetooth;
    }
    
    public final boolean getAllowUsb() {
        return allowUsb;
    }
    
    public final String getCameraPolicy() {
        return cameraPolicy;
    }
    
    public final void setLockTimeout(int i) {
        lockTimeout = i;
    }
    
    public final void setCameraPolicy(String str) {
        cameraPolicy = str;
    }
    
    public final void setAllowWifi(boolean z) {
        allowWifi = z;
    }
    
    public final String getWifiPolicy() {
        return wifiPolicy;
    }
    
    public final void setMaxAttempts(int i) {
        maxAttempts = i;
    }
    
    public final void setWifiPolicy(String str) {
        wifiPolicy = str;
    }
    
    public final void setAllowNfc(boolean z) {
        allowNfc = z;
    }
    
    public final String getNfcPolicy() {
        return nfcPolicy;
    }
    
    public final void setNfcPolicy(String str) {
        nfcPolicy = str;
    }
    
    public final void setAllowGps(boolean z) {
        allowGps = z;
    }
    
    /**
     * No unit is applied or converted here; the value is returned exactly as stored.
     */
    public final int getLockTimeout() {
        return lockTimeout;
    }
    
    public final void setBluetoothPolicy(String str) {
        bluetoothPolicy = str;
    }
    
    public final void setAllowUsb(boolean z) {
        allowUsb = z;
    }
    
    public final String getBluetoothPolicy() {
        return bluetoothPolicy;
    }
    
    public final void setUsbPolicy(String str) {
        usbPolicy = str;
    }
    
    public final void setAllowBluetooth(boolean z) {
        allowBluetooth = z;
    }
    
    public final String getUsbPolicy() {
        return usbPolicy;
    }
    
    public final void setGpsPolicy(String str) {
        gpsPolicy = str;
    }
    
    public final String getGpsPolicy() {
        return gpsPolicy;
    }
    
    public final void setHotspotPolicy(String str) {
        hotspotPolicy = str;
    }
    
    public final String getHotspotPolicy() {
        return hotspotPolicy;
    }
    
    public final int getMaxAttempts() {
        return maxAttempts;
    }
    
    public final boolean getAllowWifi() {
        return allowWifi;
    }
    
    public final boolean getAllowNfc() {
        return allowNfc;
    }
    
    public final boolean getAllowGps() {
        return allowGps;
    }
}
