package com.branoro.web;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * The main process's services for the web pages (bound through WebAidlManger).
 *
 * <p>Written as the AIDL tool generates it from the interface definition.
 */
public interface IWebService extends IInterface {

    com.branoro.web.IModule getIModule();

    com.branoro.IApplication getIApplication();

    com.branoro.web.IServiceNo getIServiceNo();

    com.branoro.web.IAttachment getIAttachment();

    com.branoro.web.IMap getIMap();

    com.branoro.web.IMop getIMop();

    com.branoro.web.IPlugin getIPlugin();

    com.branoro.web.IIM getIIM() throws RemoteException;

    com.branoro.web.IFileTransfer getIFileTransfer() throws RemoteException;

    /** The service side: a Binder that unmarshals each call and hands it to the implementation. */
    abstract class Stub extends Binder implements IWebService {
        private static final String DESCRIPTOR = "com.branoro.web.IWebService";

        static final int TRANSACTION_getIModule = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getIApplication = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getIServiceNo = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getIAttachment = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getIMap = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getIMop = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getIPlugin = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getIIM = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getIFileTransfer = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWebService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWebService) {
                return (IWebService) iin;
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
                case TRANSACTION_getIModule: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.web.IModule _result = getIModule();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getIApplication: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.IApplication _result = getIApplication();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getIServiceNo: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.web.IServiceNo _result = getIServiceNo();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getIAttachment: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.web.IAttachment _result = getIAttachment();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getIMap: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.web.IMap _result = getIMap();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getIMop: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.web.IMop _result = getIMop();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getIPlugin: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.web.IPlugin _result = getIPlugin();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getIIM: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.web.IIM _result = getIIM();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getIFileTransfer: {
                    data.enforceInterface(DESCRIPTOR);
                    com.branoro.web.IFileTransfer _result = getIFileTransfer();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** The client side: marshals each call into a transaction on the remote Binder. */
        private static class Proxy implements IWebService {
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
            public com.branoro.web.IModule getIModule() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                com.branoro.web.IModule _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getIModule, _data, _reply, 0);
                    _reply.readException();
                    _result = com.branoro.web.IModule.Stub.asInterface(_reply.readStrongBinder());
                } catch (RemoteException e) {
                    // The main process is gone: fails the call as an unchecked exception.
                    throw e.rethrowAsRuntimeException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public com.branoro.IApplication getIApplication() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                com.branoro.IApplication _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getIApplication, _data, _reply, 0);
                    _reply.readException();
                    _result = com.branoro.IApplication.Stub.asInterface(_reply.readStrongBinder());
                } catch (RemoteException e) {
                    // The main process is gone: fails the call as an unchecked exception.
                    throw e.rethrowAsRuntimeException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public com.branoro.web.IServiceNo getIServiceNo() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                com.branoro.web.IServiceNo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getIServiceNo, _data, _reply, 0);
                    _reply.readException();
                    _result = com.branoro.web.IServiceNo.Stub.asInterface(_reply.readStrongBinder());
                } catch (RemoteException e) {
                    // The main process is gone: fails the call as an unchecked exception.
                    throw e.rethrowAsRuntimeException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public com.branoro.web.IAttachment getIAttachment() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                com.branoro.web.IAttachment _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getIAttachment, _data, _reply, 0);
                    _reply.readException();
                    _result = com.branoro.web.IAttachment.Stub.asInterface(_reply.readStrongBinder());
                } catch (RemoteException e) {
                    // The main process is gone: fails the call as an unchecked exception.
                    throw e.rethrowAsRuntimeException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public com.branoro.web.IMap getIMap() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                com.branoro.web.IMap _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getIMap, _data, _reply, 0);
                    _reply.readException();
                    _result = com.branoro.web.IMap.Stub.asInterface(_reply.readStrongBinder());
                } catch (RemoteException e) {
                    // The main process is gone: fails the call as an unchecked exception.
                    throw e.rethrowAsRuntimeException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public com.branoro.web.IMop getIMop() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                com.branoro.web.IMop _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getIMop, _data, _reply, 0);
                    _reply.readException();
                    _result = com.branoro.web.IMop.Stub.asInterface(_reply.readStrongBinder());
                } catch (RemoteException e) {
                    // The main process is gone: fails the call as an unchecked exception.
                    throw e.rethrowAsRuntimeException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public com.branoro.web.IPlugin getIPlugin() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                com.branoro.web.IPlugin _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getIPlugin, _data, _reply, 0);
                    _reply.readException();
                    _result = com.branoro.web.IPlugin.Stub.asInterface(_reply.readStrongBinder());
                } catch (RemoteException e) {
                    // The main process is gone: fails the call as an unchecked exception.
                    throw e.rethrowAsRuntimeException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public com.branoro.web.IIM getIIM() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                com.branoro.web.IIM _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getIIM, _data, _reply, 0);
                    _reply.readException();
                    _result = com.branoro.web.IIM.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public com.branoro.web.IFileTransfer getIFileTransfer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                com.branoro.web.IFileTransfer _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getIFileTransfer, _data, _reply, 0);
                    _reply.readException();
                    _result = com.branoro.web.IFileTransfer.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
