/*
 * Declares a Binder interface with four calls that set and read whether outgoing SMS and outgoing
 * MMS are allowed, together with its Stub and Proxy. The two setters carry one boolean argument
 * and the two getters carry none, and all four return a boolean. Every boolean on the wire is an
 * int, written as 1 or 0 and read as true for any non-zero value. A request holds the interface
 * token followed by the argument, and the Stub reads them back in that order before calling the
 * service's own method.
 */
package com.calrelix.enterprise;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * API to restrict outgoing SMS/MMS.
 */
public interface IPhoneRestrictionPolicy extends IInterface {
    /**
     * @param allow true for allowing outgoing SMS, false for disallowing.
     */
    boolean allowOutgoingSms(boolean allow) throws RemoteException;

    /**
     * @return true for allowing outgoing SMS, false for not.
     */
    boolean isOutgoingSmsAllowed() throws RemoteException;

    /**
     * @param allow true for allowing outgoing MMS, false for disallowing.
     */
    boolean allowOutgoingMms(boolean allow) throws RemoteException;

    /**
     * @return true for allowing outgoing MMS, false for not.
     */
    boolean isOutgoingMmsAllowed() throws RemoteException;

    /**
     * Service-side base; a subclass implements the four methods, and onTransact maps each
     * transaction code to one of them.
     */
    public static abstract class Stub extends Binder implements IPhoneRestrictionPolicy
    {
        /**
         * Setters and getters alternate as offsets from FIRST_CALL_TRANSACTION: SMS set is 0, SMS
         * get 1, MMS set 2 and MMS get 3.
         */
        public static final int TRANSACTION_allowOutgoingSms = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_isOutgoingSmsAllowed = (IBinder.FIRST_CALL_TRANSACTION + 1);
        public static final int TRANSACTION_allowOutgoingMms = (IBinder.FIRST_CALL_TRANSACTION + 2);
        public static final int TRANSACTION_isOutgoingMmsAllowed = (IBinder.FIRST_CALL_TRANSACTION + 3);
        public static final String DESCRIPTOR = "com.calrelix.enterprise.IPhoneRestrictionPolicy";

        public Stub() {
            // Registers this object so that callers in the same process get it back from
            // asInterface without a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public static IPhoneRestrictionPolicy asInterface(IBinder in) {
            // A null binder yields null, so callers must check before use.
            if (in == null)
                return null;

            IInterface iface = in.queryLocalInterface(DESCRIPTOR);
            // Only a local Stub passes this check; a remote binder, whose queryLocalInterface
            // returns null, is wrapped in a new Proxy.
            if (iface instanceof IPhoneRestrictionPolicy)
                return (IPhoneRestrictionPolicy) iface;
            else
                return new Proxy(in);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_allowOutgoingSms: {
                    // The argument sits after the token, so this check must consume the token
                    // before readInt runs.
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int, not only 1, is taken as allow; for example, 2 becomes
                    // true.
                    boolean allowOutgoingSms = data.readInt() != 0;
                    // The returned boolean is passed back unchanged; its meaning is decided by the
                    // subclass.
                    boolean result = this.allowOutgoingSms(allowOutgoingSms);

                    reply.writeNoException();
                    // The header comes first and the result follows as 1 or 0, the order in which
                    // the Proxy reads them.
                    reply.writeInt(result ? 1 : 0);

                    return true;
                }

                case TRANSACTION_isOutgoingSmsAllowed: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isOutgoingSmsAllowed();

                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);

                    return true;
                }

                case TRANSACTION_allowOutgoingMms: {
                    data.enforceInterface(DESCRIPTOR);
                    // Decoded the same way as the SMS flag: any non-zero int means allow.
                    boolean allowOutgoingMms = data.readInt() != 0;
                    boolean result = this.allowOutgoingMms(allowOutgoingMms);

                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);

                    return true;
                }

                case TRANSACTION_isOutgoingMmsAllowed: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isOutgoingMmsAllowed();

                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);

                    return true;
                }
            }
            // Codes other than the four calls and INTERFACE_TRANSACTION go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: each method writes the token and any argument, makes a blocking call to
         * mRemote, and decodes a boolean from the reply.
         */
        public static class Proxy implements IPhoneRestrictionPolicy {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean allowOutgoingSms(boolean allow) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Left unassigned here: if anything in the try block throws, the exception leaves
                // through finally, so the return is reached only after readInt has set it.
                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    // The argument goes after the token, where the Stub looks for it.
                    data.writeInt(allow ? 1 : 0);

                    // Flag 0 makes this a synchronous call, so the reply is ready when transact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_allowOutgoingSms, data, reply, 0);

                    // Rethrows any exception the service wrote before the result is read.
                    reply.readException();

                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean isOutgoingSmsAllowed() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(Stub.TRANSACTION_isOutgoingSmsAllowed, data, reply, 0);

                    reply.readException();

                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }


            @Override
            public boolean allowOutgoingMms(boolean allow) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    // Encoded like the SMS argument: 1 for allow, 0 for disallow.
                    data.writeInt(allow ? 1 : 0);

                    mRemote.transact(Stub.TRANSACTION_allowOutgoingMms, data, reply, 0);

                    reply.readException();

                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean isOutgoingMmsAllowed() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    mRemote.transact(Stub.TRANSACTION_isOutgoingMmsAllowed, data, reply, 0);

                    reply.readException();

                    // A non-zero reply int means outgoing MMS is reported as allowed.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
