/*
 * Declares a Binder interface for switching and querying location-related settings, in which four
 * of the ten methods take one boolean argument and all ten return a boolean. Stub.asInterface
 * returns either the in-process implementation or a Proxy around a remote binder. The Proxy writes
 * the descriptor token, then any boolean argument as an int 1 or 0, sends a synchronous
 * transaction, and reads an exception marker followed by an int whose nonzero value means true.
 * Stub.onTransact mirrors this: it verifies the token, decodes any argument with readInt() != 0,
 * calls the matching abstract method and writes the marker and then the result as 1 or 0. Both
 * sides depend on the shared transaction codes 1 to 10 and the descriptor string.
 */
package com.altania.devicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * None of these methods declares RemoteException, yet Proxy calls can still fail with it, because
 * rethrow lets checked exceptions pass undeclared.
 */
public interface ILocationPolicy extends IInterface
{

    /**
     * A service extends this class and implements the ten abstract methods; the framework calls
     * onTransact with each incoming parcel.
     */
    public abstract class Stub extends Binder
        implements ILocationPolicy
    {

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
            throws T
        {
            // Same erased generic throw as in the policy-manager Stub, letting checked exceptions
            // leave methods that declare none.
            throw (T) throwable;
        }

        public android.os.IBinder asBinder()
        {
            // The Stub is the receiving Binder, so it returns itself.
            return this;
        }

        /**
         * Cases that take an argument read it from data after the token, so the read order must
         * match the Proxy's write order: token first, then one int.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        {
            try
            {
                switch (code)
                {
                // Answers the framework's descriptor query without checking a token.
                case INTERFACE_TRANSACTION: 
                    reply.writeString("com.altania.devicemanager.ILocationPolicy");
                    return true;

                case TRANSACTION_enableLocationService:
                    data.enforceInterface("com.altania.devicemanager.ILocationPolicy");
                    // Any nonzero int decodes as true, so a caller writing 2 or -1 still passes
                    // true; the Proxy itself only ever writes 1 or 0.
                    boolean enableServiceResult = enableLocationService(data.readInt() != 0);
                    reply.writeNoException();
                    // The result goes after the no-exception marker as 1 or 0, which the Proxy
                    // turns back into a boolean with readInt() != 0.
                    reply.writeInt(enableServiceResult ? 1 : 0);
                    return true;

                case TRANSACTION_isLocationServiceEnabled:
                    data.enforceInterface("com.altania.devicemanager.ILocationPolicy");
                    // Query cases read nothing after the token; any extra ints a caller appended
                    // are left unread.
                    boolean serviceEnabled = isLocationServiceEnabled();
                    reply.writeNoException();
                    reply.writeInt(serviceEnabled ? 1 : 0);
                    return true;

                case TRANSACTION_forceLocationService:
                    data.enforceInterface("com.altania.devicemanager.ILocationPolicy");
                    // Decoded the same way as enableLocationService, so 0 is the only value that
                    // yields false.
                    boolean forceServiceResult = forceLocationService(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(forceServiceResult ? 1 : 0);
                    return true;

                case TRANSACTION_isLocationServiceForced:
                    data.enforceInterface("com.altania.devicemanager.ILocationPolicy");
                    boolean serviceForced = isLocationServiceForced();
                    reply.writeNoException();
                    reply.writeInt(serviceForced ? 1 : 0);
                    return true;

                case TRANSACTION_enableGps:
                    data.enforceInterface("com.altania.devicemanager.ILocationPolicy");
                    // Code 5 carries one int argument after the token, like codes 1, 3 and 7.
                    boolean enableGpsResult = enableGps(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(enableGpsResult ? 1 : 0);
                    return true;

                case TRANSACTION_isGpsEnabled:
                    data.enforceInterface("com.altania.devicemanager.ILocationPolicy");
                    boolean gpsEnabled = isGpsEnabled();
                    reply.writeNoException();
                    reply.writeInt(gpsEnabled ? 1 : 0);
                    return true;

                case TRANSACTION_openGps:
                    data.enforceInterface("com.altania.devicemanager.ILocationPolicy");
                    // Decodes its argument like enableGps even though it calls a different method.
                    boolean openGpsResult = openGps(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(openGpsResult ? 1 : 0);
                    return true;

                case TRANSACTION_isGpsOpend:
                    data.enforceInterface("com.altania.devicemanager.ILocationPolicy");
                    // The local variable name differs from the method's spelling, but the case
                    // dispatches on the code, not the name.
                    boolean gpsOpened = isGpsOpend();
                    reply.writeNoException();
                    reply.writeInt(gpsOpened ? 1 : 0);
                    return true;

                case TRANSACTION_openGpsOnBGSlient:
                    data.enforceInterface("com.altania.devicemanager.ILocationPolicy");
                    // Unlike openGps, this case reads no int after the token, matching its Proxy
                    // method, which writes only the token.
                    boolean openGpsSilentResult = openGpsOnBGSlient();
                    reply.writeNoException();
                    reply.writeInt(openGpsSilentResult ? 1 : 0);
                    return true;

                case TRANSACTION_isGpsOpenedOnBGSlient:
                    data.enforceInterface("com.altania.devicemanager.ILocationPolicy");
                    // Last query case, code 10, the highest code this Stub handles.
                    boolean gpsOpenedSilent = isGpsOpenedOnBGSlient();
                    reply.writeNoException();
                    reply.writeInt(gpsOpenedSilent ? 1 : 0);
                    return true;

                default:
                    // Any other code goes to Binder.onTransact, which handles the framework's own
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            catch (Throwable throwable)
            {
                // Any throwable from enforceInterface or the implementation escapes as is rather
                // than being written into the reply.
                throw rethrow(throwable);
            }
        }

        /**
         * Codes 1 to 10, paired on adjacent numbers: enableLocationService 1 with
         * isLocationServiceEnabled 2, forceLocationService 3 with isLocationServiceForced 4,
         * enableGps 5 with isGpsEnabled 6, openGps 7 with isGpsOpend 8, openGpsOnBGSlient 9 with
         * isGpsOpenedOnBGSlient 10.
         */
        public static final int TRANSACTION_enableGps = 5;
        public static final int TRANSACTION_enableLocationService = 1;
        public static final int TRANSACTION_forceLocationService = 3;
        public static final int TRANSACTION_isGpsEnabled = 6;
        public static final int TRANSACTION_isGpsOpend = 8;
        public static final int TRANSACTION_isGpsOpenedOnBGSlient = 10;
        public static final int TRANSACTION_isLocationServiceEnabled = 2;
        public static final int TRANSACTION_isLocationServiceForced = 4;
        public static final int TRANSACTION_openGps = 7;
        public static final int TRANSACTION_openGpsOnBGSlient = 9;

        public Stub()
        {
            // Registering under the descriptor lets asInterface find this object through
            // queryLocalInterface when caller and service share a process.
            attachInterface(this, "com.altania.devicemanager.ILocationPolicy");
        }

        /**
         * A null binder gives null; a local ILocationPolicy is returned directly, so its calls
         * skip parceling; any other binder gets a new Proxy on every call.
         */
        public static ILocationPolicy asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            android.os.IInterface iinterface = binder.queryLocalInterface("com.altania.devicemanager.ILocationPolicy");
            if (iinterface != null && (iinterface instanceof ILocationPolicy))
            {
                return (ILocationPolicy)iinterface;
            } else
            {
                return new Proxy(binder);
            }
        }

        /**
         * Holds the same string the methods use as literals; changing one copy alone would make
         * enforceInterface reject every call.
         */
        public static final String DESCRIPTOR = "com.altania.devicemanager.ILocationPolicy";

        /**
         * Client side wrapping a remote binder; every method obtains two parcels, makes one
         * synchronous transaction and recycles both in finally.
         */
        public static class Proxy
            implements ILocationPolicy
        {

            // Rethrows any throwable without declaring it
            private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
                throws T
            {
                throw (T) throwable;
            }

            public android.os.IBinder asBinder()
            {
                // Returns the wrapped remote binder, not the Proxy, so passing it on shares the
                // same connection.
                return mRemote;
            }

            /**
             * Returns whatever the service's enableGps returned, which need not equal the
             * requested enable value.
             */
            public boolean enableGps(boolean enable)
            {
                try
                {
                    // Both parcels come from Parcel's shared pool and are returned in the finally
                    // block even if the transaction throws.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.ILocationPolicy");
                        int value;
                        // true becomes 1 and false becomes 0; for enable=true the data parcel
                        // holds the token followed by 1.
                        if (enable)
                        {
                            value = 1;
                        } else
                        {
                            value = 0;
                        }
                        // The int must follow the token because the Stub runs enforceInterface
                        // before readInt.
                        data.writeInt(value);
                        // Flags 0 makes the call two-way, so reply is filled once transact
                        // returns.
                        mRemote.transact(TRANSACTION_enableGps, data, reply, 0);
                        reply.readException();
                        // readException consumes the marker or rethrows the service's exception; a
                        // reply int of 1 then gives true and 0 gives false.
                        return reply.readInt() != 0;
                    }
                    finally
                    {
                        reply.recycle();
                        data.recycle();
                    }
                }
                catch (Throwable throwable)
                {
                    // RemoteException from transact reaches the caller unchanged despite the
                    // undeclared signature.
                    throw rethrow(throwable);
                }
            }

            /**
             * Same encoding as enableGps, sent with code 1.
             */
            public boolean enableLocationService(boolean enable)
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.ILocationPolicy");
                        int value;
                        if (enable)
                        {
                            value = 1;
                        } else
                        {
                            value = 0;
                        }
                        data.writeInt(value);
                        mRemote.transact(TRANSACTION_enableLocationService, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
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
             * Sends force as 1 or 0 with code 3; the result is the service's reply, not the
             * argument echoed back.
             */
            public boolean forceLocationService(boolean force)
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.ILocationPolicy");
                        int value;
                        if (force)
                        {
                            value = 1;
                        } else
                        {
                            value = 0;
                        }
                        data.writeInt(value);
                        mRemote.transact(TRANSACTION_forceLocationService, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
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
             * Returns the descriptor literal every request token carries.
             */
            public String getInterfaceDescriptor()
            {
                return "com.altania.devicemanager.ILocationPolicy";
            }

            /**
             * A query: the data parcel carries only the token, and the answer comes back as an
             * int.
             */
            public boolean isGpsEnabled()
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.ILocationPolicy");
                        mRemote.transact(TRANSACTION_isGpsEnabled, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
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
             * Sent with code 8; the reply is decoded like every other boolean here.
             */
            public boolean isGpsOpend()
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.ILocationPolicy");
                        mRemote.transact(TRANSACTION_isGpsOpend, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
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
             * Sent with code 10 and no argument.
             */
            public boolean isGpsOpenedOnBGSlient()
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.ILocationPolicy");
                        mRemote.transact(TRANSACTION_isGpsOpenedOnBGSlient, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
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
             * Sent with code 2; a nonzero reply int means true.
             */
            public boolean isLocationServiceEnabled()
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.ILocationPolicy");
                        mRemote.transact(TRANSACTION_isLocationServiceEnabled, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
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
             * Sent with code 4; pairs with forceLocationService, which uses code 3.
             */
            public boolean isLocationServiceForced()
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.ILocationPolicy");
                        mRemote.transact(TRANSACTION_isLocationServiceForced, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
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
             * Encodes open as 1 or 0 after the token and sends it with code 7.
             */
            public boolean openGps(boolean open)
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.ILocationPolicy");
                        int value;
                        if (open)
                        {
                            value = 1;
                        } else
                        {
                            value = 0;
                        }
                        data.writeInt(value);
                        mRemote.transact(TRANSACTION_openGps, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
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
             * Writes no argument, matching the Stub case for code 9, which reads none.
             */
            public boolean openGpsOnBGSlient()
            {
                try
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try
                    {
                        data.writeInterfaceToken("com.altania.devicemanager.ILocationPolicy");
                        mRemote.transact(TRANSACTION_openGpsOnBGSlient, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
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
             * Public and non-final, so reassigning it redirects every later call from this Proxy.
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
     * The transport carries the returned boolean only as 1 or 0; what true means is left to the
     * implementation.
     */
    public abstract boolean enableGps(boolean enable);

    public abstract boolean enableLocationService(boolean enable);

    /**
     * Takes a boolean like enableLocationService but travels under its own code, 3.
     */
    public abstract boolean forceLocationService(boolean force);

    public abstract boolean isGpsEnabled();

    /**
     * Keeps the spelling of its transaction constant; renaming it would mean renaming
     * TRANSACTION_isGpsOpend and the Stub case as well.
     */
    public abstract boolean isGpsOpend();

    public abstract boolean isGpsOpenedOnBGSlient();

    public abstract boolean isLocationServiceEnabled();

    public abstract boolean isLocationServiceForced();

    /**
     * One of the four methods taking an argument, so both Stub and Proxy move exactly one int
     * after the token.
     */
    public abstract boolean openGps(boolean open);

    /**
     * Takes no argument, unlike openGps, so its request holds only the token.
     */
    public abstract boolean openGpsOnBGSlient();
}
