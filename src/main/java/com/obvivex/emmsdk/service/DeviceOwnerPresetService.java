/*
 * Applies the preset device-owner configuration each time the service is started. In kiosk mode on
 * a region device it first wipes the device. In a work profile it marks the profile safe region
 * visible before the wipe and exits the process after it; otherwise it initialises the region
 * before the wipe. It then applies the preset restrictions when a config exists.
 */
package com.obvivex.emmsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.obvivex.emmsdk.api.EmmInternal;
import com.obvivex.emmsdk.base.model.PresetDeviceOwnerConfigModel;

import device.policy.DevicePolicyHelper;
import app.control.DeviceOwnerManager;
import app.control.EmmFacade;
import app.logging2.Logger;
import app.install.util.AppUtil2;

public class DeviceOwnerPresetService extends Service {
    public String tag = DeviceOwnerPresetService.class.getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug(tag, "DeviceOwnerPresetService onStartCommand");

        // Both conditions are required. Otherwise only the preset config step below runs.
        if (EmmFacade.getDeviceOwnerManager().isKioskMode(this) && EmmInternal.isRegionDevice(this)) {
            if (AppUtil2.isWorkInProfile(this)) {
                Logger.logDebug(tag, "DeviceOwnerPresetService init region data isWorkInProfile");
                AppUtil2.setProfileSafeRegionVisible(this, true);
                EmmFacade.getDeviceOwnerManager().wipeDevice(this);
                // System.exit ends the process here, so in the profile case the preset
                // restrictions below are never applied.
                System.exit(0);
            } else {
                Logger.logDebug(tag, "DeviceOwnerPresetService init region data isWorkInDeviceOwner");
                EmmInternal.initRegion(this, false);
                EmmFacade.getDeviceOwnerManager().wipeDevice(this);
            }
        }
        PresetDeviceOwnerConfigModel presetConfig = DevicePolicyHelper.getInstance().getPresetConfig(this);
        // A null config leaves the restrictions unchanged.
        if (presetConfig != null) {
            DevicePolicyHelper.getInstance().applyRestrictions(this, presetConfig);
        }
        // Returns the base Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }
}
