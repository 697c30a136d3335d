package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * The workplace modules, served by the main process.
 *
 * <p>Written as the AIDL tool generates it from the interface definition.
 */
public interface IModule extends IInterface {

    boolean isExits(com.branoro.map.sdk.model.ModuleInfo module) throws RemoteException;

    void update(com.branoro.map.sdk.model.ModuleInfo module) throws RemoteException;

    void add(com.branoro.map.sdk.model.ModuleInfo module) throws RemoteException;

    com.branoro.map.sdk.model.ModuleInfo getWidget(String identifier) throws RemoteException;

    void refreshModule(com.branoro.map.sdk.model.ModuleInfo module) throws RemoteException;

    String getSDFile2(String identifier, String h5File) throws RemoteException;

    /** The service side: a Binder that unmarshals each call and hands it to the implementation. */
    abstract class Stub extends Binder implements IModule {
        private static final String DESCRIPTOR = "com.branoro.web.IModule";

        static final int TRANSACTION_isExits = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_add = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getWidget = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_refreshModule = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getSDFile2 = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IModule asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IModule) {
                return (IModule) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_isExits: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.map.sdk.model.ModuleInfo _module = data.readParcelable(com.branoro.map.sdk.model.ModuleInfo.class.getClassLoader());
                    boolean _result = isExits(_module);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_update: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.map.sdk.model.ModuleInfo _module = data.readParcelable(com.branoro.map.sdk.model.ModuleInfo.class.getClassLoader());
                    update(_module);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_add: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.map.sdk.model.ModuleInfo _module = data.readParcelable(com.branoro.map.sdk.model.ModuleInfo.class.getClassLoader());
                    add(_module);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getWidget: {
                    data.enforceInterface(DESCRIPTOR);
                    String _identifier = data.readString();
                    com.branoro.map.sdk.model.ModuleInfo _result = getWidget(_identifier);
                    reply.writeNoException();
                    reply.writeParcelable(_result, 0);
                    return true;
                }
                case TRANSACTION_refreshModule: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.map.sdk.model.ModuleInfo _module = data.readParcelable(com.branoro.map.sdk.model.ModuleInfo.class.getClassLoader());
                    refreshModule(_module);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSDFile2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _identifier = data.readString();
                    String _h5File = data.readString();
                    String _result = getSDFile2(_identifier, _h5File);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** The client side: marshals each call into a transaction on the remote Binder. */
        private static class Proxy implements IModule {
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
            public boolean isExits(com.branoro.map.sdk.model.ModuleInfo module) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(module, 0);
                    remote.transact(Stub.TRANSACTION_isExits, _data, _reply, 0);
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
            public void update(com.branoro.map.sdk.model.ModuleInfo module) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(module, 0);
                    remote.transact(Stub.TRANSACTION_update, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void add(com.branoro.map.sdk.model.ModuleInfo module) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(module, 0);
                    remote.transact(Stub.TRANSACTION_add, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public com.branoro.map.sdk.model.ModuleInfo getWidget(String identifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                com.branoro.map.sdk.model.ModuleInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identifier);
                    remote.transact(Stub.TRANSACTION_getWidget, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readParcelable(com.branoro.map.sdk.model.ModuleInfo.class.getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void refreshModule(com.branoro.map.sdk.model.ModuleInfo module) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeParcelable(module, 0);
                    remote.transact(Stub.TRANSACTION_refreshModule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public String getSDFile2(String identifier, String h5File) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(identifier);
                    _data.writeString(h5File);
                    remote.transact(Stub.TRANSACTION_getSDFile2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
