/*
 * Carries the settings and device facts passed to the engine's initialize call, on top of the id,
 * firmware, model and name inherited from DeviceInfo2. A session is filled from stored preferences
 * or copied from another DeviceInfo2. Afterwards applyEngineInfo overlays values read from a
 * DeviceInfoProvider.
 */
package app.engine;

import com.elrifen.nexus.engine.device.DeviceInfoProvider;

import device.status.DeviceInfo2;

public class EngineSession extends DeviceInfo2
{
    public boolean authenticated;
    public String extraInfo;
    public long hostId;
    public String ipAddress;
    public String pinHash;
    public String remoteAddress;
    public int remotePort;
    public String secret;
    public String sessionKey;
    public String sessionSecret;
    public String token;
    public String username;
    public int startStatus;
    public boolean valid;
    public boolean needProvision = true;

    public void applyEngineInfo(DeviceInfoProvider paramDeviceInfoProvider)
    {
        // Assigned exactly as shown: the device id goes to username, the root flag to
        // authenticated, the MAC address to both token and secret, and the large-screen flag to
        // valid.
        this.username = paramDeviceInfoProvider.getDeviceId();
        this.authenticated = paramDeviceInfoProvider.isRooted();
        this.token = paramDeviceInfoProvider.getMacAddress();
        this.secret = paramDeviceInfoProvider.getMacAddress();
        this.sessionKey = paramDeviceInfoProvider.getBluetoothName();
        this.sessionSecret = paramDeviceInfoProvider.getBluetoothAddress();
        this.valid = paramDeviceInfoProvider.isLargeScreen();
    }

    public EngineSession() {
    }

    /**
     * Copies only the four inherited fields; every session field keeps its default, so
     * needProvision stays true.
     */
    public EngineSession(DeviceInfo2 paramDeviceInfo)
    {
        this.id = paramDeviceInfo.id;
        this.firmware = paramDeviceInfo.firmware;
        this.model = paramDeviceInfo.model;
        this.name = paramDeviceInfo.name;
    }
}
