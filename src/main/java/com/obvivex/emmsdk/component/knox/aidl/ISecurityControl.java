/*
 * Defines a binder interface for four device security calls (secure mode, developer options, USB
 * debugging, and a reset), plus the code that carries them between processes. A caller gets an
 * implementation from asInterface, which returns either the local object or a proxy. The proxy
 * writes the interface token and any boolean argument, as an int, into a parcel and transacts with
 * a numeric code. The stub's onTransact checks the token, reads the int, calls the real method,
 * then writes an exception header and any result back.
 */
package com.obvivex.emmsdk.component.knox.aidl;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISecurityControl extends IInterface {
    boolean setSecureMode(boolean z) throws RemoteException;

    boolean setDeveloperOptionsAllowed(boolean z) throws RemoteException;

    boolean setUsbDebugAllowed(boolean z) throws RemoteException;

    void resetSecurity() throws RemoteException;

    public static abstract class SecurityControlStub extends Binder implements ISecurityControl {
        /**
         * Interface token that every proxy call writes and that onTransact checks with
         * enforceInterface; both sides must use the same string or calls fail the token check.
         */
        private static final String DESCRIPTOR = "com.obvivex.emmsdk.component.knox.aidl.ISecurityControl";
        /**
         * Transaction codes shared by stub and proxy: setSecureMode is 1, resetSecurity 2,
         * setDeveloperOptionsAllowed 3 and setUsbDebugAllowed 4. Each code must map to the same
         * method on both sides, so renumbering one breaks peers built with the other numbers.
         */
        static final int TRANSACTION_setDeveloperOptionsAllowed = 3;
        static final int TRANSACTION_setSecureMode = 1;
        static final int TRANSACTION_resetSecurity = 2;
        static final int TRANSACTION_setUsbDebugAllowed = 4;

        /**
         * Cast an IBinder object into an ISecurityControl interface,
         * generating a proxy if needed.
         */
        public static com.obvivex.emmsdk.component.knox.aidl.ISecurityControl asInterface(android.os.IBinder obj) {
            // A null binder yields null, so callers must check the result before using it.
            if ((obj == null)) {
                return null;
            }
            // If the binder lives in this process and has this interface attached, the local
            // object is returned and calls skip parcel marshalling; otherwise a proxy wraps the
            // binder.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.obvivex.emmsdk.component.knox.aidl.ISecurityControl))) {
                return ((com.obvivex.emmsdk.component.knox.aidl.ISecurityControl) iin);
            }
            return new SecurityControlStub.SecurityControlProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                // Answers the framework's descriptor query with the token string, with no token
                // check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setSecureMode: {
                    // Rejects a parcel whose leading token differs from DESCRIPTOR, so data
                    // written for another interface is never read as these arguments.
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean argument travels as an int and any non-zero value is true, so 1
                    // gives true and 0 gives false.
                    _result = this.setSecureMode(0 != data.readInt());
                    // The no-exception header is written before the result because the proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_resetSecurity: {
                    data.enforceInterface(DESCRIPTOR);
                    // No result follows the header, and the proxy reads nothing after
                    // readException for this code.
                    this.resetSecurity();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDeveloperOptionsAllowed: {
                    data.enforceInterface(DESCRIPTOR);
                    _result = this.setDeveloperOptionsAllowed(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setUsbDebugAllowed: {
                    data.enforceInterface(DESCRIPTOR);
                    _result = this.setUsbDebugAllowed(0 != data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes other than the ones above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static final class SecurityControlProxy implements com.obvivex.emmsdk.component.knox.aidl.ISecurityControl {
            public android.os.IBinder remote;

            public SecurityControlProxy(android.os.IBinder remote) {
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
            public boolean setSecureMode(boolean password) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they go back
                // even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(password ? 1 : 0);
                    // Flags 0 makes a blocking two-way call, so the reply is filled in when
                    // transact returns.
                    remote.transact(SecurityControlStub.TRANSACTION_setSecureMode, _data, _reply, 0);
                    // Rethrows an exception reported by the remote side before the result is read;
                    // when the stub threw, no result int follows.
                    _reply.readException();
                    // Decodes the 1 or 0 the stub wrote back into a boolean.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setDeveloperOptionsAllowed(boolean allow) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(allow ? 1 : 0);
                    remote.transact(SecurityControlStub.TRANSACTION_setDeveloperOptionsAllowed, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setUsbDebugAllowed(boolean allow) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(allow ? 1 : 0);
                    remote.transact(SecurityControlStub.TRANSACTION_setUsbDebugAllowed, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void resetSecurity() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the stub reads no argument for this code.
                    remote.transact(SecurityControlStub.TRANSACTION_resetSecurity, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
