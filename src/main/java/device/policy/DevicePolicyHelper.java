package device.policy;

import android.app.admin.DevicePolicyManager;
import android.app.admin.SystemUpdatePolicy;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;
import android.telephony.data.ApnSetting;

import com.google.gson.Gson;
import com.nq.mdm.receiver.DeviceManagerReceiver;
import com.obvivex.emmsdk.base.model.PresetDeviceOwnerConfigModel;

import app.control.DeviceOwnerManager;
import app.logging2.Logger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The client's policies as device (or profile) owner: user restrictions, hidden and blocked apps,
 * silent installs, wipes and the preset configuration. Every call is a no-op (false) when this
 * app is not the device owner.
 */
public class DevicePolicyHelper implements DeviceOwnerManager {

    public static final String TAG = "DevicePolicyHelper";

    /** The preset device-owner configuration shipped with the client, if any. */
    public static final String PRESET_CONFIG_ASSET = "device_owner_preset.json";

    public static final String PREFS = "device_policy_helper";
    public static final String KEY_HIDDEN_APPS = "hidden_apps";
    public static final String KEY_ENABLED = "enabled";

    public static final DevicePolicyHelper INSTANCE = new DevicePolicyHelper();

    public PresetDeviceOwnerConfigModel presetConfig;
    public boolean presetLoaded;

    public static DevicePolicyHelper getInstance() {
        return INSTANCE;
    }

    public static DevicePolicyManager getDevicePolicyManager(Context context) {
        return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public static ComponentName admin(Context context) {
        return DeviceManagerReceiver.getComponentName(context);
    }

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---------------- owner state ----------------

    @Override
    public boolean isDeviceOwner(Context context) {
        DevicePolicyManager dpm = getDevicePolicyManager(context);
        return dpm != null && dpm.isDeviceOwnerApp(context.getPackageName());
    }

    public boolean isManagedProfile(Context context) {
        DevicePolicyManager dpm = getDevicePolicyManager(context);
        return dpm != null && dpm.isProfileOwnerApp(context.getPackageName());
    }

    /** The owner API can be used: this app owns the device or its profile. */
    public boolean isPolicyApiAvailable(Context context) {
        return isDeviceOwner(context) || isManagedProfile(context);
    }

    public boolean owner(Context context) {
        return isPolicyApiAvailable(context);
    }

    @Override
    public boolean isProvisioned(Context context) {
        DevicePolicyManager dpm = getDevicePolicyManager(context);
        return dpm != null && dpm.isAdminActive(admin(context));
    }

    @Override
    public boolean isKioskMode(Context context) {
        DevicePolicyManager dpm = getDevicePolicyManager(context);
        return dpm != null && isDeviceOwner(context) && dpm.isLockTaskPermitted(context.getPackageName());
    }

    @Override
    public boolean checkVulnerability(Context context) {
        try {
            android.content.ContentResolver resolver = context.getContentResolver();
            return android.provider.Settings.Global.getInt(resolver, android.provider.Settings.Global.ADB_ENABLED, 0) == 1
                    || android.provider.Settings.Global.getInt(resolver,
                    android.provider.Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /** The device keeps this client locked in as its launcher (lock task). */
    @Override
    public boolean isLocked(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.getLockTaskModeState() != android.app.ActivityManager.LOCK_TASK_MODE_NONE;
    }

    @Override
    public void activateDeviceOwner(Context context) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void removeDeviceOwner(Context context) {
        if (isDeviceOwner(context)) {
            getDevicePolicyManager(context).clearDeviceOwnerApp(context.getPackageName());
        }
    }

    /** Gives up device ownership, first lifting the restrictions the preset configuration set. */
    public void clearDeviceOwner(Context context, PresetDeviceOwnerConfigModel config) {
        if (config != null && config.getRestrictConfig() != null) {
            setPresetRestrictions(context, config.getRestrictConfig(), false);
        }
        removeDeviceOwner(context);
    }

    public void removeUser(Context context) {
        DevicePolicyManager dpm = getDevicePolicyManager(context);
        if (!isDeviceOwner(context)) {
            return;
        }
        for (UserHandle user : dpm.getSecondaryUsers(admin(context))) {
            dpm.removeUser(admin(context), user);
        }
    }

    /** Stops other users from being added to the device. */
    public void deviceOwnerDisableOtherUser(Context context) {
        setRestriction(context, UserManager.DISALLOW_ADD_USER, true);
    }

    /** Marks this client as affiliated with its own profiles, so they may talk to each other. */
    public void setAffiliationId(Context context) {
        if (isPolicyApiAvailable(context)) {
            getDevicePolicyManager(context).setAffiliationIds(admin(context),
                    Collections.singleton(context.getPackageName()));
        }
    }

    @Override
    public void wipeDevice(Context context) {
        wipeData(context, 0);
    }

    public void wipeData(Context context, int flags) {
        if (isPolicyApiAvailable(context)) {
            getDevicePolicyManager(context).wipeData(flags);
        }
    }

    public void wipeData2(Context context, int flags) {
        wipeData(context, flags);
    }

    public void clearResetPasswordToken2(Context context) {
        if (isPolicyApiAvailable(context)) {
            getDevicePolicyManager(context).clearResetPasswordToken(admin(context));
        }
    }

    // ---------------- preset configuration ----------------

    @Override
    public synchronized PresetDeviceOwnerConfigModel getPresetConfig(Context context) {
        if (!presetLoaded) {
            presetLoaded = true;
            try (InputStream in = context.getAssets().open(PRESET_CONFIG_ASSET)) {
                presetConfig = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        PresetDeviceOwnerConfigModel.class);
            } catch (Exception e) {
                presetConfig = null;
            }
        }
        return presetConfig;
    }

    public PresetDeviceOwnerConfigModel getPresetDeviceOwnerConfig(Context context) {
        return getPresetConfig(context);
    }

    /** Applies the preset configuration's restrictions. */
    public void applyRestrictions(Context context, PresetDeviceOwnerConfigModel config) {
        if (config != null && config.getRestrictConfig() != null) {
            setPresetRestrictions(context, config.getRestrictConfig(), true);
        }
    }

    public void setPresetRestrictions(Context context, PresetDeviceOwnerConfigModel.RestrictConfigBean r, boolean apply) {
        restrictDebugging(context, apply && r.getDisableUsbDebug() == 1);
        if (isPolicyApiAvailable(context)) {
            getDevicePolicyManager(context).setCameraDisabled(admin(context), apply && r.getDisableCamera() == 1);
        }
        restrictSafeMode(context, apply && r.getDisableSafeMode() == 1);
        restrictBluetooth(context, apply && r.getDisableBluetooth() == 1);
        disallowMtp(context, apply && r.getDisableUsbMTP() == 1);
        restrictSdCard(context, apply && r.getDisableSD() == 1);
        setRestriction(context, UserManager.DISALLOW_ADD_USER, apply && r.getDisableAddUser() == 1);
        restrictFactoryReset(context, apply && r.getDisableResetFactory() == 1);
        restrictUnknownSources(context, apply && r.getDisableUnknowApp() == 1);
        restrictGps(context, apply && r.disableGPS == 1);
        restrictDateTime(context, apply && r.disableDateAndTime == 1);
    }

    // ---------------- user restrictions ----------------

    /** Adds or clears one user restriction. */
    public boolean setRestriction(Context context, String key, boolean restricted) {
        if (!isPolicyApiAvailable(context)) {
            return false;
        }
        try {
            DevicePolicyManager dpm = getDevicePolicyManager(context);
            if (restricted) {
                dpm.addUserRestriction(admin(context), key);
            } else {
                dpm.clearUserRestriction(admin(context), key);
            }
            return true;
        } catch (SecurityException e) {
            Logger.logError(TAG, "setRestriction " + key + ": " + e);
            return false;
        }
    }

    public void restrictSms(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_SMS, restricted);
    }

    public void disallowSms(Context context, boolean restricted) {
        restrictSms(context, restricted);
    }

    public void restrictPhoneCall(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_OUTGOING_CALLS, restricted);
    }

    public void disallowOutgoingCalls(Context context, boolean restricted) {
        restrictPhoneCall(context, restricted);
    }

    public void restrictFactoryReset(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_FACTORY_RESET, restricted);
    }

    public void disallowFactoryReset(Context context, boolean restricted) {
        restrictFactoryReset(context, restricted);
    }

    public void restrictSafeMode(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_SAFE_BOOT, restricted);
    }

    public void disallowSafeMode(Context context, boolean restricted) {
        restrictSafeMode(context, restricted);
    }

    public void restrictHotspot(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_CONFIG_TETHERING, restricted);
    }

    public void disallowHotSpot(Context context, boolean restricted) {
        restrictHotspot(context, restricted);
    }

    public void disallowMtp(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_USB_FILE_TRANSFER, restricted);
    }

    public void restrictUsbFileTransfer(Context context, boolean restricted) {
        disallowMtp(context, restricted);
    }

    public void restrictSdCard(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA, restricted);
    }

    public void restrictAudioRecord(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_UNMUTE_MICROPHONE, restricted);
        if (isPolicyApiAvailable(context)) {
            getDevicePolicyManager(context).setMasterVolumeMuted(admin(context), false);
        }
    }

    public void disallowRecordAudio(Context context, boolean restricted) {
        restrictAudioRecord(context, restricted);
    }

    public void restrictInstall(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_INSTALL_APPS, restricted);
    }

    public void disallowInstallApps(Context context, boolean restricted) {
        restrictInstall(context, restricted);
    }

    public void restrictUninstall(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_UNINSTALL_APPS, restricted);
    }

    public void restrictUnknownSources(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES, restricted);
    }

    public void restrictDebugging(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_DEBUGGING_FEATURES, restricted);
    }

    public void restrictBluetooth(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_BLUETOOTH, restricted);
    }

    public void restrictNfc(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_OUTGOING_BEAM, restricted);
    }

    public void restrictGps(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_SHARE_LOCATION, restricted);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isDeviceOwner(context)) {
            getDevicePolicyManager(context).setLocationEnabled(admin(context), !restricted);
        }
    }

    public void restrictDateTime(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_CONFIG_DATE_TIME, restricted);
        if (isDeviceOwner(context)) {
            getDevicePolicyManager(context).setAutoTimeRequired(admin(context), restricted);
        }
    }

    public void restrictRoaming(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_DATA_ROAMING, restricted);
    }

    public void restrictAvatarChange(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_SET_USER_ICON, restricted);
    }

    public void restrictWallpaperChange(Context context, boolean restricted) {
        setRestriction(context, UserManager.DISALLOW_SET_WALLPAPER, restricted);
    }

    public void restrictScreenCapture(Context context, boolean restricted) {
        if (isPolicyApiAvailable(context)) {
            getDevicePolicyManager(context).setScreenCaptureDisabled(admin(context), restricted);
        }
    }

    public void restrictStatusBar(Context context, boolean restricted) {
        if (isDeviceOwner(context)) {
            getDevicePolicyManager(context).setStatusBarDisabled(admin(context), restricted);
        }
    }

    public void restrictSystemUpdate(Context context, boolean restricted) {
        setSystemUpdatePolicy(context, restricted);
    }

    /** Postpones system updates while restricted, and lets them install automatically otherwise. */
    public void setSystemUpdatePolicy(Context context, boolean restricted) {
        if (!isDeviceOwner(context)) {
            return;
        }
        getDevicePolicyManager(context).setSystemUpdatePolicy(admin(context),
                restricted ? SystemUpdatePolicy.createPostponeInstallPolicy() : SystemUpdatePolicy.createAutomaticInstallPolicy());
    }

    /** Adds an override APN and turns the override on; the APN's id, or -1. */
    public int setOverrideApn(Context context, ApnSetting apnSetting) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !isDeviceOwner(context)) {
            return -1;
        }
        DevicePolicyManager dpm = getDevicePolicyManager(context);
        int id = dpm.addOverrideApn(admin(context), apnSetting);
        if (id >= 0) {
            dpm.setOverrideApnsEnabled(admin(context), true);
        }
        return id;
    }

    /** The client's own switch for the owner policies (kept in its preferences). */
    @Override
    public void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /** Confines the user to the safe region: the status bar and keyguard are locked while it holds. */
    public void applySafeRegion(Context context, boolean inSafeRegion) {
        restrictStatusBar(context, inSafeRegion);
        if (isDeviceOwner(context)) {
            getDevicePolicyManager(context).setKeyguardDisabled(admin(context), inSafeRegion);
        }
    }

    // ---------------- apps ----------------

    /** Whether the package may run: it is not hidden by this owner. */
    @Override
    public boolean isPackageAllowed(Context context, String pkg) {
        return !isAppHidden(context, pkg);
    }

    /**
     * Disables (hides) the app when the flag is set, shows it again otherwise: the callers pass
     * true to disable a browser and false to enable it again.
     */
    @Override
    public void setPolicy(Context context, String pkg, boolean disabled) {
        setAppHidden(context, pkg, disabled);
    }

    /** Blocks (hides) or unblocks an app; the IM authorisation uses this. */
    public void setAppBlocked(Context context, String pkg, boolean blocked) {
        setAppHidden(context, pkg, blocked);
    }

    public void setAppDisabled(Context context, String pkg, boolean disabled) {
        setAppHidden(context, pkg, disabled);
    }

    public boolean setAppHidden(Context context, String pkg, boolean hidden) {
        if (!isPolicyApiAvailable(context)) {
            return false;
        }
        boolean done = getDevicePolicyManager(context).setApplicationHidden(admin(context), pkg, hidden);
        Set<String> list = new HashSet<String>(prefs(context).getStringSet(KEY_HIDDEN_APPS, new HashSet<String>()));
        if (hidden) {
            list.add(pkg);
        } else {
            list.remove(pkg);
        }
        prefs(context).edit().putStringSet(KEY_HIDDEN_APPS, list).apply();
        return done;
    }

    public boolean isAppHidden(Context context, String pkg) {
        return isPolicyApiAvailable(context)
                && getDevicePolicyManager(context).isApplicationHidden(admin(context), pkg);
    }

    /** Hides, or shows again, every app this owner has hidden. */
    public static void setHiddenAppList(Context context, boolean hidden) {
        DevicePolicyHelper helper = getInstance();
        if (!helper.isPolicyApiAvailable(context)) {
            return;
        }
        Set<String> list = prefs(context).getStringSet(KEY_HIDDEN_APPS, new HashSet<String>());
        for (String pkg : list) {
            getDevicePolicyManager(context).setApplicationHidden(admin(context), pkg, hidden);
        }
    }

    public void setUninstallBlocked(Context context, boolean blocked, String pkg) {
        if (isPolicyApiAvailable(context)) {
            getDevicePolicyManager(context).setUninstallBlocked(admin(context), pkg, blocked);
        }
    }

    public void setUninstallBlocked2(Context context, boolean blocked, String pkg) {
        setUninstallBlocked(context, blocked, pkg);
    }

    public void setUninstallBlocked(Context context, boolean blocked, List<String> pkgs) {
        for (String pkg : pkgs) {
            setUninstallBlocked(context, blocked, pkg);
        }
    }

    /** Installs the APK in the stream without asking the user; false when it cannot be started. */
    public boolean installAppSilent(Context context, InputStream apk, String packageName) {
        if (!isDeviceOwner(context)) {
            return false;
        }
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(packageName);
        try {
            int sessionId = installer.createSession(params);
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (OutputStream out = session.openWrite(packageName, 0, -1)) {
                    byte[] buffer = new byte[65536];
                    int n;
                    while ((n = apk.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    session.fsync(out);
                }
                session.commit(statusReceiver(context, sessionId));
            } catch (Exception e) {
                installer.abandonSession(sessionId);
                throw e;
            }
            return true;
        } catch (Exception e) {
            Logger.logError(TAG, "installAppSilent " + packageName + ": " + e);
            return false;
        }
    }

    /** Uninstalls the package without asking the user; false when it cannot be started. */
    public boolean uninstallAppSilent(Context context, String packageName) {
        if (!isDeviceOwner(context)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInstaller().uninstall(packageName, statusReceiver(context, 0));
            return true;
        } catch (Exception e) {
            Logger.logError(TAG, "uninstallAppSilent " + packageName + ": " + e);
            return false;
        }
    }

    public IntentSender statusReceiver(Context context, int sessionId) {
        Intent intent = new Intent("com.nq.mdm.action.PACKAGE_INSTALL_STATUS").setPackage(context.getPackageName());
        android.app.PendingIntent pending = android.app.PendingIntent.getBroadcast(context, sessionId, intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_MUTABLE);
        return pending.getIntentSender();
    }
}
