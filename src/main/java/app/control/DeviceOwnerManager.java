package app.control;

import android.content.Context;

import com.obvivex.emmsdk.base.model.PresetDeviceOwnerConfigModel;

/**
 * Device Owner 管理器接口。
 */
public interface DeviceOwnerManager {

    /** 激活Device Owner 模式 */
    void activateDeviceOwner(Context context);

    boolean isDeviceOwner(Context context);

    boolean isProvisioned(Context context);

    boolean isKioskMode(Context context);

    void removeDeviceOwner(Context context);

    boolean isPackageAllowed(Context context, String pkg);

    boolean isLocked(Context context);

    /** Whether the device is open to tampering: USB debugging or developer options are on. */
    boolean checkVulnerability(Context context);

    void wipeDevice(Context context);

    PresetDeviceOwnerConfigModel getPresetConfig(Context context);

    /**
     * setPolicy targets one package, while setEnabled takes no package and applies to the whole
     * manager.
     */
    void setPolicy(Context context, String pkg, boolean enabled);

    void setEnabled(Context context, boolean enabled);
}
