/*
 * Defines the application-policy calls and the binder plumbing that carries them between
 * processes. asInterface gives a caller in the same process the Stub implementation itself;
 * elsewhere it gives a Proxy that parcels the arguments, sends them with a transaction code, and
 * reads the boolean reply. On the service side, onTransact reads the same fields in the same order
 * and calls the implementing method. The Proxy's writes and onTransact's reads must stay in step
 * field by field, and both ends must use the same codes.
 */
package com.calrelix.enterprise;

import android.os.IBinder;

/**
 * Interface for Application Policy using AIDL
 */
public interface IApplicationPolicy extends android.os.IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements
            IApplicationPolicy {
        /**
         * Token written by each Proxy call and checked by enforceInterface, and the key
         * asInterface passes to queryLocalInterface to find an in-process implementation.
         */
        public static final java.lang.String DESCRIPTOR = "com.calrelix.enterprise.IApplicationPolicy";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on it returns it and
            // asInterface skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IApplicationPolicy interface, generating a
         * proxy if needed.
         */
        public static IApplicationPolicy asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj
                    .queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IApplicationPolicy))) {
                return ((IApplicationPolicy) iin);
            }
            return new IApplicationPolicy.Stub.Proxy(obj);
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
                // Reads path, flag and binder in the order the Proxy wrote them; the flag travels
                // as an int, and any nonzero value counts as true.
                case TRANSACTION_installApplication: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String packagePath = data.readString();
                    boolean forward = (0 != data.readInt());
                    android.os.IBinder binder = data.readStrongBinder();
                    boolean result = this.installApplication(packagePath, forward,
                            binder);
                    // The no-exception marker must precede the result, because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_uninstallApplication: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String packageName = data.readString();
                    boolean forward = (0 != data.readInt());
                    android.os.IBinder binder = data.readStrongBinder();
                    boolean result = this.uninstallApplication(packageName, forward,
                            binder);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
            }
            try {
                // Any other code goes to Binder.onTransact; its checked RemoteException is
                // rethrown unchecked because this override declares none.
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
            // T is inferred as an unchecked type at each call site, so the compiler needs no
            // throws clause, while the erased cast rethrows the original exception unchanged. The
            // RuntimeException return type only lets callers write throw; the method never
            // returns.
            throw (T) thrown;
        }

        public static class Proxy implements IApplicationPolicy {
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
            public boolean installApplication(java.lang.String packagePath, boolean forward,
                                              android.os.IBinder binder) {
                // Both parcels come from the pool and go back in the finally block, even when
                // transact fails.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packagePath);
                    // Example: installApplication("/a.apk", true, b) writes the token, "/a.apk", 1
                    // and b; a true result comes back as the no-exception marker followed by 1,
                    // which is read as true.
                    _data.writeInt(((forward) ? (1) : (0)));
                    _data.writeStrongBinder(binder);
                    // Flags 0 makes this a blocking call that waits for the reply.
                    mRemote.transact(Stub.TRANSACTION_installApplication, _data, _reply, 0);
                    _reply.readException();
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
            public boolean uninstallApplication(String packageName, boolean forward,
                                                IBinder binder) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(((forward) ? (1) : (0)));
                    _data.writeStrongBinder(binder);
                    mRemote.transact(Stub.TRANSACTION_uninstallApplication, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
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
         * Codes start at FIRST_CALL_TRANSACTION; the Proxy sends them and onTransact switches on
         * them, so renumbering one side alone sends calls to the wrong method.
         */
        public static final int TRANSACTION_installApplication = (IBinder.FIRST_CALL_TRANSACTION + 0);
        public static final int TRANSACTION_uninstallApplication = (IBinder.FIRST_CALL_TRANSACTION + 1);

    }

    public boolean installApplication(java.lang.String packagePath, boolean forward,
                                      IBinder binder);

    public boolean uninstallApplication(String packageName, boolean forward,
                                        IBinder binder);

}
