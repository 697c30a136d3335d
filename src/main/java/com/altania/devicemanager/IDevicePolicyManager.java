/*
 * Defines a Binder interface whose eight getters each return an IBinder handle for a separate
 * policy or info object, with a Stub for the serving side and a Proxy for callers. A caller turns
 * a raw IBinder into this interface through Stub.asInterface, which returns the local object when
 * the binder lives in the same process and otherwise wraps it in a Proxy. Each Proxy getter writes
 * the descriptor token, sends a transaction code, then reads an exception marker and a strong
 * binder from the reply. Stub.onTransact checks the token, calls the matching abstract getter and
 * writes the marker and binder in that same order, so both sides must agree on the codes and the
 * descriptor string.
 */
package com.altania.devicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each getter returns a plain binder rather than a typed interface, so the caller must wrap the
 * result itself with the Stub.asInterface of whatever interface the served object implements.
 */
public interface IDevicePolicyManager extends IInterface
{

    /**
     * A concrete service extends Stub and implements the eight getters; the Binder framework then
     * delivers each incoming call to onTransact on this object.
     */
    public abstract class Stub extends Binder
        implements IDevicePolicyManager
    {

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
            throws T
        {
            // The cast to T is unchecked and erased at runtime, so the original throwable, checked
            // or not, propagates unchanged; the declared RuntimeException return type lets callers
            // write throw rethrow(...) so the compiler treats the catch block as ending the
            // method.
            throw (T) throwable;
        }

        /**
         * A Stub is itself the Binder that receives transactions, so it returns itself.
         */
        public android.os.IBinder asBinder()
        {
            return this;
        }

        /**
         * Dispatches on the transaction code; every handled case returns true to report the call
         * as consumed, and the getter result is written to reply only after the token check
         * passes.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        {
            IBinder deviceInfo;
            IBinder apnPolicy;
            IBinder securityPolicy;
            IBinder containerPolicy;
            IBinder locationPolicy;
            IBinder peripheralPolicy;
            IBinder applicationPolicy;
            IBinder telephonyPolicy;
            try
            {
                switch (code)
                {
                // The framework's descriptor query is answered with the descriptor string and no
                // token check, because the caller is asking which interface this binder serves.
                case INTERFACE_TRANSACTION: 
                    reply.writeString("com.altania.devicemanager.IDevicePolicyManager");
                    return true;

                case TRANSACTION_getTelephonyPolicy:
                    // enforceInterface reads the token the Proxy wrote first and rejects the
                    // parcel if its descriptor differs, so a call built for another interface
                    // never reaches the getter.
                    data.enforceInterface("com.altania.devicemanager.IDevicePolicyManager");
                    telephonyPolicy = getTelephonyPolicy();
                    // The marker must come before the binder because the Proxy calls readException
                    // before readStrongBinder; swapping these two writes would misalign the reply.
                    reply.writeNoException();
                    // A null getter result is written as a null binder, which the Proxy reads back
                    // as null.
                    reply.writeStrongBinder(telephonyPolicy);
                    return true;

                case TRANSACTION_getApplicationPolicy:
                    data.enforceInterface("com.altania.devicemanager.IDevicePolicyManager");
                    applicationPolicy = getApplicationPolicy();
                    reply.writeNoException();
                    reply.writeStrongBinder(applicationPolicy);
                    return true;

                case TRANSACTION_getPeripheralPolicy:
                    data.enforceInterface("com.altania.devicemanager.IDevicePolicyManager");
                    peripheralPolicy = getPeripheralPolicy();
                    reply.writeNoException();
                    reply.writeStrongBinder(peripheralPolicy);
                    return true;

                case TRANSACTION_getLocationPolicy:
                    data.enforceInterface("com.altania.devicemanager.IDevicePolicyManager");
                    locationPolicy = getLocationPolicy();
                    reply.writeNoException();
                    reply.writeStrongBinder(locationPolicy);
                    return true;

                case TRANSACTION_getContainerPolicy:
                    data.enforceInterface("com.altania.devicemanager.IDevicePolicyManager");
                    containerPolicy = getContainerPolicy();
                    reply.writeNoException();
                    reply.writeStrongBinder(containerPolicy);
                    return true;

                case TRANSACTION_getSecurityPolicy:
                    data.enforceInterface("com.altania.devicemanager.IDevicePolicyManager");
                    securityPolicy = getSecurityPolicy();
                    reply.writeNoException();
                    reply.writeStrongBinder(securityPolicy);
                    return true;

                case TRANSACTION_getApnPolicy:
                    data.enforceInterface("com.altania.devicemanager.IDevicePolicyManager");
                    apnPolicy = getApnPolicy();
                    reply.writeNoException();
                    reply.writeStrongBinder(apnPolicy);
                    return true;

                case TRANSACTION_getDeviceInfo:
                    data.enforceInterface("com.altania.devicemanager.IDevicePolicyManager");
                    deviceInfo = getDeviceInfo();
                    reply.writeNoException();
                    reply.writeStrongBinder(deviceInfo);
                    return true;

                default:
                    // Any other code goes to Binder.onTransact, which handles the framework's own
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            catch (Throwable throwable)
            {
                // Any throwable from enforceInterface or a getter escapes onTransact as is instead
                // of being written into the reply, leaving the Binder framework to decide what the
                // remote caller sees.
                throw rethrow(throwable);
            }
        }

        /**
         * Codes 1 through 8, one per getter; Stub and Proxy both read these constants, so
         * renumbering one here changes both sides together but breaks compatibility with any
         * separately built caller or server using the old value.
         */
        public static final int TRANSACTION_getApnPolicy = 7;
        public static final int TRANSACTION_getApplicationPolicy = 2;
        public static final int TRANSACTION_getContainerPolicy = 5;
        public static final int TRANSACTION_getDeviceInfo = 8;
        public static final int TRANSACTION_getLocationPolicy = 4;
        public static final int TRANSACTION_getPeripheralPolicy = 3;
        public static final int TRANSACTION_getSecurityPolicy = 6;
        public static final int TRANSACTION_getTelephonyPolicy = 1;

        public Stub()
        {
            // Registering this object under the descriptor is what lets queryLocalInterface in
            // asInterface find it when caller and service share a process.
            attachInterface(this, "com.altania.devicemanager.IDevicePolicyManager");
        }

        /**
         * A null binder gives null; a binder whose local interface is an IDevicePolicyManager is
         * returned directly with no parceling; any other binder gets a new Proxy on every call.
         */
        public static IDevicePolicyManager asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            android.os.IInterface iinterface = binder.queryLocalInterface("com.altania.devicemanager.IDevicePolicyManager");
            if (iinterface != null && (iinterface instanceof IDevicePolicyManager))
            {
                return (IDevicePolicyManager)iinterface;
            } else
            {
                return new Proxy(binder);
            }
        }

        /**
         * Holds the same string the methods here use as literals; changing one copy without the
         * others would make enforceInterface reject every call.
         */
        public static final String DESCRIPTOR = "com.altania.devicemanager.IDevicePolicyManager";

        /**
         * Client side holding the remote binder; every getter obtains two parcels, makes one
         * synchronous transaction and recycles both parcels in finally.
         */
        public static class Proxy
            implements IDevicePolicyManager
        {

            // Rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
                throws T
            {
                throw (T) throwable;
            }

            public android.os.IBinder asBinder()
            {
                // Returns the wrapped remote binder, so handing a Proxy onward passes along the
                // same underlying connection.
                return mRemote;
            }

            public IBinder getApnPolicy()
            {
                try
                {
                    // Both parcels come from Parcel's shared pool; the finally block returns them
                    // even when transact or readException throws.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.IDevicePolicyManager");
                        // Flags 0 means a two-way call, so reply is filled by the time transact
                        // returns.
                        mRemote.transact(TRANSACTION_getApnPolicy, data, reply, 0);
                        // Consumes the marker written by writeNoException, or rethrows an
                        // exception the service wrote in its place.
                        reply.readException();
                        // May return null when the service's getter returned null.
                        return reply.readStrongBinder();
                    }
                    finally
                    {
                        reply.recycle();
                        data.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                    // RemoteException from transact and exceptions from readException reach the
                    // caller unchanged even though the method declares none.
                    throw rethrow(throwable);
                }
            }

            public IBinder getApplicationPolicy()
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.IDevicePolicyManager");
                        // Same request shape as getApnPolicy, differing only in code 2.
                        mRemote.transact(TRANSACTION_getApplicationPolicy, data, reply, 0);
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    finally
                    {
                        reply.recycle();
                        data.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                    throw rethrow(throwable);
                }
            }

            public IBinder getContainerPolicy()
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.IDevicePolicyManager");
                        // Code 5 selects the container getter on the Stub side.
                        mRemote.transact(TRANSACTION_getContainerPolicy, data, reply, 0);
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    finally
                    {
                        reply.recycle();
                        data.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                    throw rethrow(throwable);
                }
            }

            public IBinder getDeviceInfo()
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.IDevicePolicyManager");
                        // Code 8 selects the device-info getter, the highest code in this
                        // interface.
                        mRemote.transact(TRANSACTION_getDeviceInfo, data, reply, 0);
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    finally
                    {
                        reply.recycle();
                        data.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                    throw rethrow(throwable);
                }
            }

            public String getInterfaceDescriptor()
            {
                // Returns the descriptor literal that every request token carries.
                return "com.altania.devicemanager.IDevicePolicyManager";
            }

            public IBinder getLocationPolicy()
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.IDevicePolicyManager");
                        // Code 4 selects the location getter; its binder would be wrapped with
                        // ILocationPolicy.Stub.asInterface only if the service returns an
                        // ILocationPolicy implementation.
                        mRemote.transact(TRANSACTION_getLocationPolicy, data, reply, 0);
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    finally
                    {
                        reply.recycle();
                        data.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                    throw rethrow(throwable);
                }
            }

            public IBinder getPeripheralPolicy()
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.IDevicePolicyManager");
                        // Code 3 selects the peripheral getter.
                        mRemote.transact(TRANSACTION_getPeripheralPolicy, data, reply, 0);
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    finally
                    {
                        reply.recycle();
                        data.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                    throw rethrow(throwable);
                }
            }

            public IBinder getSecurityPolicy()
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.IDevicePolicyManager");
                        // Code 6 selects the security getter.
                        mRemote.transact(TRANSACTION_getSecurityPolicy, data, reply, 0);
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    finally
                    {
                        reply.recycle();
                        data.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                    throw rethrow(throwable);
                }
            }

            public IBinder getTelephonyPolicy()
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.IDevicePolicyManager");
                        // Code 1, the lowest code, selects the telephony getter.
                        mRemote.transact(TRANSACTION_getTelephonyPolicy, data, reply, 0);
                        reply.readException();
                        return reply.readStrongBinder();
                    }
                    finally
                    {
                        reply.recycle();
                        data.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                    throw rethrow(throwable);
                }
            }

            /**
             * Public and non-final, so reassigning it redirects every later call from this Proxy
             * to a different binder.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote)
            {
                // Stores the binder as given; asInterface only builds a Proxy after ruling out
                // null.
                mRemote = remote;
            }
        }

    }

    /**
     * A server implementation supplies the binders; through a Proxy, any of these getters can fail
     * with RemoteException when the transaction fails.
     */
    public abstract IBinder getApnPolicy() throws RemoteException;

    public abstract IBinder getApplicationPolicy() throws RemoteException;

    public abstract IBinder getContainerPolicy() throws RemoteException;

    /**
     * Takes no argument, like every getter here; the Proxy sends only the token.
     */
    public abstract IBinder getDeviceInfo() throws RemoteException;

    public abstract IBinder getLocationPolicy() throws RemoteException;

    public abstract IBinder getPeripheralPolicy() throws RemoteException;

    public abstract IBinder getSecurityPolicy() throws RemoteException;

    public abstract IBinder getTelephonyPolicy() throws RemoteException;
}
