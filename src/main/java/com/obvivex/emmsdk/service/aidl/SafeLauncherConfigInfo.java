/*
 * Defines a one-method Binder interface that returns a configuration string, with Stub for the
 * service side and Proxy for callers. asInterface hands out the local object when in-process, or
 * wraps a remote binder in a Proxy. Proxy.getConfigString writes the token, sends code 1, and
 * reads back any exception and then the string. onTransact writes these in the same order after
 * calling the implementation.
 */
package com.obvivex.emmsdk.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SafeLauncherConfigInfo extends IInterface {
    String getConfigString() throws RemoteException;

    abstract class Stub extends Binder implements SafeLauncherConfigInfo {
        public static final String DESCRIPTOR = "com.obvivex.emmsdk.service.aidl.SafeLauncherConfigInfo";
        /**
         * Code 1 appears as a literal in both onTransact and Proxy instead of through this
         * constant, so all three must stay equal.
         */
        public static final int TRANSACTION_getConfigString = 1;

        public Stub() {
            this.attachInterface(this, "com.obvivex.emmsdk.service.aidl.SafeLauncherConfigInfo");
        }

        /**
         * A null binder gives null. A same-process Stub is returned directly, and anything else is
         * wrapped in a new Proxy.
         */
        public static SafeLauncherConfigInfo asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.obvivex.emmsdk.service.aidl.SafeLauncherConfigInfo");
                return (SafeLauncherConfigInfo) ((localInterface != null && localInterface instanceof SafeLauncherConfigInfo) ? (SafeLauncherConfigInfo) localInterface : new Proxy(binder));
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Throws SecurityException if the request does not start with this descriptor.
                    data.enforceInterface("com.obvivex.emmsdk.service.aidl.SafeLauncherConfigInfo");
                    String config = this.getConfigString();
                    reply.writeNoException();
                    // A null string from the implementation is written and read back as null.
                    reply.writeString(config);
                    return true;
                // Replies with the descriptor alone and skips the token check.
                case 1598968902:
                    reply.writeString("com.obvivex.emmsdk.service.aidl.SafeLauncherConfigInfo");
                    return true;
                default:
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements SafeLauncherConfigInfo {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getConfigString() throws RemoteException {
                // Both parcels are recycled in finally even if transact or readException throws,
                // and result is set only when the call succeeds.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("com.obvivex.emmsdk.service.aidl.SafeLauncherConfigInfo");
                    // Flag 0 makes the call two-way, so the caller waits for the reply string.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public String getInterfaceDescriptor() {
                return "com.obvivex.emmsdk.service.aidl.SafeLauncherConfigInfo";
            }
        }
    }
}
