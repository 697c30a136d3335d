package com.nq.mdm.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obvivex.emmsdk.service.aidl.NocConfigInfo;

/**
 * The binder interface of the NOC configuration service (service.aidl.NocService serves it).
 * Written as the AIDL compiler writes it.
 */
public interface NocService extends IInterface {

    NocConfigInfo getNocConfig() throws RemoteException;

    abstract class Stub extends Binder implements NocService {
        private static final String DESCRIPTOR = "com.nq.mdm.ipc.NocService";
        static final int TRANSACTION_getNocConfig = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object of this process as it is; a binder of another process wrapped in a Proxy. */
        public static NocService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof NocService) {
                return (NocService) iin;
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
                case TRANSACTION_getNocConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    NocConfigInfo _result = this.getNocConfig();
                    reply.writeNoException();
                    if (_result != null) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements NocService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public NocConfigInfo getNocConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getNocConfig, _data, _reply, 0);
                    _reply.readException();
                    return (0 != _reply.readInt() ? NocConfigInfo.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
