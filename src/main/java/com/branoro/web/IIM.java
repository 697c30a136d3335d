package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * The IM functions the web pages use, served by the main process.
 *
 * <p>Written as the AIDL tool generates it from the interface definition.
 */
public interface IIM extends IInterface {

    void deleteRemoteMsg(com.drarezo.im.api.model.IMMessage[] messages, com.branoro.web.cb.IDeleteRemoteFileCallback callback) throws RemoteException;

    void getListGroupId(com.branoro.web.cb.IGetTeamIdCallback callback) throws RemoteException;

    /** The address of the online (WPS) document editing service. */
    String getOnLineEditUrl() throws RemoteException;

    /** The current user's IM app-access rights. */
    com.branoro.bean.UserAppAccess getImAppAccess() throws RemoteException;

    /** The service side: a Binder that unmarshals each call and hands it to the implementation. */
    abstract class Stub extends Binder implements IIM {
        private static final String DESCRIPTOR = "com.branoro.web.IIM";

        static final int TRANSACTION_deleteRemoteMsg = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getListGroupId = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getOnLineEditUrl = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getImAppAccess = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIM asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IIM) {
                return (IIM) iin;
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
                case TRANSACTION_deleteRemoteMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    com.drarezo.im.api.model.IMMessage[] _messages = (com.drarezo.im.api.model.IMMessage[]) data.readSerializable();
                    com.branoro.web.cb.IDeleteRemoteFileCallback _callback = com.branoro.web.cb.IDeleteRemoteFileCallback.Stub.asInterface(data.readStrongBinder());
                    deleteRemoteMsg(_messages, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getListGroupId: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.web.cb.IGetTeamIdCallback _callback = com.branoro.web.cb.IGetTeamIdCallback.Stub.asInterface(data.readStrongBinder());
                    getListGroupId(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getOnLineEditUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getOnLineEditUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getImAppAccess: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.bean.UserAppAccess _result = getImAppAccess();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** The client side: marshals each call into a transaction on the remote Binder. */
        private static class Proxy implements IIM {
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
            public void deleteRemoteMsg(com.drarezo.im.api.model.IMMessage[] messages, com.branoro.web.cb.IDeleteRemoteFileCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeSerializable(messages);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_deleteRemoteMsg, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void getListGroupId(com.branoro.web.cb.IGetTeamIdCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_getListGroupId, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOnLineEditUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getOnLineEditUrl, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public com.branoro.bean.UserAppAccess getImAppAccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getImAppAccess, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? com.branoro.bean.UserAppAccess.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
