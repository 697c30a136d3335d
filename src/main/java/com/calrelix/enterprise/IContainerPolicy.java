/*
 * Defines a five-call Binder interface for container state and switching, together with the Stub a
 * service extends and the Proxy a client calls through. A client gets an IContainerPolicy from
 * asInterface, which returns a Stub in the same process as it is and wraps any other binder in a
 * Proxy. Each Proxy method writes the interface token into a request parcel and sends it under a
 * fixed transaction code. It then rethrows any remote exception and, for the two queries, decodes
 * an int reply as a boolean. Stub.onTransact reverses these steps: it checks the token, calls the
 * service's own method, and writes a no-exception header before any result.
 */
package com.calrelix.enterprise;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * API to control container policy (switching between containers, container state).
 */
public interface IContainerPolicy extends IInterface {
    void switchContainer() throws RemoteException;

    void enableSwitching() throws RemoteException;

    void disableSwitching() throws RemoteException;

    boolean isInSecureContainer() throws RemoteException;

    boolean isInFgContainer() throws RemoteException;

    /**
     * Service-side base class; a subclass supplies the five methods, and incoming calls reach them
     * through onTransact.
     */
    public static abstract class Stub extends Binder implements IContainerPolicy {
        public static final String DESCRIPTOR = "com.calrelix.enterprise.IContainerPolicy";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, and both Stub and Proxy go by the number,
         * not the name. disableSwitching takes offset 1 and enableSwitching offset 2, the reverse
         * of the order the interface declares them in. Changing a value breaks any caller that was
         * compiled with the old one.
         */
        public static final int TRANSACTION_switchContainer = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_disableSwitching = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_enableSwitching = (IBinder.FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_isInSecureContainer = (IBinder.FIRST_CALL_TRANSACTION + 3);
        public static final int TRANSACTION_isInFgContainer = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it and asInterface can skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public static IContainerPolicy asInterface(IBinder in) {
            // A null binder yields null rather than a Proxy, so callers must check the result.
            if (in == null) return null;

            // Non-null only when the binder is a Stub living in this process; for a remote binder
            // it is null and the call falls through to a new Proxy.
            IInterface iface = in.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IContainerPolicy) {
                return (IContainerPolicy) iface;
            } else {
                return new Proxy(in);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Descriptor query from the Binder runtime; it carries no interface token, so
                // there is no enforceInterface here.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_switchContainer: {
                    // Throws SecurityException if the request does not start with this interface's
                    // token, before the service method runs.
                    data.enforceInterface(DESCRIPTOR);
                    switchContainer();
                    // The no-exception header must be written before any result, because the
                    // Proxy's readException consumes it first.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_disableSwitching: {
                    data.enforceInterface(DESCRIPTOR);
                    disableSwitching();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_enableSwitching: {
                    data.enforceInterface(DESCRIPTOR);
                    enableSwitching();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_isInSecureContainer: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isIn = isInSecureContainer();
                    reply.writeNoException();
                    // Booleans travel as ints: 1 for true and 0 for false.
                    reply.writeInt(isIn ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isInFgContainer: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isInFg = isInFgContainer();
                    reply.writeNoException();
                    reply.writeInt(isInFg ? 1 : 0);
                    return true;
                }
            }

            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: each method marshals one call to mRemote and blocks until the reply
         * arrives.
         */
        public static class Proxy implements IContainerPolicy {
            /**
             * The binder every call is sent to; asBinder returns it rather than the Proxy itself.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void switchContainer() throws RemoteException{
                // Both parcels come from the shared pool and are returned in the finally block,
                // whether or not the call throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    // Flag 0 makes this a two-way call, so reply is filled before transact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_switchContainer, data, reply, 0);

                    // Rethrows any exception the service wrote; on success it consumes the header
                    // written by writeNoException.
                    reply.readException();

                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void enableSwitching() throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(Stub.TRANSACTION_enableSwitching, data, reply, 0);

                    reply.readException();

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public void disableSwitching() throws RemoteException{
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(Stub.TRANSACTION_disableSwitching, data, reply, 0);

                    reply.readException();

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isInSecureContainer() throws RemoteException {
                // Starts false, but any exception in the try block propagates past the return, so
                // a failed call never yields false.
                boolean isIn = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(Stub.TRANSACTION_isInSecureContainer, data, reply, 0);

                    reply.readException();

                    int ret = reply.readInt();
                    // Any non-zero int counts as true, which matches the 1 or 0 the Stub writes.
                    isIn = ret != 0;

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return isIn;
            }
            @Override
            public boolean isInFgContainer() throws RemoteException {
                boolean isInFg = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(Stub.TRANSACTION_isInFgContainer, data, reply, 0);

                    reply.readException();

                    int ret = reply.readInt();
                    // Decoded the same way as isInSecureContainer: non-zero means true.
                    isInFg = ret != 0;

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return isInFg;
            }
        }
    }
}
