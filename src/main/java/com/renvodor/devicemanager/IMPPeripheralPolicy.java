/*
 * Defines a Binder IPC contract for querying and changing peripheral policy state, with a
 * server-side Stub that unpacks incoming Parcels and a client-side Proxy3 that packs outgoing
 * ones. A caller gets an implementation through Stub.asInterface: in the process that hosts the
 * Stub it receives that object itself, otherwise a Proxy3 wrapping the remote IBinder. Each Proxy3
 * method writes the interface token and its arguments, sends them under one fixed transaction
 * code, then reads an exception header and the result. Stub.onTransact reads the same fields in
 * the same order, calls the matching abstract method and writes the reply. The two sides share
 * only DESCRIPTOR and the TRANSACTION_ constants, so they must agree on both codes and argument
 * order.
 */
package com.renvodor.devicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Extending IInterface means every implementation supplies asBinder, which Stub answers with
 * itself and Proxy3 with the remote binder it wraps.
 */
public interface IMPPeripheralPolicy extends IInterface {

    /**
     * Int parameters here and below travel as plain 32-bit Parcel ints, and boolean results cross
     * the wire as an int of 1 or 0.
     */
    boolean isEnabled(int userId);

    int getMode();

    int getDefaultAction();

    int getVersion();

    int getMaxDevices();

    String getDescription();

    boolean isRestricted(int userId);

    /**
     * A null devicePath can be sent, since writeString and readString carry null through
     * unchanged.
     */
    boolean isKnownDevice(String devicePath);

    boolean isPeripheralAllowed(int userId);

    /**
     * Array results may arrive as null, because writeStringArray marks a null array and
     * createStringArray turns that mark back into null.
     */
    String[] getPeripheralList();

    String[] getBlockedList();

    String[] listPolicies();

    /**
     * When the Stub is in the caller's process, asInterface returns it directly, so calls like
     * this one run without any Parcel and the arrays passed are not marshaled.
     */
    boolean setWhitelist(int policyId, String[] productIds);

    boolean applyRules(int policyId, String[] rules);

    boolean setRule(int userId, String rule);

    boolean setPolicy(int policyId, String productId);

    boolean removeEntries(int policyId, String[] devicePaths);

    public abstract class Stub extends Binder implements IMPPeripheralPolicy {

        /**
         * DESCRIPTOR is both the key that attachInterface registers and the token every
         * transaction starts with; if one side changes it alone, every call fails
         * enforceInterface.
         */
        public static final String DESCRIPTOR =
            "com.renvodor.devicemanager.IMPPeripheralPolicy";

        /**
         * The codes do not follow the declaration order of the methods; each is what Proxy3 sends
         * and what onTransact switches on, so renumbering one means changing both ends together,
         * and a reused value would route two methods to the same case.
         */
        public static final int TRANSACTION_isEnabled               = 1;
        public static final int TRANSACTION_getMode                 = 2;
        public static final int TRANSACTION_isRestricted            = 3;
        public static final int TRANSACTION_getDefaultAction        = 4;
        public static final int TRANSACTION_setWhitelist            = 5;
        public static final int TRANSACTION_getPeripheralList       = 6;
        public static final int TRANSACTION_removeEntries           = 7;
        public static final int TRANSACTION_getBlockedList           = 8;
        public static final int TRANSACTION_setPolicy               = 9;
        public static final int TRANSACTION_isKnownDevice           = 10;
        public static final int TRANSACTION_getDescription         = 11;
        public static final int TRANSACTION_isPeripheralAllowed     = 12;
        public static final int TRANSACTION_getVersion              = 13;
        public static final int TRANSACTION_setRule                 = 14;
        public static final int TRANSACTION_getMaxDevices           = 15;
        public static final int TRANSACTION_applyRules              = 16;
        public static final int TRANSACTION_listPolicies            = 17;

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface find it later,
         * so asInterface can skip marshaling for in-process callers.
         */
        public Stub() { this.attachInterface(this, DESCRIPTOR); }

        /**
         * Returns null for a null binder, the local object when the descriptor matches and it
         * implements this interface, and otherwise a new Proxy3, so a remote caller gets a fresh
         * proxy on each call.
         */
        public static IMPPeripheralPolicy asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface instanceof IMPPeripheralPolicy) return (IMPPeripheralPolicy) iface;
            return new Proxy3(obj);
        }

        @Override
        public IBinder asBinder() { return this; }

        /**
         * Runs on the serving side for each incoming call: after enforceInterface checks the
         * leading token, each case reads arguments in exactly the order Proxy3 wrote them, calls
         * the implementation, writes a no-exception header and then the result. Returning true
         * tells Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is defined by IBinder; this case replies with DESCRIPTOR
                // alone, with no enforceInterface check and no exception header before it.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_isEnabled: {
                    // enforceInterface throws if the data does not begin with DESCRIPTOR, so a
                    // caller built against another interface never reaches the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isEnabled(data.readInt());
                    reply.writeNoException();
                    // Booleans go out as 1 or 0, and the proxy treats any nonzero int as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_getMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_isRestricted: {
                    data.enforceInterface(DESCRIPTOR);
                    int _userId = data.readInt();
                    boolean _result = isRestricted(_userId);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_getDefaultAction: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getDefaultAction();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_setWhitelist: {
                    data.enforceInterface(DESCRIPTOR);
                    int _policyId = data.readInt();
                    // createStringArray rebuilds the array written by writeStringArray and returns
                    // null if the sender passed null, so setWhitelist receives null in that case.
                    String[] _deviceIds = data.createStringArray();
                    boolean _result = setWhitelist(_policyId, _deviceIds);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_getPeripheralList: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = getPeripheralList();
                    reply.writeNoException();
                    // A null result is encoded as a null marker, so the proxy's createStringArray
                    // hands null back to its caller.
                    reply.writeStringArray(_result);
                    return true;
                }

                case TRANSACTION_removeEntries: {
                    data.enforceInterface(DESCRIPTOR);
                    int _policyId = data.readInt();
                    // The policy id is read before the array because the proxy writes it first;
                    // swapping these reads would misparse the Parcel.
                    String[] _devPaths = data.createStringArray();
                    boolean _result = removeEntries(_policyId, _devPaths);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_getBlockedList: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = getBlockedList();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }

                case TRANSACTION_setPolicy: {
                    data.enforceInterface(DESCRIPTOR);
                    int _policyId = data.readInt();
                    // readString yields null when the proxy wrote null, so setPolicy can receive a
                    // null string.
                    String _data = data.readString();
                    boolean _result = setPolicy(_policyId, _data);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_isKnownDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _devicePath = data.readString();
                    boolean _result = isKnownDevice(_devicePath);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_getDescription: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getDescription();
                    reply.writeNoException();
                    // A null description is written as a null string and read back as null by the
                    // proxy.
                    reply.writeString(_result);
                    return true;
                }

                case TRANSACTION_isPeripheralAllowed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _userId      = data.readInt();
                    boolean _result  = isPeripheralAllowed(_userId);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_getVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getVersion();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_setRule: {
                    data.enforceInterface(DESCRIPTOR);
                    int _userId = data.readInt();
                    // The user id comes before the rule string, matching the write order in the
                    // proxy's setRule.
                    String _rule = data.readString();
                    boolean _result = setRule(_userId, _rule);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_getMaxDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getMaxDevices();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_applyRules: {
                    data.enforceInterface(DESCRIPTOR);
                    int _userId = data.readInt();
                    // As with the other array arguments, a null array from the caller arrives here
                    // as null.
                    String[] _rules = data.createStringArray();
                    boolean _result = applyRules(_userId, _rules);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_listPolicies: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = listPolicies();
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }

                // Codes not listed, including Binder's own built-in ones, go to Binder.onTransact,
                // which returns false for a code it does not recognize.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that turns each interface call into one blocking Binder
         * transaction on mRemote and decodes the reply.
         */
        public static class Proxy3 implements IMPPeripheralPolicy {

            /**
             * The binder of the serving side; every method sends through it, and asBinder returns
             * it.
             */
            public IBinder mRemote;
            public Proxy3(IBinder remote) { mRemote = remote; }

            @Override
            public IBinder asBinder() { return mRemote; }

            /**
             * Not part of the interface; it reports the same DESCRIPTOR this proxy writes as its
             * token.
             */
            public String getInterfaceDescriptor() { return DESCRIPTOR; }

            // Propagates a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // Because T is inferred as an unchecked type at each call site, the compiler
                // accepts throwing a RemoteException from methods that declare none; the
                // RuntimeException return type is never produced and only lets callers write throw
                // rethrow(e) to end the path.
                throw (T) thrown;
            }

            @Override
            public boolean isEnabled(int userId) {
                // Both Parcels come from a pool and are recycled in finally whether the call
                // returns or throws, so neither may be used after the method ends.
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    // The token must be written first, since onTransact checks it before reading
                    // any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(userId);
                    // A flags value of 0 makes this a blocking call that fills _reply before
                    // transact returns.
                    mRemote.transact(TRANSACTION_isEnabled, _data, _reply, 0);
                    // readException must come before reading the result: it consumes the header
                    // written by writeNoException, or rethrows an exception the server wrote in
                    // its place.
                    _reply.readException();
                    // Any nonzero int counts as true; the Stub writes 1 for true and 0 for false.
                    return _reply.readInt() != 0;
                } catch (RemoteException e) {
                    // A RemoteException, such as from a dead binder, reaches the caller unchecked
                    // through rethrow instead of being wrapped.
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getMode() {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token, matching the case in onTransact that reads
                    // none.
                    mRemote.transact(TRANSACTION_getMode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isRestricted(int userId) {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(userId);
                    mRemote.transact(TRANSACTION_isRestricted, _data, _reply, 0);
                    _reply.readException();
                    // Decoded the same way as isEnabled: a reply of 1 gives true and 0 gives
                    // false.
                    return _reply.readInt() != 0;
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getDefaultAction() {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDefaultAction, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean setWhitelist(int policyId, String[] deviceIds) {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(policyId);
                    // A null deviceIds is written as a null marker and reaches setWhitelist on the
                    // server as null.
                    _data.writeStringArray(deviceIds);
                    mRemote.transact(TRANSACTION_setWhitelist, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String[] getPeripheralList() {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPeripheralList, _data, _reply, 0);
                    _reply.readException();
                    // createStringArray returns null when the server's getPeripheralList returned
                    // null.
                    return _reply.createStringArray();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean removeEntries(int policyId, String[] devPaths) {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(policyId);
                    // The policy id is written before the array, the order onTransact reads them
                    // in.
                    _data.writeStringArray(devPaths);
                    mRemote.transact(TRANSACTION_removeEntries, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String[] getBlockedList() {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getBlockedList, _data, _reply, 0);
                    _reply.readException();
                    // As with getPeripheralList, a null array from the server comes back as null
                    // here.
                    return _reply.createStringArray();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean setPolicy(int policyId, String data) {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(policyId);
                    // The string is written after the int, matching the two reads in the setPolicy
                    // case.
                    _data.writeString(data);
                    mRemote.transact(TRANSACTION_setPolicy, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isKnownDevice(String devicePath) {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null path is carried through as null to isKnownDevice on the server.
                    _data.writeString(devicePath);
                    mRemote.transact(TRANSACTION_isKnownDevice, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String getDescription() {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDescription, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null when the server's getDescription returned null.
                    return _reply.readString();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean isPeripheralAllowed(int userId) {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(userId);
                    mRemote.transact(TRANSACTION_isPeripheralAllowed, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero reply counts as allowed; the Stub writes only 1 or 0.
                    return _reply.readInt() != 0;
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getVersion() {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Like getMode, this sends only the token and reads back one int.
                    mRemote.transact(TRANSACTION_getVersion, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean setRule(int userId, String rule) {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(userId);
                    // The rule string goes after the user id, the order the setRule case reads
                    // them in.
                    _data.writeString(rule);
                    mRemote.transact(TRANSACTION_setRule, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public int getMaxDevices() {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getMaxDevices, _data, _reply, 0);
                    _reply.readException();
                    // The int is returned exactly as the server wrote it, with no range check on
                    // this side.
                    return _reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public boolean applyRules(int userId, String[] rules) {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(userId);
                    // The int goes before the array, matching the read order in the applyRules
                    // case.
                    _data.writeStringArray(rules);
                    mRemote.transact(TRANSACTION_applyRules, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }

            @Override
            public String[] listPolicies() {
                Parcel _data = Parcel.obtain(), _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_listPolicies, _data, _reply, 0);
                    _reply.readException();
                    // A null array from the server's listPolicies comes back as null instead of an
                    // empty array.
                    return _reply.createStringArray();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally { _reply.recycle(); _data.recycle(); }
            }
        }
    }
}
