package com.obvivex.emm.plugin.aidl;

import android.content.ComponentName;
import android.content.ContentValues;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * The Huawei management plugin's service, bound from the plugin app: device restrictions, app and network lists, APNs and launcher control through the vendor API.
 */
public interface HuaweiPluginService extends IInterface {

    boolean restrictRestoreFactory(boolean disable) throws RemoteException;

    boolean restrictAdbPort(boolean disable) throws RemoteException;

    boolean restrictUsbOtg(boolean disable) throws RemoteException;

    boolean restrictGps(boolean disable) throws RemoteException;

    boolean restrictBlueTooth(boolean disable) throws RemoteException;

    boolean restrictSms(boolean disable) throws RemoteException;

    boolean restrictSbep(boolean disable) throws RemoteException;

    boolean restrictVoice(boolean disable) throws RemoteException;

    boolean restrictNfc(boolean disable) throws RemoteException;

    boolean restrictCellular(boolean disable) throws RemoteException;

    boolean restrictSdCard(boolean disable) throws RemoteException;

    boolean restrictWifi(boolean disable) throws RemoteException;

    boolean restrictHotspot(boolean disable) throws RemoteException;

    boolean restrictUsbData(boolean disable) throws RemoteException;

    boolean restrictTimeAndDate(boolean disable) throws RemoteException;

    boolean restrictSystemSettingsApp(boolean disable) throws RemoteException;

    boolean restrictClipboard(boolean disable) throws RemoteException;

    boolean restrictSystemBrowser(boolean disable) throws RemoteException;

    boolean restrictSafeMode(boolean disable) throws RemoteException;

    boolean restrictUnknownSourceAppInstall(boolean disable) throws RemoteException;

    boolean restrictSystemUpdate(boolean disable) throws RemoteException;

    boolean restrictScreenCapture(boolean disable) throws RemoteException;

    boolean restrictNetworkLocation(boolean disable) throws RemoteException;

    boolean restrictBackButton(boolean disable) throws RemoteException;

    boolean restrictSlot2(boolean disable) throws RemoteException;

    boolean restrictSlot2Data(boolean disable) throws RemoteException;

    boolean restrictApn(boolean disable) throws RemoteException;

    boolean forceOpenGps(boolean open) throws RemoteException;

    boolean setMobileDataDisabled(boolean disable) throws RemoteException;

    boolean setSilentActiveAdmin(ComponentName admin) throws RemoteException;

    boolean addSingleApp(String packageName) throws RemoteException;

    boolean clearSingleApp(String packageName) throws RemoteException;

    List<String> getNetworkAccessWhiteList() throws RemoteException;

    boolean addNetworkAccessWhiteList(List<String> list) throws RemoteException;

    boolean removeNetworkAccessWhiteList(List<String> list) throws RemoteException;

    boolean setNetworkWhiteList(List<String> ipList) throws RemoteException;

    boolean addNetworkWhiteList(List<String> ipList) throws RemoteException;

    List<String> queryApn(Map<String, String> apn) throws RemoteException;

    boolean addApn(Map<String, String> apn) throws RemoteException;

    boolean updateApn(Map<String, String> apn, String apnId) throws RemoteException;

    boolean deleteApn(String apnId) throws RemoteException;

    boolean setPreferApn(String apnId) throws RemoteException;

    boolean addBluetoothDevicesToWhiteList(List<String> devices) throws RemoteException;

    boolean removeBluetoothDevicesFromWhiteList(List<String> devices) throws RemoteException;

    boolean setAppDisable(List<String> packageNames) throws RemoteException;

    boolean setAppEnable(List<String> packageNames) throws RemoteException;

    boolean addPersistentApp(List<String> packageNames) throws RemoteException;

    boolean removePersistentApp(List<String> packageNames) throws RemoteException;

    boolean removeSuperWhiteListForHwSystemManger(List<String> packageNames) throws RemoteException;

    List<String> getInstallPackageWhiteList() throws RemoteException;

    boolean addInstallPackageWhiteList(List<String> packageNames) throws RemoteException;

    boolean removeInstallPackageWhiteList(List<String> packageNames) throws RemoteException;

    boolean setDisallowUninstallApps(List<String> packageNames) throws RemoteException;

    boolean removeDisallowUninstallApps(List<String> packageNames) throws RemoteException;

    List<String> getDisallowedRunningApps() throws RemoteException;

    boolean setAppPermissionMode(int permission, String packageName, int mode) throws RemoteException;

    boolean setDefaultLauncher(String packageName, String className) throws RemoteException;

    boolean cancelDefaultLauncher() throws RemoteException;

    boolean addIgnoreFrequentRelaunchAppList(List<String> packageNames) throws RemoteException;

    boolean setComponentHidden(String packageName, String className, boolean hidden) throws RemoteException;

    boolean installApp(String apkPath) throws RemoteException;

    boolean uninstallApp(String packageName) throws RemoteException;

    boolean addExchangeEmailConfig(String emailAddress, String user, String domain, String server, String password) throws RemoteException;

    /** The service side: a Binder that unmarshals each call and hands it to the implementation. */
    abstract class Stub extends Binder implements HuaweiPluginService {

        public static final String DESCRIPTOR = "com.obvivex.emm.plugin.aidl.HuaweiPluginService";

        static final int TRANSACTION_restrictRestoreFactory = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_restrictAdbPort = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_restrictUsbOtg = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_restrictGps = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_restrictBlueTooth = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_restrictSms = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_restrictSbep = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_restrictVoice = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_restrictNfc = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_restrictCellular = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_restrictSdCard = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_restrictWifi = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_restrictHotspot = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_restrictUsbData = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_restrictTimeAndDate = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_restrictSystemSettingsApp = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_restrictClipboard = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_restrictSystemBrowser = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_restrictSafeMode = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_restrictUnknownSourceAppInstall = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_restrictSystemUpdate = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_restrictScreenCapture = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_restrictNetworkLocation = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_restrictBackButton = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_restrictSlot2 = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_restrictSlot2Data = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_restrictApn = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_forceOpenGps = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_setMobileDataDisabled = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_setSilentActiveAdmin = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_addSingleApp = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_clearSingleApp = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_getNetworkAccessWhiteList = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_addNetworkAccessWhiteList = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_removeNetworkAccessWhiteList = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_setNetworkWhiteList = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_addNetworkWhiteList = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_queryApn = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_addApn = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_updateApn = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_deleteApn = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_setPreferApn = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_addBluetoothDevicesToWhiteList = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_removeBluetoothDevicesFromWhiteList = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_setAppDisable = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_setAppEnable = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_addPersistentApp = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_removePersistentApp = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_removeSuperWhiteListForHwSystemManger = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_getInstallPackageWhiteList = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_addInstallPackageWhiteList = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_removeInstallPackageWhiteList = IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_setDisallowUninstallApps = IBinder.FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_removeDisallowUninstallApps = IBinder.FIRST_CALL_TRANSACTION + 53;
        static final int TRANSACTION_getDisallowedRunningApps = IBinder.FIRST_CALL_TRANSACTION + 54;
        static final int TRANSACTION_setAppPermissionMode = IBinder.FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_setDefaultLauncher = IBinder.FIRST_CALL_TRANSACTION + 56;
        static final int TRANSACTION_cancelDefaultLauncher = IBinder.FIRST_CALL_TRANSACTION + 57;
        static final int TRANSACTION_addIgnoreFrequentRelaunchAppList = IBinder.FIRST_CALL_TRANSACTION + 58;
        static final int TRANSACTION_setComponentHidden = IBinder.FIRST_CALL_TRANSACTION + 59;
        static final int TRANSACTION_installApp = IBinder.FIRST_CALL_TRANSACTION + 60;
        static final int TRANSACTION_uninstallApp = IBinder.FIRST_CALL_TRANSACTION + 61;
        static final int TRANSACTION_addExchangeEmailConfig = IBinder.FIRST_CALL_TRANSACTION + 62;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface of a bound service: the local object in-process, else a proxy. */
        public static HuaweiPluginService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof HuaweiPluginService) {
                return (HuaweiPluginService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_restrictRestoreFactory: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictRestoreFactory(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictAdbPort: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictAdbPort(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictUsbOtg: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictUsbOtg(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictGps: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictGps(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictBlueTooth: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictBlueTooth(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictSms: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictSms(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictSbep: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictSbep(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictVoice: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictVoice(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictNfc: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictNfc(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictCellular: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictCellular(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictSdCard: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictSdCard(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictWifi: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictWifi(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictHotspot: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictHotspot(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictUsbData: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictUsbData(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictTimeAndDate: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictTimeAndDate(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictSystemSettingsApp: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictSystemSettingsApp(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictClipboard: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictClipboard(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictSystemBrowser: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictSystemBrowser(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictSafeMode: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictSafeMode(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictUnknownSourceAppInstall: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictUnknownSourceAppInstall(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictSystemUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictSystemUpdate(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictScreenCapture: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictScreenCapture(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictNetworkLocation: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictNetworkLocation(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictBackButton: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictBackButton(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictSlot2: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictSlot2(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictSlot2Data: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictSlot2Data(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_restrictApn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = restrictApn(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_forceOpenGps: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _open = data.readInt() != 0;
                    boolean _result = forceOpenGps(_open);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setMobileDataDisabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _disable = data.readInt() != 0;
                    boolean _result = setMobileDataDisabled(_disable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setSilentActiveAdmin: {
                    data.enforceInterface(DESCRIPTOR);
                    ComponentName _admin = (0 != data.readInt() ? android.content.ComponentName.CREATOR.createFromParcel(data) : null);
                    boolean _result = setSilentActiveAdmin(_admin);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addSingleApp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    boolean _result = addSingleApp(_packageName);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_clearSingleApp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    boolean _result = clearSingleApp(_packageName);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getNetworkAccessWhiteList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = getNetworkAccessWhiteList();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_addNetworkAccessWhiteList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _list = data.createStringArrayList();
                    boolean _result = addNetworkAccessWhiteList(_list);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeNetworkAccessWhiteList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _list = data.createStringArrayList();
                    boolean _result = removeNetworkAccessWhiteList(_list);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setNetworkWhiteList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _ipList = data.createStringArrayList();
                    boolean _result = setNetworkWhiteList(_ipList);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addNetworkWhiteList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _ipList = data.createStringArrayList();
                    boolean _result = addNetworkWhiteList(_ipList);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_queryApn: {
                    data.enforceInterface(DESCRIPTOR);
                    Map<String, String> _apn = data.readHashMap(getClass().getClassLoader());
                    List<String> _result = queryApn(_apn);
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_addApn: {
                    data.enforceInterface(DESCRIPTOR);
                    Map<String, String> _apn = data.readHashMap(getClass().getClassLoader());
                    boolean _result = addApn(_apn);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_updateApn: {
                    data.enforceInterface(DESCRIPTOR);
                    Map<String, String> _apn = data.readHashMap(getClass().getClassLoader());
                    String _apnId = data.readString();
                    boolean _result = updateApn(_apn, _apnId);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_deleteApn: {
                    data.enforceInterface(DESCRIPTOR);
                    String _apnId = data.readString();
                    boolean _result = deleteApn(_apnId);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setPreferApn: {
                    data.enforceInterface(DESCRIPTOR);
                    String _apnId = data.readString();
                    boolean _result = setPreferApn(_apnId);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addBluetoothDevicesToWhiteList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _devices = data.createStringArrayList();
                    boolean _result = addBluetoothDevicesToWhiteList(_devices);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeBluetoothDevicesFromWhiteList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _devices = data.createStringArrayList();
                    boolean _result = removeBluetoothDevicesFromWhiteList(_devices);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setAppDisable: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _packageNames = data.createStringArrayList();
                    boolean _result = setAppDisable(_packageNames);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setAppEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _packageNames = data.createStringArrayList();
                    boolean _result = setAppEnable(_packageNames);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addPersistentApp: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _packageNames = data.createStringArrayList();
                    boolean _result = addPersistentApp(_packageNames);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removePersistentApp: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _packageNames = data.createStringArrayList();
                    boolean _result = removePersistentApp(_packageNames);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeSuperWhiteListForHwSystemManger: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _packageNames = data.createStringArrayList();
                    boolean _result = removeSuperWhiteListForHwSystemManger(_packageNames);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getInstallPackageWhiteList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = getInstallPackageWhiteList();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_addInstallPackageWhiteList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _packageNames = data.createStringArrayList();
                    boolean _result = addInstallPackageWhiteList(_packageNames);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeInstallPackageWhiteList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _packageNames = data.createStringArrayList();
                    boolean _result = removeInstallPackageWhiteList(_packageNames);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setDisallowUninstallApps: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _packageNames = data.createStringArrayList();
                    boolean _result = setDisallowUninstallApps(_packageNames);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeDisallowUninstallApps: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _packageNames = data.createStringArrayList();
                    boolean _result = removeDisallowUninstallApps(_packageNames);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getDisallowedRunningApps: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = getDisallowedRunningApps();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_setAppPermissionMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _permission = data.readInt();
                    String _packageName = data.readString();
                    int _mode = data.readInt();
                    boolean _result = setAppPermissionMode(_permission, _packageName, _mode);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setDefaultLauncher: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    String _className = data.readString();
                    boolean _result = setDefaultLauncher(_packageName, _className);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_cancelDefaultLauncher: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = cancelDefaultLauncher();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addIgnoreFrequentRelaunchAppList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _packageNames = data.createStringArrayList();
                    boolean _result = addIgnoreFrequentRelaunchAppList(_packageNames);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setComponentHidden: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    String _className = data.readString();
                    boolean _hidden = data.readInt() != 0;
                    boolean _result = setComponentHidden(_packageName, _className, _hidden);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_installApp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _apkPath = data.readString();
                    boolean _result = installApp(_apkPath);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_uninstallApp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _packageName = data.readString();
                    boolean _result = uninstallApp(_packageName);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_addExchangeEmailConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    String _emailAddress = data.readString();
                    String _user = data.readString();
                    String _domain = data.readString();
                    String _server = data.readString();
                    String _password = data.readString();
                    boolean _result = addExchangeEmailConfig(_emailAddress, _user, _domain, _server, _password);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** The client side: marshals each call into a transaction on the remote Binder. */
        private static class Proxy implements HuaweiPluginService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictRestoreFactory(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictRestoreFactory, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictAdbPort(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictAdbPort, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictUsbOtg(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictUsbOtg, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictGps(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictGps, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictBlueTooth(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictBlueTooth, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictSms(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictSms, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictSbep(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictSbep, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictVoice(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictVoice, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictNfc(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictNfc, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictCellular(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictCellular, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictSdCard(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictSdCard, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictWifi(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictWifi, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictHotspot(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictHotspot, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictUsbData(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictUsbData, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictTimeAndDate(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictTimeAndDate, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictSystemSettingsApp(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictSystemSettingsApp, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictClipboard(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictClipboard, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictSystemBrowser(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictSystemBrowser, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictSafeMode(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictSafeMode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictUnknownSourceAppInstall(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictUnknownSourceAppInstall, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictSystemUpdate(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictSystemUpdate, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictScreenCapture(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictScreenCapture, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictNetworkLocation(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictNetworkLocation, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictBackButton(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictBackButton, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictSlot2(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictSlot2, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictSlot2Data(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictSlot2Data, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean restrictApn(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_restrictApn, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean forceOpenGps(boolean open) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(open ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_forceOpenGps, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean setMobileDataDisabled(boolean disable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(disable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setMobileDataDisabled, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean setSilentActiveAdmin(ComponentName admin) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (admin != null) { _data.writeInt(1); admin.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_setSilentActiveAdmin, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean addSingleApp(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(Stub.TRANSACTION_addSingleApp, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean clearSingleApp(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(Stub.TRANSACTION_clearSingleApp, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public List<String> getNetworkAccessWhiteList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getNetworkAccessWhiteList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean addNetworkAccessWhiteList(List<String> list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(list);
                    remote.transact(Stub.TRANSACTION_addNetworkAccessWhiteList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean removeNetworkAccessWhiteList(List<String> list) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(list);
                    remote.transact(Stub.TRANSACTION_removeNetworkAccessWhiteList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean setNetworkWhiteList(List<String> ipList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(ipList);
                    remote.transact(Stub.TRANSACTION_setNetworkWhiteList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean addNetworkWhiteList(List<String> ipList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(ipList);
                    remote.transact(Stub.TRANSACTION_addNetworkWhiteList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public List<String> queryApn(Map<String, String> apn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeMap(apn);
                    remote.transact(Stub.TRANSACTION_queryApn, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean addApn(Map<String, String> apn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeMap(apn);
                    remote.transact(Stub.TRANSACTION_addApn, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean updateApn(Map<String, String> apn, String apnId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeMap(apn);
                    _data.writeString(apnId);
                    remote.transact(Stub.TRANSACTION_updateApn, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean deleteApn(String apnId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apnId);
                    remote.transact(Stub.TRANSACTION_deleteApn, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean setPreferApn(String apnId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apnId);
                    remote.transact(Stub.TRANSACTION_setPreferApn, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean addBluetoothDevicesToWhiteList(List<String> devices) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(devices);
                    remote.transact(Stub.TRANSACTION_addBluetoothDevicesToWhiteList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean removeBluetoothDevicesFromWhiteList(List<String> devices) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(devices);
                    remote.transact(Stub.TRANSACTION_removeBluetoothDevicesFromWhiteList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean setAppDisable(List<String> packageNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(packageNames);
                    remote.transact(Stub.TRANSACTION_setAppDisable, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean setAppEnable(List<String> packageNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(packageNames);
                    remote.transact(Stub.TRANSACTION_setAppEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean addPersistentApp(List<String> packageNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(packageNames);
                    remote.transact(Stub.TRANSACTION_addPersistentApp, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean removePersistentApp(List<String> packageNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(packageNames);
                    remote.transact(Stub.TRANSACTION_removePersistentApp, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean removeSuperWhiteListForHwSystemManger(List<String> packageNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(packageNames);
                    remote.transact(Stub.TRANSACTION_removeSuperWhiteListForHwSystemManger, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public List<String> getInstallPackageWhiteList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getInstallPackageWhiteList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean addInstallPackageWhiteList(List<String> packageNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(packageNames);
                    remote.transact(Stub.TRANSACTION_addInstallPackageWhiteList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean removeInstallPackageWhiteList(List<String> packageNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(packageNames);
                    remote.transact(Stub.TRANSACTION_removeInstallPackageWhiteList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean setDisallowUninstallApps(List<String> packageNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(packageNames);
                    remote.transact(Stub.TRANSACTION_setDisallowUninstallApps, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean removeDisallowUninstallApps(List<String> packageNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(packageNames);
                    remote.transact(Stub.TRANSACTION_removeDisallowUninstallApps, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public List<String> getDisallowedRunningApps() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getDisallowedRunningApps, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean setAppPermissionMode(int permission, String packageName, int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(permission);
                    _data.writeString(packageName);
                    _data.writeInt(mode);
                    remote.transact(Stub.TRANSACTION_setAppPermissionMode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean setDefaultLauncher(String packageName, String className) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(className);
                    remote.transact(Stub.TRANSACTION_setDefaultLauncher, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean cancelDefaultLauncher() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_cancelDefaultLauncher, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean addIgnoreFrequentRelaunchAppList(List<String> packageNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(packageNames);
                    remote.transact(Stub.TRANSACTION_addIgnoreFrequentRelaunchAppList, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean setComponentHidden(String packageName, String className, boolean hidden) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(className);
                    _data.writeInt(hidden ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setComponentHidden, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean installApp(String apkPath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkPath);
                    remote.transact(Stub.TRANSACTION_installApp, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean uninstallApp(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(Stub.TRANSACTION_uninstallApp, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean addExchangeEmailConfig(String emailAddress, String user, String domain, String server, String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(emailAddress);
                    _data.writeString(user);
                    _data.writeString(domain);
                    _data.writeString(server);
                    _data.writeString(password);
                    remote.transact(Stub.TRANSACTION_addExchangeEmailConfig, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
