/*
 * Declares a Binder interface through which a client fetches six separate policy objects, each
 * returned as a raw IBinder, together with the Stub and Proxy that carry these calls. All six
 * calls share one shape. The request holds only the interface token, and the reply holds a
 * no-exception header followed by one strong binder. On the service side, onTransact calls the
 * matching getter and writes its binder, and the client-side Proxy reads it back. The binder is
 * not typed here; a caller turns it into a usable object with the matching interface's
 * asInterface, for example IContainerPolicy.Stub.asInterface for getContainerPolicy.
 */
package com.calrelix.enterprise;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEnterprisePolicyService extends IInterface {
    /**
     * Each getter hands out a reference to another binder object rather than a typed interface, so
     * this service only routes callers to the individual policies.
     */
    IBinder getBluetoothPolicy() throws RemoteException;

    IBinder getRestrictionPolicy() throws RemoteException;

    IBinder getApplicationPolicy() throws RemoteException;

    IBinder getPhoneRestrictionPolicy() throws RemoteException;

    IBinder getVpnPolicy() throws RemoteException;

    IBinder getContainerPolicy() throws RemoteException;

    /**
     * Service-side base; a subclass returns one binder per policy. A null return is written as a
     * null binder and read back as null on the client.
     */
    public static abstract class Stub extends Binder implements IEnterprisePolicyService {
        /**
         * Offsets 0 to 5 from FIRST_CALL_TRANSACTION, in the order the getters are declared; the
         * Stub and Proxy must agree on these numbers.
         */
        public static final int TRANSACTION_getBluetoothPolicy = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_getRestrictionPolicy = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_getApplicationPolicy = (IBinder.FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_getPhoneRestrictionPolicy = (IBinder.FIRST_CALL_TRANSACTION + 3);
        public static final int TRANSACTION_getVpnPolicy = (IBinder.FIRST_CALL_TRANSACTION + 4);
        public static final int TRANSACTION_getContainerPolicy = (IBinder.FIRST_CALL_TRANSACTION + 5);
        public static final String DESCRIPTOR = "com.calrelix.enterprise.IEnterprisePolicyService";

        public Stub()
        {
            // Lets asInterface return this object directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public static IEnterprisePolicyService asInterface(IBinder in)
        {
            // Null in, null out: no Proxy is built around a missing binder.
            if (in == null)
                return null;

            IInterface iface = in.queryLocalInterface(DESCRIPTOR);

            // instanceof is false for null, so a remote binder, whose queryLocalInterface returns
            // null, falls through to a new Proxy.
            if (iface instanceof IEnterprisePolicyService)
                return (IEnterprisePolicyService)iface;
            else
                return new Proxy(in);
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Shared by all cases; each case assigns it just before writing it, so no value
            // carries over between calls.
            IBinder policy;

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_getBluetoothPolicy: {
                    // Rejects a request whose token names another interface before the getter
                    // runs.
                    data.enforceInterface(DESCRIPTOR);
                    policy = getBluetoothPolicy();

                    reply.writeNoException();
                    // Writes the binder object itself, so the client receives a reference it can
                    // call into; a null policy is written as null.
                    reply.writeStrongBinder(policy);

                    return true;
                }

                case TRANSACTION_getRestrictionPolicy: {
                    data.enforceInterface(DESCRIPTOR);
                    policy = getRestrictionPolicy();

                    reply.writeNoException();
                    reply.writeStrongBinder(policy);

                    return true;
                }

                case TRANSACTION_getApplicationPolicy:{
                    data.enforceInterface(DESCRIPTOR);
                    policy = getApplicationPolicy();

                    reply.writeNoException();
                    reply.writeStrongBinder(policy);

                    return true;
                }

                case TRANSACTION_getPhoneRestrictionPolicy:{
                    data.enforceInterface(DESCRIPTOR);
                    policy = getPhoneRestrictionPolicy();

                    reply.writeNoException();
                    reply.writeStrongBinder(policy);

                    return true;
                }

                case TRANSACTION_getVpnPolicy: {
                    data.enforceInterface(DESCRIPTOR);
                    policy = getVpnPolicy();

                    reply.writeNoException();
                    reply.writeStrongBinder(policy);

                    return true;
                }

                case TRANSACTION_getContainerPolicy:{
                    data.enforceInterface(DESCRIPTOR);
                    policy = getContainerPolicy();

                    reply.writeNoException();
                    reply.writeStrongBinder(policy);

                    return true;
                }

            }
            // Codes other than the six getters and INTERFACE_TRANSACTION go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }


        /**
         * Client side: every getter sends a request that carries only the token and reads exactly
         * one binder from the reply.
         */
        public static class Proxy implements IEnterprisePolicyService
        {
            public IBinder mRemote;

            public Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public IBinder getBluetoothPolicy() throws RemoteException {
                // Both parcels are pooled and go back to the pool in finally, including when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts null, but it is returned only after the try block completes, because any
                // exception skips the return.
                IBinder policy = null;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    // Flag 0 makes this a synchronous call that waits for the reply.
                    mRemote.transact(Stub.TRANSACTION_getBluetoothPolicy, data, reply, 0);

                    // Must run before readStrongBinder, since the reply begins with the exception
                    // header the Stub wrote.
                    reply.readException();

                    // The binder of the requested policy, or null if the service returned none.
                    policy = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return policy;
            }

            @Override
            public IBinder getRestrictionPolicy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder policy = null;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(Stub.TRANSACTION_getRestrictionPolicy, data, reply, 0);

                    reply.readException();

                    policy = reply.readStrongBinder();
                } finally {
                    // Same cleanup as every getter: reply first, then data, after the binder has
                    // been read out.
                    reply.recycle();
                    data.recycle();
                }

                return policy;
            }

            @Override
            public IBinder getApplicationPolicy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder policy = null;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(Stub.TRANSACTION_getApplicationPolicy, data, reply, 0);

                    reply.readException();

                    // Reads the binder of the application policy; the caller wraps it with that
                    // interface's asInterface before use.
                    policy = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return policy;
            }

            @Override
            public IBinder getPhoneRestrictionPolicy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder policy = null;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(Stub.TRANSACTION_getPhoneRestrictionPolicy, data, reply, 0);

                    reply.readException();

                    // The returned binder can be wrapped with
                    // IPhoneRestrictionPolicy.Stub.asInterface, which yields a Proxy when the
                    // binder is remote.
                    policy = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return policy;
            }

            @Override
            public IBinder getVpnPolicy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder policy = null;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(Stub.TRANSACTION_getVpnPolicy, data, reply, 0);

                    reply.readException();

                    // Reads the binder of the VPN policy, or null if the service returned none.
                    policy = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return policy;
            }

            @Override
            public IBinder getContainerPolicy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder policy = null;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(Stub.TRANSACTION_getContainerPolicy, data, reply, 0);

                    reply.readException();

                    // The returned binder can be passed to IContainerPolicy.Stub.asInterface to
                    // get a callable IContainerPolicy.
                    policy = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return policy;
            }
        }
    }
}
