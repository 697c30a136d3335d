package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Downloads for the web pages, run by the main process.
 *
 * <p>Written as the AIDL tool generates it from the interface definition.
 */
public interface IAttachment extends IInterface {

    void downloadFile(String url, String cookie, String contentDisposition) throws RemoteException;

    void downloadFile1(String url) throws RemoteException;

    /** Whether the DownloadManager id is one of the downloads the attachment service started. */
    boolean isValidDownloadId(long downloadId) throws RemoteException;

    /** Checks how that download ended and acts on it (opens the file, or tells of the failure). */
    void queryDownloadStatus(long downloadId) throws RemoteException;

    /** The service side: a Binder that unmarshals each call and hands it to the implementation. */
    abstract class Stub extends Binder implements IAttachment {
        private static final String DESCRIPTOR = "com.branoro.web.IAttachment";

        static final int TRANSACTION_downloadFile = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_downloadFile1 = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isValidDownloadId = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_queryDownloadStatus = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAttachment asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAttachment) {
                return (IAttachment) iin;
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
                case TRANSACTION_downloadFile: {
                    data.enforceInterface(DESCRIPTOR);
                    String _url = data.readString();
                    String _cookie = data.readString();
                    String _contentDisposition = data.readString();
                    downloadFile(_url, _cookie, _contentDisposition);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_downloadFile1: {
                    data.enforceInterface(DESCRIPTOR);
                    String _url = data.readString();
                    downloadFile1(_url);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isValidDownloadId: {
                    data.enforceInterface(DESCRIPTOR);
                    long _id = data.readLong();
                    boolean _result = isValidDownloadId(_id);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_queryDownloadStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    long _id = data.readLong();
                    queryDownloadStatus(_id);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** The client side: marshals each call into a transaction on the remote Binder. */
        private static class Proxy implements IAttachment {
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
            public void downloadFile(String url, String cookie, String contentDisposition) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeString(cookie);
                    _data.writeString(contentDisposition);
                    remote.transact(Stub.TRANSACTION_downloadFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void downloadFile1(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    remote.transact(Stub.TRANSACTION_downloadFile1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isValidDownloadId(long downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(downloadId);
                    remote.transact(Stub.TRANSACTION_isValidDownloadId, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryDownloadStatus(long downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(downloadId);
                    remote.transact(Stub.TRANSACTION_queryDownloadStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
