/*
 * Carries the two Bluetooth data-transfer calls across process boundaries. asInterface returns the
 * local Stub when the binder lives in this process and a Proxy otherwise. The Proxy packs a token
 * plus any argument into a Parcel and blocks on transact, and onTransact on the service side
 * unpacks them and writes back the boolean as an int. The Proxy's write order and onTransact's
 * read order must match, as must the transaction codes.
 */
package com.calrelix.enterprise;

import android.os.IBinder;

/**
 * Interface for Service Bluetooth Policy using AIDL
 */
public interface IBluetoothPolicy extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements
            IBluetoothPolicy {
        /**
         * Also the key asInterface uses with queryLocalInterface; changing it on one side makes
         * enforceInterface reject the other side's calls.
         */
        public static final java.lang.String DESCRIPTOR = "com.calrelix.enterprise.IBluetoothPolicy";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Attaching under DESCRIPTOR lets asInterface return this object directly to callers
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IBluetoothPolicy interface, generating a
         * proxy if needed.
         */
        public static com.calrelix.enterprise.IBluetoothPolicy asInterface(
                android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj
                    .queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBluetoothPolicy))) {
                return ((IBluetoothPolicy) iin);
            }
            // A remote binder, or one attached under another descriptor, gets a new Proxy on each
            // call; nothing is cached here.
            return new IBluetoothPolicy.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data,
                                  android.os.Parcel reply, int flags) {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_allowBluetoothDataTransfer: {
                    data.enforceInterface(DESCRIPTOR);
                    // Example: allowBluetoothDataTransfer(false) arrives as 0, giving allowed
                    // false; an implementation returning false is sent back as 0.
                    boolean allowed = (0 != data.readInt());
                    boolean res = this.allowBluetoothDataTransfer(allowed);
                    reply.writeNoException();
                    reply.writeInt(((res) ? (1) : (0)));
                    return true;
                }
                // This call carries only the interface token, so nothing is read after
                // enforceInterface.
                case TRANSACTION_isBluetoothDataTransferAllowed: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean res = isBluetoothDataTransferAllowed();
                    // Written before the result because the Proxy calls readException first.
                    reply.writeNoException();
                    reply.writeInt(res ? 1 : 0);
                    return true;
                }
            }
            try {
                // Other codes, including unknown ones, are left to Binder.onTransact; its
                // RemoteException is rethrown unchecked.
                return super.onTransact(code, data, reply, flags);
            } catch (android.os.RemoteException e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * Rethrows a checked exception unchecked, since the interface methods
         * do not declare RemoteException.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The generic cast is erased, so the original exception propagates unchanged without a
            // throws clause at the call sites.
            throw (T) thrown;
        }

        public static class Proxy implements
                com.calrelix.enterprise.IBluetoothPolicy {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean allowBluetoothDataTransfer(boolean allowed) {
                // Parcels are taken from the pool here and recycled in finally on every path.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((allowed) ? (1) : (0)));
                    mRemote.transact(
                            com.calrelix.enterprise.IBluetoothPolicy.Stub.TRANSACTION_allowBluetoothDataTransfer,
                            _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int means true, matching the 1 or 0 that onTransact writes.
                    _result = (0 != _reply.readInt());
                } catch (android.os.RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isBluetoothDataTransferAllowed() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the reply holds the exception marker and then the
                    // result.
                    mRemote.transact(
                            com.calrelix.enterprise.IBluetoothPolicy.Stub.TRANSACTION_isBluetoothDataTransferAllowed,
                            _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } catch (android.os.RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }

        /**
         * Both ends switch on these codes, so their offsets from FIRST_CALL_TRANSACTION must match
         * between Proxy and onTransact.
         */
        public static final int TRANSACTION_allowBluetoothDataTransfer = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static final int TRANSACTION_isBluetoothDataTransferAllowed = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public boolean allowBluetoothDataTransfer(boolean allowed);

    public boolean isBluetoothDataTransferAllowed();
}
