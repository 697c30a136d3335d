package com.obvivex.emmsdk.component.knox.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obvivex.emmsdk.component.knox.param.KnoxAppInfo;
import com.obvivex.emmsdk.component.knox.param.NAPNSettings;
import com.obvivex.emmsdk.component.knox.param.NNetworkStat;
import com.obvivex.emmsdk.component.knox.param.VpnProfile;

import java.util.List;

/**
 * The binder interface of the Samsung management plugin (bound by EmmCore.bindSamsungService):
 * device restrictions, app black and white lists, browser rules, VPN and APN profiles, licence
 * activation and the Knox container. The helper managers (getPasswordManager() and the like)
 * talk over the same binder. Written as the AIDL compiler writes an interface: Stub for the
 * service side, Stub.Proxy for callers.
 */
public interface SamsungAidlService extends LauncherEdmManager {
    int activateLicense(String license) throws RemoteException;
    boolean addBlacklistPackage(String packageName) throws RemoteException;
    boolean addWhitelistPackage(String packageName) throws RemoteException;
    boolean removeBlacklistPackage(String packageName) throws RemoteException;
    boolean removeWhitelistPackage(String packageName) throws RemoteException;
    boolean allowMultiWindow(boolean allow) throws RemoteException;
    boolean setRule(String rule) throws RemoteException;
    boolean applyRule(String url) throws RemoteException;
    boolean removeRule(String url) throws RemoteException;
    boolean clearRules(String rule) throws RemoteException;
    boolean createVpnProfile(VpnProfile profile) throws RemoteException;
    boolean deleteVpn(String profileName) throws RemoteException;
    List<NNetworkStat> getNetworkStats() throws RemoteException;
    SamsungSafeState getSafeState() throws RemoteException;
    boolean installApp(String apkPath) throws RemoteException;
    boolean uninstallApp(String packageName) throws RemoteException;
    boolean setRestriction(int type, boolean enable) throws RemoteException;

    KnoxInterface getKnoxInterface() throws RemoteException;

    EmailPolicyManager getEmailPolicyManager() throws RemoteException;

    PasswordManager getPasswordManager() throws RemoteException;

    ApnManager getApnManager() throws RemoteException;

    AppListManager getAppListManager() throws RemoteException;

    ApplicationManager getApplicationManager() throws RemoteException;

    DeviceManager getDeviceManager() throws RemoteException;

    PowerManager getPowerManager() throws RemoteException;

    interface EmailPolicyManager {
        boolean setDefaultAccount(String account) throws RemoteException;
        boolean setAllowAccountAddition(boolean allow) throws RemoteException;
    }

    interface PasswordManager {
        boolean setPasswordHistory(int history) throws RemoteException;
        boolean setPasswordVisibility(boolean visible) throws RemoteException;
        boolean setMaxCharacterOccurrences(int count) throws RemoteException;
        boolean setMaxCharacterSequenceLength(int length) throws RemoteException;
        boolean setMaxNumericSequenceLength(int length) throws RemoteException;
        boolean setPasswordExpires(int days) throws RemoteException;
        boolean apply() throws RemoteException;
    }

    interface ApnManager {
        long createApn(NAPNSettings settings) throws RemoteException;
        boolean deleteApn(int apnId) throws RemoteException;
    }

    interface AppListManager {
        boolean addBlacklist(List<String> packages) throws RemoteException;
        boolean addWhitelist(List<String> packages) throws RemoteException;
        boolean removeBlacklist(List<String> packages) throws RemoteException;
        boolean removeWhitelist(List<String> packages) throws RemoteException;
        boolean isAvailable() throws RemoteException;
    }

    interface ApplicationManager {
        boolean setApplicationUninstallable(String packageName, boolean uninstallable) throws RemoteException;
    }

    interface DeviceManager {
        boolean powerOff() throws RemoteException;
        boolean setSdCardEncryption(boolean enabled) throws RemoteException;
    }

    interface PowerManager {
        void reboot(String reason) throws RemoteException;
    }

    abstract class Stub extends Binder implements SamsungAidlService {
        public static final String DESCRIPTOR = "com.obvivex.emmsdk.component.knox.aidl.SamsungAidlService";

        static final int TRANSACTION_LauncherEdmManager_setLauncherPackages = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_LauncherEdmManager_setDefaultLauncher = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_LauncherEdmManager_setEdmPolicy = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_SamsungAidlService_activateLicense = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_SamsungAidlService_addBlacklistPackage = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_SamsungAidlService_addWhitelistPackage = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_SamsungAidlService_removeBlacklistPackage = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_SamsungAidlService_removeWhitelistPackage = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_SamsungAidlService_allowMultiWindow = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_SamsungAidlService_setRule = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_SamsungAidlService_applyRule = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_SamsungAidlService_removeRule = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_SamsungAidlService_clearRules = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_SamsungAidlService_createVpnProfile = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_SamsungAidlService_getNetworkStats = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_SamsungAidlService_getSafeState = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_SamsungAidlService_installApp = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_SamsungAidlService_uninstallApp = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_SamsungAidlService_setRestriction = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_KnoxInterface_getContainerStatus = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_KnoxInterface_createContainer = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_KnoxInterface_removeContainer = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_KnoxInterface_lockContainer = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_KnoxInterface_unlockContainer = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_KnoxInterface_addEmailAccount = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_KnoxInterface_deleteEmailAccount = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_KnoxInterface_addUrlList = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_KnoxInterface_deleteUrlList = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_KnoxInterface_addIptablesDenyRules = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_KnoxInterface_addIptablesAllowRules = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_KnoxInterface_removeIptablesDenyRules = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_KnoxInterface_removeIptablesAllowRules = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_KnoxInterface_getAppList = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_KnoxInterface_getPackageNames = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_KnoxInterface_getAppStatus = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_KnoxInterface_installPackage = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_KnoxInterface_uninstallPackage = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_KnoxInterface_resetPassword = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_KnoxInterface_setMaxTimeToLock = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_KnoxInterface_setPasswordExpires = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_KnoxInterface_setPasswordHistory = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_KnoxInterface_setPasswordMinLength = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_KnoxInterface_setPasswordQuality = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_KnoxInterface_setPasswordVisibility = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_KnoxInterface_setMinCharacterChangeLength = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_KnoxInterface_setMaxFailedAttempts = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_KnoxInterface_applyPasswordPolicy = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_KnoxInterface_setPermission = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_EmailPolicyManager_setDefaultAccount = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_EmailPolicyManager_setAllowAccountAddition = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_PasswordManager_setPasswordHistory = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_PasswordManager_setPasswordVisibility = IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_PasswordManager_setMaxCharacterOccurrences = IBinder.FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_PasswordManager_setMaxCharacterSequenceLength = IBinder.FIRST_CALL_TRANSACTION + 53;
        static final int TRANSACTION_PasswordManager_setMaxNumericSequenceLength = IBinder.FIRST_CALL_TRANSACTION + 54;
        static final int TRANSACTION_PasswordManager_setPasswordExpires = IBinder.FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_PasswordManager_apply = IBinder.FIRST_CALL_TRANSACTION + 56;
        static final int TRANSACTION_ApnManager_createApn = IBinder.FIRST_CALL_TRANSACTION + 57;
        static final int TRANSACTION_AppListManager_addBlacklist = IBinder.FIRST_CALL_TRANSACTION + 58;
        static final int TRANSACTION_AppListManager_addWhitelist = IBinder.FIRST_CALL_TRANSACTION + 59;
        static final int TRANSACTION_AppListManager_removeBlacklist = IBinder.FIRST_CALL_TRANSACTION + 60;
        static final int TRANSACTION_AppListManager_removeWhitelist = IBinder.FIRST_CALL_TRANSACTION + 61;
        static final int TRANSACTION_AppListManager_isAvailable = IBinder.FIRST_CALL_TRANSACTION + 62;
        static final int TRANSACTION_ApplicationManager_setApplicationUninstallable = IBinder.FIRST_CALL_TRANSACTION + 63;
        static final int TRANSACTION_DeviceManager_powerOff = IBinder.FIRST_CALL_TRANSACTION + 64;
        static final int TRANSACTION_DeviceManager_setSdCardEncryption = IBinder.FIRST_CALL_TRANSACTION + 65;
        static final int TRANSACTION_PowerManager_reboot = IBinder.FIRST_CALL_TRANSACTION + 66;
        static final int TRANSACTION_SamsungAidlService_deleteVpn = IBinder.FIRST_CALL_TRANSACTION + 67;
        static final int TRANSACTION_ApnManager_deleteApn = IBinder.FIRST_CALL_TRANSACTION + 68;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder of this process is used as it is; any other is wrapped in a Proxy. A null
         * binder gives null.
         */
        public static SamsungAidlService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SamsungAidlService) {
                return (SamsungAidlService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_LauncherEdmManager_setLauncherPackages: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.setLauncherPackages(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_LauncherEdmManager_setDefaultLauncher: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.setDefaultLauncher();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_LauncherEdmManager_setEdmPolicy: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.setEdmPolicy(data.readInt(), 0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_activateLicense: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.activateLicense(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_addBlacklistPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.addBlacklistPackage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_addWhitelistPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.addWhitelistPackage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_removeBlacklistPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.removeBlacklistPackage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_removeWhitelistPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.removeWhitelistPackage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_allowMultiWindow: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.allowMultiWindow(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_setRule: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.setRule(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_applyRule: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.applyRule(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_removeRule: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.removeRule(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_clearRules: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.clearRules(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_createVpnProfile: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.createVpnProfile((0 != data.readInt() ? VpnProfile.CREATOR.createFromParcel(data) : null));
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_getNetworkStats: {
                    data.enforceInterface(DESCRIPTOR);
                    List<NNetworkStat> _result = this.getNetworkStats();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_getSafeState: {
                    data.enforceInterface(DESCRIPTOR);
                    SamsungSafeState _result = this.getSafeState();
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_SamsungAidlService_installApp: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.installApp(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_deleteVpn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.deleteVpn(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_uninstallApp: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.uninstallApp(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_SamsungAidlService_setRestriction: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.setRestriction(data.readInt(), 0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_getContainerStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getKnoxInterface().getContainerStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_KnoxInterface_createContainer: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().createContainer();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_removeContainer: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().removeContainer();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_lockContainer: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().lockContainer();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_unlockContainer: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().unlockContainer();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_addEmailAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().addEmailAccount(data.readString(), data.readString(), data.readString(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(), 0 != data.readInt(), 0 != data.readInt(), 0 != data.readInt(), 0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_deleteEmailAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().deleteEmailAccount(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_addUrlList: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().addUrlList(data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_deleteUrlList: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().deleteUrlList(data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_addIptablesDenyRules: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().addIptablesDenyRules(data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_addIptablesAllowRules: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().addIptablesAllowRules(data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_removeIptablesDenyRules: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().removeIptablesDenyRules(data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_removeIptablesAllowRules: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().removeIptablesAllowRules(data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_getAppList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<KnoxAppInfo> _result = this.getKnoxInterface().getAppList();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_KnoxInterface_getPackageNames: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.getKnoxInterface().getPackageNames();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                case TRANSACTION_KnoxInterface_getAppStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getKnoxInterface().getAppStatus(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_KnoxInterface_installPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().installPackage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_uninstallPackage: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().uninstallPackage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_resetPassword: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().resetPassword();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_setMaxTimeToLock: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().setMaxTimeToLock(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_setPasswordExpires: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().setPasswordExpires(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_setPasswordHistory: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().setPasswordHistory(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_setPasswordMinLength: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().setPasswordMinLength(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_setPasswordQuality: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().setPasswordQuality(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_setPasswordVisibility: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().setPasswordVisibility(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_setMinCharacterChangeLength: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().setMinCharacterChangeLength(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_setMaxFailedAttempts: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().setMaxFailedAttempts(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_applyPasswordPolicy: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().applyPasswordPolicy();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_KnoxInterface_setPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getKnoxInterface().setPermission(data.readInt(), 0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_EmailPolicyManager_setDefaultAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getEmailPolicyManager().setDefaultAccount(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_EmailPolicyManager_setAllowAccountAddition: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getEmailPolicyManager().setAllowAccountAddition(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PasswordManager_setPasswordHistory: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getPasswordManager().setPasswordHistory(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PasswordManager_setPasswordVisibility: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getPasswordManager().setPasswordVisibility(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PasswordManager_setMaxCharacterOccurrences: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getPasswordManager().setMaxCharacterOccurrences(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PasswordManager_setMaxCharacterSequenceLength: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getPasswordManager().setMaxCharacterSequenceLength(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PasswordManager_setMaxNumericSequenceLength: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getPasswordManager().setMaxNumericSequenceLength(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PasswordManager_setPasswordExpires: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getPasswordManager().setPasswordExpires(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PasswordManager_apply: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getPasswordManager().apply();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_ApnManager_createApn: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getApnManager().createApn((0 != data.readInt() ? NAPNSettings.CREATOR.createFromParcel(data) : null));
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_ApnManager_deleteApn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getApnManager().deleteApn(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_AppListManager_addBlacklist: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getAppListManager().addBlacklist(data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_AppListManager_addWhitelist: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getAppListManager().addWhitelist(data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_AppListManager_removeBlacklist: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getAppListManager().removeBlacklist(data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_AppListManager_removeWhitelist: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getAppListManager().removeWhitelist(data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_AppListManager_isAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getAppListManager().isAvailable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_ApplicationManager_setApplicationUninstallable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getApplicationManager().setApplicationUninstallable(data.readString(), 0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_DeviceManager_powerOff: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getDeviceManager().powerOff();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_DeviceManager_setSdCardEncryption: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getDeviceManager().setSdCardEncryption(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_PowerManager_reboot: {
                    data.enforceInterface(DESCRIPTOR);
                    this.getPowerManager().reboot(data.readString());
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements SamsungAidlService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            private static Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /** Sends one call; the caller recycles the reply it gets back. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public boolean setLauncherPackages(String packageName, String className) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(packageName);
                _data.writeString(className);
                Parcel _reply = call(Stub.TRANSACTION_LauncherEdmManager_setLauncherPackages, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean setDefaultLauncher() throws RemoteException {
                Parcel _data = begin();
                Parcel _reply = call(Stub.TRANSACTION_LauncherEdmManager_setDefaultLauncher, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean setEdmPolicy(int type, boolean enable) throws RemoteException {
                Parcel _data = begin();
                _data.writeInt(type);
                _data.writeInt(enable ? 1 : 0);
                Parcel _reply = call(Stub.TRANSACTION_LauncherEdmManager_setEdmPolicy, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public int activateLicense(String license) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(license);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_activateLicense, _data);
                try {
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean addBlacklistPackage(String packageName) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(packageName);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_addBlacklistPackage, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean addWhitelistPackage(String packageName) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(packageName);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_addWhitelistPackage, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean removeBlacklistPackage(String packageName) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(packageName);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_removeBlacklistPackage, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean removeWhitelistPackage(String packageName) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(packageName);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_removeWhitelistPackage, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean allowMultiWindow(boolean allow) throws RemoteException {
                Parcel _data = begin();
                _data.writeInt(allow ? 1 : 0);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_allowMultiWindow, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean setRule(String rule) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(rule);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_setRule, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean applyRule(String url) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(url);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_applyRule, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean removeRule(String url) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(url);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_removeRule, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean clearRules(String rule) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(rule);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_clearRules, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean createVpnProfile(VpnProfile profile) throws RemoteException {
                Parcel _data = begin();
                if (profile != null) { _data.writeInt(1); profile.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_createVpnProfile, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public List<NNetworkStat> getNetworkStats() throws RemoteException {
                Parcel _data = begin();
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_getNetworkStats, _data);
                try {
                    return _reply.createTypedArrayList(NNetworkStat.CREATOR);
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public SamsungSafeState getSafeState() throws RemoteException {
                Parcel _data = begin();
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_getSafeState, _data);
                try {
                    return (0 != _reply.readInt() ? SamsungSafeState.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean installApp(String apkPath) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(apkPath);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_installApp, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean deleteVpn(String profileName) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(profileName);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_deleteVpn, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean uninstallApp(String packageName) throws RemoteException {
                Parcel _data = begin();
                _data.writeString(packageName);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_uninstallApp, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public boolean setRestriction(int type, boolean enable) throws RemoteException {
                Parcel _data = begin();
                _data.writeInt(type);
                _data.writeInt(enable ? 1 : 0);
                Parcel _reply = call(Stub.TRANSACTION_SamsungAidlService_setRestriction, _data);
                try {
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                }
            }

            @Override
            public KnoxInterface getKnoxInterface() {
                return new KnoxInterfaceProxy();
            }

            @Override
            public EmailPolicyManager getEmailPolicyManager() {
                return new EmailPolicyManagerProxy();
            }

            @Override
            public PasswordManager getPasswordManager() {
                return new PasswordManagerProxy();
            }

            @Override
            public ApnManager getApnManager() {
                return new ApnManagerProxy();
            }

            @Override
            public AppListManager getAppListManager() {
                return new AppListManagerProxy();
            }

            @Override
            public ApplicationManager getApplicationManager() {
                return new ApplicationManagerProxy();
            }

            @Override
            public DeviceManager getDeviceManager() {
                return new DeviceManagerProxy();
            }

            @Override
            public PowerManager getPowerManager() {
                return new PowerManagerProxy();
            }

            private final class KnoxInterfaceProxy implements KnoxInterface {
                @Override
                public int getContainerStatus() throws RemoteException {
                    Parcel _data = begin();
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_getContainerStatus, _data);
                    try {
                        return _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean createContainer() throws RemoteException {
                    Parcel _data = begin();
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_createContainer, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean removeContainer() throws RemoteException {
                    Parcel _data = begin();
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_removeContainer, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean lockContainer() throws RemoteException {
                    Parcel _data = begin();
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_lockContainer, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean unlockContainer() throws RemoteException {
                    Parcel _data = begin();
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_unlockContainer, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean addEmailAccount(String cameraPolicy, String wifiPolicy, String nfcPolicy, int lockTimeout, String bluetoothPolicy, String usbPolicy, String gpsPolicy, String hotspotPolicy, int maxAttempts, boolean allowWifi, boolean allowBluetooth, boolean allowNfc, boolean allowUsb) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeString(cameraPolicy);
                    _data.writeString(wifiPolicy);
                    _data.writeString(nfcPolicy);
                    _data.writeInt(lockTimeout);
                    _data.writeString(bluetoothPolicy);
                    _data.writeString(usbPolicy);
                    _data.writeString(gpsPolicy);
                    _data.writeString(hotspotPolicy);
                    _data.writeInt(maxAttempts);
                    _data.writeInt(allowWifi ? 1 : 0);
                    _data.writeInt(allowBluetooth ? 1 : 0);
                    _data.writeInt(allowNfc ? 1 : 0);
                    _data.writeInt(allowUsb ? 1 : 0);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_addEmailAccount, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean deleteEmailAccount(String account) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeString(account);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_deleteEmailAccount, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean addUrlList(List<String> urls) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeStringList(urls);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_addUrlList, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean deleteUrlList(List<String> urls) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeStringList(urls);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_deleteUrlList, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean addIptablesDenyRules(List<String> rules) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeStringList(rules);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_addIptablesDenyRules, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean addIptablesAllowRules(List<String> rules) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeStringList(rules);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_addIptablesAllowRules, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean removeIptablesDenyRules(List<String> rules) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeStringList(rules);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_removeIptablesDenyRules, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean removeIptablesAllowRules(List<String> rules) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeStringList(rules);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_removeIptablesAllowRules, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public List<KnoxAppInfo> getAppList() throws RemoteException {
                    Parcel _data = begin();
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_getAppList, _data);
                    try {
                        return _reply.createTypedArrayList(KnoxAppInfo.CREATOR);
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public String[] getPackageNames() throws RemoteException {
                    Parcel _data = begin();
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_getPackageNames, _data);
                    try {
                        return _reply.createStringArray();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public int getAppStatus(String packageName) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeString(packageName);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_getAppStatus, _data);
                    try {
                        return _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean installPackage(String packageName) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeString(packageName);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_installPackage, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean uninstallPackage(String packageName) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeString(packageName);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_uninstallPackage, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean resetPassword() throws RemoteException {
                    Parcel _data = begin();
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_resetPassword, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setMaxTimeToLock(int timeout) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(timeout);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_setMaxTimeToLock, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setPasswordExpires(int days) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(days);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_setPasswordExpires, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setPasswordHistory(int history) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(history);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_setPasswordHistory, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setPasswordMinLength(int length) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(length);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_setPasswordMinLength, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setPasswordQuality(int quality) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(quality);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_setPasswordQuality, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setPasswordVisibility(boolean visible) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(visible ? 1 : 0);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_setPasswordVisibility, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setMinCharacterChangeLength(int length) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(length);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_setMinCharacterChangeLength, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setMaxFailedAttempts(int attempts) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(attempts);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_setMaxFailedAttempts, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean applyPasswordPolicy() throws RemoteException {
                    Parcel _data = begin();
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_applyPasswordPolicy, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setPermission(int type, boolean allow) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(type);
                    _data.writeInt(allow ? 1 : 0);
                    Parcel _reply = call(Stub.TRANSACTION_KnoxInterface_setPermission, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

            }

            private final class EmailPolicyManagerProxy implements EmailPolicyManager {
                @Override
                public boolean setDefaultAccount(String account) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeString(account);
                    Parcel _reply = call(Stub.TRANSACTION_EmailPolicyManager_setDefaultAccount, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setAllowAccountAddition(boolean allow) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(allow ? 1 : 0);
                    Parcel _reply = call(Stub.TRANSACTION_EmailPolicyManager_setAllowAccountAddition, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

            }

            private final class PasswordManagerProxy implements PasswordManager {
                @Override
                public boolean setPasswordHistory(int history) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(history);
                    Parcel _reply = call(Stub.TRANSACTION_PasswordManager_setPasswordHistory, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setPasswordVisibility(boolean visible) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(visible ? 1 : 0);
                    Parcel _reply = call(Stub.TRANSACTION_PasswordManager_setPasswordVisibility, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setMaxCharacterOccurrences(int count) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(count);
                    Parcel _reply = call(Stub.TRANSACTION_PasswordManager_setMaxCharacterOccurrences, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setMaxCharacterSequenceLength(int length) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(length);
                    Parcel _reply = call(Stub.TRANSACTION_PasswordManager_setMaxCharacterSequenceLength, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setMaxNumericSequenceLength(int length) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(length);
                    Parcel _reply = call(Stub.TRANSACTION_PasswordManager_setMaxNumericSequenceLength, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setPasswordExpires(int days) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(days);
                    Parcel _reply = call(Stub.TRANSACTION_PasswordManager_setPasswordExpires, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean apply() throws RemoteException {
                    Parcel _data = begin();
                    Parcel _reply = call(Stub.TRANSACTION_PasswordManager_apply, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

            }

            private final class ApnManagerProxy implements ApnManager {
                @Override
                public long createApn(NAPNSettings settings) throws RemoteException {
                    Parcel _data = begin();
                    if (settings != null) { _data.writeInt(1); settings.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    Parcel _reply = call(Stub.TRANSACTION_ApnManager_createApn, _data);
                    try {
                        return _reply.readLong();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean deleteApn(int apnId) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(apnId);
                    Parcel _reply = call(Stub.TRANSACTION_ApnManager_deleteApn, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

            }

            private final class AppListManagerProxy implements AppListManager {
                @Override
                public boolean addBlacklist(List<String> packages) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeStringList(packages);
                    Parcel _reply = call(Stub.TRANSACTION_AppListManager_addBlacklist, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean addWhitelist(List<String> packages) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeStringList(packages);
                    Parcel _reply = call(Stub.TRANSACTION_AppListManager_addWhitelist, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean removeBlacklist(List<String> packages) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeStringList(packages);
                    Parcel _reply = call(Stub.TRANSACTION_AppListManager_removeBlacklist, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean removeWhitelist(List<String> packages) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeStringList(packages);
                    Parcel _reply = call(Stub.TRANSACTION_AppListManager_removeWhitelist, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean isAvailable() throws RemoteException {
                    Parcel _data = begin();
                    Parcel _reply = call(Stub.TRANSACTION_AppListManager_isAvailable, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

            }

            private final class ApplicationManagerProxy implements ApplicationManager {
                @Override
                public boolean setApplicationUninstallable(String packageName, boolean uninstallable) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeString(packageName);
                    _data.writeInt(uninstallable ? 1 : 0);
                    Parcel _reply = call(Stub.TRANSACTION_ApplicationManager_setApplicationUninstallable, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

            }

            private final class DeviceManagerProxy implements DeviceManager {
                @Override
                public boolean powerOff() throws RemoteException {
                    Parcel _data = begin();
                    Parcel _reply = call(Stub.TRANSACTION_DeviceManager_powerOff, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

                @Override
                public boolean setSdCardEncryption(boolean enabled) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeInt(enabled ? 1 : 0);
                    Parcel _reply = call(Stub.TRANSACTION_DeviceManager_setSdCardEncryption, _data);
                    try {
                        return 0 != _reply.readInt();
                    } finally {
                        _reply.recycle();
                    }
                }

            }

            private final class PowerManagerProxy implements PowerManager {
                @Override
                public void reboot(String reason) throws RemoteException {
                    Parcel _data = begin();
                    _data.writeString(reason);
                    call(Stub.TRANSACTION_PowerManager_reboot, _data).recycle();
                }

            }

        }
    }
}
