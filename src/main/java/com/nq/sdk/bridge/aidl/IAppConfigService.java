package com.nq.sdk.bridge.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nq.credential.CredentialCallback;

/**
 * The binder interface by which managed apps read their configuration and ask for the user's
 * basic credential (AppConfigService); the credential comes back through the callback. Written as
 * the AIDL compiler writes it.
 */
public interface IAppConfigService extends IInterface {

    String getAppConfig(String packageName) throws RemoteException;

    String getPlatformAppConfig(String packageName) throws RemoteException;

    void reqBasicCredential(CredentialCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IAppConfigService {
        private static final String DESCRIPTOR = "com.nq.sdk.bridge.aidl.IAppConfigService";
        static final int TRANSACTION_getAppConfig = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getPlatformAppConfig = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_reqBasicCredential = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object of this process as it is; a binder of another process wrapped in a Proxy. */
        public static IAppConfigService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAppConfigService) {
                return (IAppConfigService) iin;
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
                case TRANSACTION_getPlatformAppConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getPlatformAppConfig(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_reqBasicCredential: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reqBasicCredential(CredentialCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAppConfigService {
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
            public String getPlatformAppConfig(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(TRANSACTION_getPlatformAppConfig, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reqBasicCredential(CredentialCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_reqBasicCredential, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
