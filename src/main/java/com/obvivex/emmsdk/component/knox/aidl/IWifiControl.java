/*
 * Defines a binder interface with one call that switches Wi-Fi on or off, plus the stub and proxy
 * that carry it between processes. asInterface returns either the local implementation or a proxy.
 * The proxy packs the interface token and the flag, as 1 or 0, into a parcel and transacts with
 * code 1. The stub's onTransact checks the token, unpacks the flag, calls setWifiEnabled, and
 * writes a no-exception header followed by the result as an int.
 */
package com.obvivex.emmsdk.component.knox.aidl;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWifiControl extends IInterface {
    boolean setWifiEnabled(boolean enable) throws android.os.RemoteException;

    public static abstract class WifiControlStub extends Binder implements IWifiControl {
        /**
         * Token written first in every request and checked by enforceInterface; proxy and stub
         * must agree on it.
         */
        private static final String DESCRIPTOR = "com.obvivex.emmsdk.component.knox.aidl.IWifiControl";
        /**
         * The only method code here; the proxy and stub must use the same value.
         */
        static final int TRANSACTION_setWifiEnabled = 1;

        /**
         * Cast an IBinder object into an IWifiControl interface,
         * generating a proxy if needed.
         */
        public static com.obvivex.emmsdk.component.knox.aidl.IWifiControl asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            // A local implementation found through queryLocalInterface is returned as is, so
            // in-process calls skip parceling; otherwise a proxy wraps the binder.
            if (((iin != null) && (iin instanceof com.obvivex.emmsdk.component.knox.aidl.IWifiControl))) {
                return ((com.obvivex.emmsdk.component.knox.aidl.IWifiControl) iin);
            }
            return new WifiControlStub.WifiControlProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setWifiEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // Non-zero ints decode to true, matching the proxy's 1/0 encoding.
                    _result = this.setWifiEnabled(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes other than the descriptor query and 1 fall through to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static final class WifiControlProxy implements com.obvivex.emmsdk.component.knox.aidl.IWifiControl {
            public android.os.IBinder remote;

            public WifiControlProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            /**
             * Interface method implemented by Server
             */
            @Override
            public boolean setWifiEnabled(boolean enable) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    remote.transact(WifiControlStub.TRANSACTION_setWifiEnabled, _data, _reply, 0);
                    // Rethrows any exception the remote side reported before reading the result
                    // int, which is present only on success.
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
