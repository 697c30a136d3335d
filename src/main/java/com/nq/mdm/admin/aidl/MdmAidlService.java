package com.nq.mdm.admin.aidl;

import android.content.ComponentName;
import android.content.ContentValues;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.net.Uri;

import com.nq.mdm.plugin.aidl.MdmPluginService;
import com.obvivex.emmsdk.component.knox.param.VpnProfile;

import java.util.List;
import java.util.Map;

/**
 * The device-management plugin's service (a system app holding the platform signature), bound from the plugin: restrictions the public API does not offer, silent installs, content writes and VPN connections.
 */
public interface MdmAidlService extends MdmPluginService {

    boolean installApp(String apkPath) throws RemoteException;

    boolean uninstallApp(String packageName) throws RemoteException;

    boolean enableGps() throws RemoteException;

    boolean disableGps() throws RemoteException;

    Uri insertContent(String uri, ContentValues values) throws RemoteException;

    int updateContent(String uri, String values) throws RemoteException;

    int deleteContent(String uri, String where) throws RemoteException;

    void setAppsEnabled(List<String> packageNames, boolean enabled) throws RemoteException;

    void setAudioRecordEnabled(boolean enabled) throws RemoteException;

    void setDateTimeChangeAllowed(boolean allowed) throws RemoteException;

    boolean setFactoryResetAllowed(boolean allowed) throws RemoteException;

    boolean setMobileDataEnabled(boolean enabled) throws RemoteException;

    boolean setSdCardPath(String path, boolean enabled) throws RemoteException;

    void setUsbFileTransferEnabled(boolean enabled) throws RemoteException;

    void setUserRestriction(String key, boolean set) throws RemoteException;

    boolean connectVpn(VpnProfile profile) throws RemoteException;

    boolean disconnectVpn(VpnProfile profile) throws RemoteException;

    /** The service side: a Binder that unmarshals each call and hands it to the implementation. */
    abstract class Stub extends Binder implements MdmAidlService {

        public static final String DESCRIPTOR = "com.nq.mdm.admin.aidl.MdmAidlService";

        static final int TRANSACTION_installApp = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_uninstallApp = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_enableGps = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_disableGps = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_insertContent = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_updateContent = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setAppsEnabled = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setAudioRecordEnabled = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setDateTimeChangeAllowed = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setFactoryResetAllowed = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setMobileDataEnabled = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setSdCardPath = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setUsbFileTransferEnabled = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setUserRestriction = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_connectVpn = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_disconnectVpn = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_deleteContent = IBinder.FIRST_CALL_TRANSACTION + 16;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface of a bound service: the local object in-process, else a proxy. */
        public static MdmAidlService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof MdmAidlService) {
                return (MdmAidlService) iin;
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
                case TRANSACTION_enableGps: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = enableGps();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_disableGps: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = disableGps();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_insertContent: {
                    data.enforceInterface(DESCRIPTOR);
                    String _uri = data.readString();
                    ContentValues _values = (0 != data.readInt() ? android.content.ContentValues.CREATOR.createFromParcel(data) : null);
                    Uri _result = insertContent(_uri, _values);
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_updateContent: {
                    data.enforceInterface(DESCRIPTOR);
                    String _uri = data.readString();
                    String _values = data.readString();
                    int _result = updateContent(_uri, _values);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deleteContent: {
                    data.enforceInterface(DESCRIPTOR);
                    String _uri = data.readString();
                    String _where = data.readString();
                    int _result = deleteContent(_uri, _where);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setAppsEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _packageNames = data.createStringArrayList();
                    boolean _enabled = data.readInt() != 0;
                    setAppsEnabled(_packageNames, _enabled);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAudioRecordEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enabled = data.readInt() != 0;
                    setAudioRecordEnabled(_enabled);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDateTimeChangeAllowed: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _allowed = data.readInt() != 0;
                    setDateTimeChangeAllowed(_allowed);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFactoryResetAllowed: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _allowed = data.readInt() != 0;
                    boolean _result = setFactoryResetAllowed(_allowed);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setMobileDataEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enabled = data.readInt() != 0;
                    boolean _result = setMobileDataEnabled(_enabled);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setSdCardPath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _path = data.readString();
                    boolean _enabled = data.readInt() != 0;
                    boolean _result = setSdCardPath(_path, _enabled);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setUsbFileTransferEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enabled = data.readInt() != 0;
                    setUsbFileTransferEnabled(_enabled);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUserRestriction: {
                    data.enforceInterface(DESCRIPTOR);
                    String _key = data.readString();
                    boolean _set = data.readInt() != 0;
                    setUserRestriction(_key, _set);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectVpn: {
                    data.enforceInterface(DESCRIPTOR);
                    VpnProfile _profile = (0 != data.readInt() ? com.obvivex.emmsdk.component.knox.param.VpnProfile.CREATOR.createFromParcel(data) : null);
                    boolean _result = connectVpn(_profile);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_disconnectVpn: {
                    data.enforceInterface(DESCRIPTOR);
                    VpnProfile _profile = (0 != data.readInt() ? com.obvivex.emmsdk.component.knox.param.VpnProfile.CREATOR.createFromParcel(data) : null);
                    boolean _result = disconnectVpn(_profile);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** The client side: marshals each call into a transaction on the remote Binder. */
        private static class Proxy implements MdmAidlService {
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
            public boolean enableGps() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_enableGps, _data, _reply, 0);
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
            public boolean disableGps() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_disableGps, _data, _reply, 0);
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
            public Uri insertContent(String uri, ContentValues values) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Uri _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uri);
                    if (values != null) { _data.writeInt(1); values.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_insertContent, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt() ? android.net.Uri.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int deleteContent(String uri, String where) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uri);
                    _data.writeString(where);
                    remote.transact(Stub.TRANSACTION_deleteContent, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public int updateContent(String uri, String values) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uri);
                    _data.writeString(values);
                    remote.transact(Stub.TRANSACTION_updateContent, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void setAppsEnabled(List<String> packageNames, boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(packageNames);
                    _data.writeInt(enabled ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setAppsEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void setAudioRecordEnabled(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setAudioRecordEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void setDateTimeChangeAllowed(boolean allowed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(allowed ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setDateTimeChangeAllowed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean setFactoryResetAllowed(boolean allowed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(allowed ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setFactoryResetAllowed, _data, _reply, 0);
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
            public boolean setMobileDataEnabled(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setMobileDataEnabled, _data, _reply, 0);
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
            public boolean setSdCardPath(String path, boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    _data.writeInt(enabled ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setSdCardPath, _data, _reply, 0);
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
            public void setUsbFileTransferEnabled(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setUsbFileTransferEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void setUserRestriction(String key, boolean set) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeInt(set ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setUserRestriction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean connectVpn(VpnProfile profile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (profile != null) { _data.writeInt(1); profile.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_connectVpn, _data, _reply, 0);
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
            public boolean disconnectVpn(VpnProfile profile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (profile != null) { _data.writeInt(1); profile.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_disconnectVpn, _data, _reply, 0);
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
