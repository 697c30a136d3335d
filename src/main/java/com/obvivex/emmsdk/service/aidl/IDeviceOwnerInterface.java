/*
 * Defines a Binder interface for device-owner controls and carries both ends of its transport. A
 * client calls Stub.asInterface on an IBinder to get either the in-process object or a Proxy. Each
 * Proxy method writes the interface token and its arguments into a Parcel, calls transact with one
 * of the TRANSACTION codes, and then reads back any exception and result. On the service side,
 * onTransact checks the token, unpacks the arguments in the same order, calls the abstract method
 * that a subclass of Stub implements, and writes the reply. The code numbers and the order of
 * writes and reads must match on both ends, or a call reaches the wrong method or misreads its
 * data.
 */
package com.obvivex.emmsdk.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.telephony.data.ApnSetting;

public interface IDeviceOwnerInterface extends IInterface {

    /**
     * Base class for the service side: a subclass supplies the twelve interface methods, and the
     * Binder framework delivers incoming calls to onTransact.
     */
    abstract class Stub extends Binder implements IDeviceOwnerInterface {
        /**
         * Token that both ends write and check. The code repeats the same literal instead of using
         * this constant, so a change here must also be made in every copy of the string.
         */
        public static final String DESCRIPTOR = "com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface";
        /**
         * Transaction codes. Each one selects a single case in onTransact and must equal the code
         * the Proxy sends, so renumbering only one side routes calls to the wrong method.
         */
        public static final int TRANSACTION_switchToDeviceOwner = 1;
        public static final int TRANSACTION_switchToProfileOwner = 2;
        public static final int TRANSACTION_restrictHotSpot = 3;
        public static final int TRANSACTION_restrictSystemUpdate = 4;
        public static final int TRANSACTION_restrictSms = 5;
        public static final int TRANSACTION_wipeData = 6;
        public static final int TRANSACTION_addApn = 7;
        public static final int TRANSACTION_isWorkInProfile = 8;
        public static final int TRANSACTION_restrictSafeMode = 9;
        public static final int TRANSACTION_restrictTel = 10;
        public static final int TRANSACTION_restrictUsbTransfer = 11;
        public static final int TRANSACTION_restrictFactoryReset = 12;

        /**
         * Registers this object as the local implementation for the descriptor. This lets
         * asInterface in the same process find it through queryLocalInterface and skip the Parcel
         * round trip.
         */
        public Stub() {
            this.attachInterface(this, "com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
        }

        /**
         * Returns null for a null binder. It returns the local object when the binder lives in
         * this process and implements the interface, and otherwise a new Proxy that marshals every
         * call.
         */
        public static IDeviceOwnerInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // queryLocalInterface returns non-null only for a binder created in this process
                // with attachInterface, as the Stub constructor does.
                IInterface localInterface = binder.queryLocalInterface("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                return (IDeviceOwnerInterface) ((localInterface != null && localInterface instanceof IDeviceOwnerInterface) ? (IDeviceOwnerInterface) localInterface : new Proxy(binder));
            }
        }

        /**
         * Dispatches by code. After enforceInterface checks the token at the head of data, each
         * case reads its arguments in the order the Proxy wrote them, calls the implementation,
         * and writes writeNoException before any result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_switchToDeviceOwner:
                    data.enforceInterface("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    this.switchToDeviceOwner();
                    // Void methods still write the no-exception header, which the Proxy's
                    // readException consumes.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_switchToProfileOwner:
                    data.enforceInterface("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    this.switchToProfileOwner();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_restrictHotSpot:
                    data.enforceInterface("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    boolean thirdArg;
                    // Booleans travel as ints: any non-zero value becomes true, so both 1 and 5
                    // arrive as true, and only 0 arrives as false.
                    if (data.readInt() != 0) {
                        thirdArg = true;
                    } else {
                        thirdArg = false;
                    }

                    this.restrictHotSpot(thirdArg);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_restrictSystemUpdate:
                    data.enforceInterface("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    boolean firstArg;
                    if (data.readInt() != 0) {
                        firstArg = true;
                    } else {
                        firstArg = false;
                    }

                    this.restrictSystemUpdate(firstArg);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_restrictSms:
                    data.enforceInterface("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    boolean sixthArg;
                    if (data.readInt() != 0) {
                        sixthArg = true;
                    } else {
                        sixthArg = false;
                    }

                    this.restrictSms(sixthArg);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_wipeData:
                    data.enforceInterface("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    // The int is passed through unchanged; this layer gives it no meaning.
                    this.wipeData(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addApn:
                    ApnSetting apnSetting;
                    data.enforceInterface("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    // A leading int marks whether an ApnSetting follows. A value of 0 yields null,
                    // and nothing further is read.
                    if (data.readInt() != 0) {
                        apnSetting = (ApnSetting) ApnSetting.CREATOR.createFromParcel(data);
                    } else {
                        apnSetting = null;
                    }

                    // The implementation must accept a null argument, which is what arrives when
                    // the client passed null.
                    int apnResult = this.addApn(apnSetting);
                    reply.writeNoException();
                    // The result follows the no-exception header, in the order the Proxy reads it.
                    reply.writeInt(apnResult);
                    return true;
                case TRANSACTION_isWorkInProfile:
                    data.enforceInterface("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    boolean active = this.isWorkInProfile();
                    reply.writeNoException();
                    // true is sent as 1 and false as 0.
                    reply.writeInt((int) ((active) ? 1 : 0));
                    return true;
                case TRANSACTION_restrictSafeMode:
                    data.enforceInterface("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    boolean secondArg;
                    if (data.readInt() != 0) {
                        secondArg = true;
                    } else {
                        secondArg = false;
                    }

                    this.restrictSafeMode(secondArg);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_restrictTel:
                    data.enforceInterface("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    boolean fifthArg;
                    if (data.readInt() != 0) {
                        fifthArg = true;
                    } else {
                        fifthArg = false;
                    }

                    this.restrictTel(fifthArg);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_restrictUsbTransfer:
                    data.enforceInterface("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    boolean ninthArg;
                    if (data.readInt() != 0) {
                        ninthArg = true;
                    } else {
                        ninthArg = false;
                    }

                    this.restrictUsbTransfer(ninthArg);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_restrictFactoryReset:
                    data.enforceInterface("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    boolean eighthArg;
                    if (data.readInt() != 0) {
                        eighthArg = true;
                    } else {
                        eighthArg = false;
                    }

                    this.restrictFactoryReset(eighthArg);
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query with the token string alone, without calling
                // enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    return true;
                default:
            }
            // Unmatched codes go to Binder.onTransact, which handles the framework's own codes and
            // reports the rest as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The stub is its own binder, so asBinder on a local object returns the object itself.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IDeviceOwnerInterface {
            /**
             * The service's binder that every call goes through; the constructor sets it.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void switchToProfileOwner() throws RemoteException {
                // Parcels come from a pool and are handed back in finally, so they are recycled
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    // Flag 0 makes this a two-way call, so the thread blocks until the service
                    // replies.
                    this.remote.transact(TRANSACTION_switchToProfileOwner, data, reply, 0);
                    // Rethrows on this side any exception that the service recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void restrictSystemUpdate(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    // Writes 1 for true and 0 for false, which onTransact reads back with a
                    // non-zero test.
                    data.writeInt(enabled ? 1 : 0);
                    this.remote.transact(TRANSACTION_restrictSystemUpdate, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void restrictSafeMode(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    data.writeInt(enabled ? 1 : 0);
                    this.remote.transact(TRANSACTION_restrictSafeMode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void restrictHotSpot(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    data.writeInt(enabled ? 1 : 0);
                    this.remote.transact(TRANSACTION_restrictHotSpot, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void wipeData(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    // The int goes through unchanged.
                    data.writeInt(value);
                    this.remote.transact(TRANSACTION_wipeData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Returns the wrapped remote binder, not the proxy itself, so anything passed this
             * value talks to the service directly.
             */
            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Returns the same token that is written at the start of each request.
             */
            public String getInterfaceDescriptor() {
                return "com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface";
            }

            @Override
            public void restrictTel(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    data.writeInt(enabled ? 1 : 0);
                    this.remote.transact(TRANSACTION_restrictTel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void switchToDeviceOwner() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    this.remote.transact(TRANSACTION_switchToDeviceOwner, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public boolean isWorkInProfile() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    this.remote.transact(TRANSACTION_isWorkInProfile, data, reply, 0);
                    reply.readException();
                    boolean active;
                    // Any non-zero int is read as true, matching the 1-or-0 write in onTransact.
                    if (reply.readInt() != 0) {
                        active = true;
                    } else {
                        active = false;
                    }

                    result = active;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void restrictSms(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    data.writeInt(enabled ? 1 : 0);
                    this.remote.transact(TRANSACTION_restrictSms, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * Returns the int the service wrote; this layer gives it no meaning.
             */
            @Override
            public int addApn(ApnSetting apnSetting) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    // The 1/0 marker before the object lets the stub tell null apart from a real
                    // setting. writeToParcel with flags 0 then writes the fields, which
                    // ApnSetting.CREATOR reads on the other side.
                    if (apnSetting != null) {
                        data.writeInt(1);
                        apnSetting.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.remote.transact(TRANSACTION_addApn, data, reply, 0);
                    reply.readException();
                    // Read only after readException, because the stub writes its result after the
                    // no-exception header.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void restrictFactoryReset(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    data.writeInt(enabled ? 1 : 0);
                    this.remote.transact(TRANSACTION_restrictFactoryReset, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void restrictUsbTransfer(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.obvivex.emmsdk.service.aidl.IDeviceOwnerInterface");
                    data.writeInt(enabled ? 1 : 0);
                    this.remote.transact(TRANSACTION_restrictUsbTransfer, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }

    /**
     * Methods implemented by a Stub subclass and forwarded by Proxy; each declares RemoteException
     * because a call may cross processes.
     */
    void restrictSafeMode(boolean enabled) throws RemoteException;

    void restrictUsbTransfer(boolean enabled) throws RemoteException;

    void restrictSystemUpdate(boolean enabled) throws RemoteException;

    void restrictFactoryReset(boolean enabled) throws RemoteException;

    void restrictHotSpot(boolean enabled) throws RemoteException;

    void wipeData(int value) throws RemoteException;

    void restrictTel(boolean enabled) throws RemoteException;

    void switchToProfileOwner() throws RemoteException;

    void switchToDeviceOwner() throws RemoteException;

    boolean isWorkInProfile() throws RemoteException;

    void restrictSms(boolean enabled) throws RemoteException;

    int addApn(ApnSetting apnSetting) throws RemoteException;
}
