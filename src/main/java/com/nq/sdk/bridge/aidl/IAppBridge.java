package com.nq.sdk.bridge.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface this app serves to managed apps (AppBridge): their configuration, the
 * device info, the passcode and the SSO address. Written as the AIDL compiler writes it.
 */
public interface IAppBridge extends IInterface {

    String getAppConfig(String packageName) throws RemoteException;

    String getDeviceInfo(String packageName) throws RemoteException;

    String getPasscode(String packageName) throws RemoteException;

    String getSsoUrl(String packageName) throws RemoteException;

    int checkSecureServiceAvailable() throws RemoteException;

    int savePc(String s1, String s2) throws RemoteException;

    int verifyPasscode(String passCode) throws RemoteException;

    abstract class Stub extends Binder implements IAppBridge {
        private static final String DESCRIPTOR = "com.nq.sdk.bridge.aidl.IAppBridge";
        static final int TRANSACTION_getAppConfig = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getDeviceInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPasscode = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getSsoUrl = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_checkSecureServiceAvailable = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_savePc = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_verifyPasscode = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object of this process as it is; a binder of another process wrapped in a Proxy. */
        public static IAppBridge asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAppBridge) {
                return (IAppBridge) iin;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getAppConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getAppConfig(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDeviceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDeviceInfo(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getPasscode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getPasscode(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSsoUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSsoUrl(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_checkSecureServiceAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.checkSecureServiceAvailable();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_savePc: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.savePc(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_verifyPasscode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.verifyPasscode(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAppBridge {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getAppConfig(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(TRANSACTION_getAppConfig, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getDeviceInfo(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(TRANSACTION_getDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getPasscode(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(TRANSACTION_getPasscode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSsoUrl(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(TRANSACTION_getSsoUrl, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int checkSecureServiceAvailable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_checkSecureServiceAvailable, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int savePc(String s1, String s2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(s1);
                    _data.writeString(s2);
                    remote.transact(TRANSACTION_savePc, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int verifyPasscode(String passCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(passCode);
                    remote.transact(TRANSACTION_verifyPasscode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
