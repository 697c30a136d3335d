package com.nq.mdm.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of the external (MEM) companion service: RemoteControlHelper asks it to apply
 * the app policy of one package. Written as the AIDL compiler writes it.
 */
public interface ExternalServerInterface extends IInterface {

    void checkAppPolicy(String packageName, int type) throws RemoteException;

    abstract class Stub extends Binder implements ExternalServerInterface {
        private static final String DESCRIPTOR = "com.nq.mdm.ipc.ExternalServerInterface";
        static final int TRANSACTION_checkAppPolicy = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object of this process as it is; a binder of another process wrapped in a Proxy. */
        public static ExternalServerInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ExternalServerInterface) {
                return (ExternalServerInterface) iin;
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
                case TRANSACTION_checkAppPolicy: {
                    data.enforceInterface(DESCRIPTOR);
                    this.checkAppPolicy(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ExternalServerInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void checkAppPolicy(String packageName, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(type);
                    remote.transact(TRANSACTION_checkAppPolicy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
