/*
 * Exposes device-owner policy operations to bound clients through the IDeviceOwnerInterface
 * binder. Each stub method logs the call and delegates to DevicePolicyHelper or to the
 * DeviceOwnerManager from EmmFacade, always passing the application context from EmmCore rather
 * than this service. The restrict methods share one convention: the boolean tells whether the
 * feature stays allowed, and the helper receives its negation.
 */
package com.obvivex.emmsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.data.ApnSetting;

import com.obvivex.emmsdk.base.model.PresetDeviceOwnerConfigModel;
import com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface;

import app.activation.EmmCore;
import device.policy.DevicePolicyHelper;
import app.control.DeviceOwnerManager;
import app.control.EmmFacade;
import app.logging2.Logger;

public class DeviceOwnerService extends Service {
    public static final String tag = DeviceOwnerService.class.getSimpleName();
    /**
     * A single stub instance is returned to every client. Its methods run on binder threads, not
     * the main thread, so the helper calls can overlap with main-thread work.
     */
    public IDeviceOwnerInterface.Stub ownerStub = new IDeviceOwnerInterface.Stub() {
        @Override
        public final void restrictSystemUpdate(boolean enable) {
            Logger.logDebug(tag, "restrictSystemUpdate enable = " + enable);
            // Worked case: restrictSystemUpdate(true) passes false to setSystemUpdatePolicy, and
            // restrictSystemUpdate(false) passes true. The other restrict methods invert the flag
            // the same way.
            DevicePolicyHelper.getInstance().setSystemUpdatePolicy(EmmCore.getAppContext(), !enable);
        }

        @Override
        public final void wipeData(int wipedata) {
            Logger.logDebug(tag, "wipeData flag = " + wipedata);
            // The flag is passed to wipeData2 unchanged.
            DevicePolicyHelper.getInstance().wipeData2(EmmCore.getAppContext(), wipedata);
        }

        @Override
        public final void restrictSafeMode(boolean enable) {
            Logger.logDebug(tag, "restrictSafeMode enable = " + enable);
            DevicePolicyHelper.getInstance().disallowSafeMode(EmmCore.getAppContext(), !enable);
        }

        @Override
        public final void restrictHotSpot(boolean enable) {
            Logger.logDebug(tag, "restrictHotSpot enable = " + enable);
            DevicePolicyHelper.getInstance().disallowHotSpot(EmmCore.getAppContext(), !enable);
        }

        @Override
        public final void restrictTel(boolean enable) {
            Logger.logDebug(tag, "restrictTEL enable = " + enable);
            DevicePolicyHelper.getInstance().disallowOutgoingCalls(EmmCore.getAppContext(), !enable);
        }

        @Override
        public final void restrictSms(boolean enable) {
            Logger.logDebug(tag, "restrictSMS enable = " + enable);
            DevicePolicyHelper.getInstance().disallowSms(EmmCore.getAppContext(), !enable);
        }

        @Override
        public final void restrictFactoryReset(boolean enable) {
            Logger.logDebug(tag, "restrictFactoryReset enable = " + enable);
            DevicePolicyHelper.getInstance().disallowFactoryReset(EmmCore.getAppContext(), !enable);
        }

        @Override
        public final void restrictUsbTransfer(boolean enable) {
            Logger.logDebug(tag, "restrictUsbTransfer enable = " + enable);
            DevicePolicyHelper.getInstance().disallowMtp(EmmCore.getAppContext(), !enable);
        }

        @Override
        public final int addApn(ApnSetting apnSetting) {
            // A null setting throws at this log line, before the helper is reached. Otherwise the
            // helper's int result is returned to the caller as is.
            Logger.logDebug(tag, "addApn apnSetting = " + apnSetting.toString());
            return DevicePolicyHelper.getInstance().setOverrideApn(EmmCore.getAppContext(), apnSetting);
        }

        @Override
        public final void switchToProfileOwner() {
            Logger.logDebug(tag,"switchToProfileOwner");
            // switchToProfileOwner passes true to setEnabled, and switchToDeviceOwner passes
            // false.
            EmmFacade.getDeviceOwnerManager().setEnabled(
                    EmmCore.getAppContext(), true);
        }
        @Override
        public final void switchToDeviceOwner() {
            Logger.logDebug(tag,"switchToDeviceOwner");
            EmmFacade.getDeviceOwnerManager().setEnabled(
                    EmmCore.getAppContext(), false);
        }
        @Override
        public final boolean isWorkInProfile() {
            Logger.logDebug(tag, "isWorkInProfile");
            PresetDeviceOwnerConfigModel presetConfig = DevicePolicyHelper.getInstance().getPresetConfig(EmmCore.getAppContext());
            // Returns false only when a preset config exists and its workInNewUser value is 0. A
            // missing config, or any other value such as 1, gives true.
            if (presetConfig != null && presetConfig.getAppConfig().getWorkInNewUser() == 0) {
                Logger.logDebug(tag, "isWorkInProfileByDeviceOwner workInDeviceOwner");
                return false;
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logDebug(tag, "DeviceOwnerService onBind ");
        return ownerStub;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logDebug(tag, "DeviceOwnerService onCreate");
    }

    @Override
    public void onDestroy() {
        Logger.logDebug(tag, "DeviceOwnerService onDestroy ");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only logs. A start request changes no state and returns the base default start mode.
        Logger.logDebug(tag, "DeviceOwnerService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}
