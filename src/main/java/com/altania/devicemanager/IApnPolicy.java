/*
 * Binder contract for APN management, made up of the interface, a server-side Stub and a
 * client-side Proxy. Callers get an IApnPolicy from asInterface. Across processes, each Proxy
 * method packs its arguments into a Parcel behind the interface token, sends it with a fixed
 * transaction code and unpacks the reply. Stub.onTransact does the reverse: it checks the token,
 * reads the arguments in the same order, calls the implementing method and writes the result.
 * Codes, argument order and the null flags in front of Parcelable values must agree on both ends,
 * or each side misreads the other's bytes.
 */
package com.altania.devicemanager;

import android.content.ContentValues;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * 定义apn设置中的所有方法
 */
public interface IApnPolicy extends IInterface {

	/**
	 * Each method declares RemoteException because a Proxy call crosses processes and can fail
	 * there.
	 */
	public abstract boolean insertApn(ApnParamsBean apnParamsBean)
			throws RemoteException;

	public abstract boolean updateApn(String oldBean,
			ApnParamsBean apnParamsBean) throws RemoteException;

	public abstract boolean deleteApn(String oldBean) throws RemoteException;

	public abstract boolean activeApn(String apnName) throws RemoteException;

	public abstract boolean deactiveApn(String apnName) throws RemoteException;

	public abstract ContentValues getApn(int pos) throws RemoteException;

	public abstract List<String> getApnList() throws RemoteException;

	public abstract boolean isApnExist(String apnName) throws RemoteException;

	public abstract boolean createApn(ContentValues paramValues)
			throws RemoteException;

	public abstract boolean setCurrentApn(int pos) throws RemoteException;

	public abstract String getCurrentApn() throws RemoteException;

	public static abstract class Stub extends Binder implements IApnPolicy {
		/**
		 * Written at the start of every request and checked by onTransact, so both processes must
		 * use this exact string.
		 */
		public static final String DESCRIPTOR = "com.altania.devicemanager.IApnPolicy";
		/**
		 * Each code is sent by one Proxy method and matched in onTransact; both processes must be
		 * built from the same numbering.
		 */
		public static final int TRANSACTION_getApnList = 1;
		public static final int TRANSACTION_isApnExist = 2;
		public static final int TRANSACTION_insertApn = 3;
		public static final int TRANSACTION_updateApn = 4;
		public static final int TRANSACTION_deleteApn = 5;
		public static final int TRANSACTION_activeApn = 6;
		public static final int TRANSACTION_deactiveApn = 7;
		public static final int TRANSACTION_getApn = 8;
		public static final int TRANSACTION_getCurrentApn = 9;
		public static final int TRANSACTION_setCurrentApn = 10;
		public static final int TRANSACTION_createApn = 11;

		public Stub() {
			// Registers this object as the local implementation for DESCRIPTOR, which is what lets
			// asInterface find it without a Proxy.
			attachInterface(this, DESCRIPTOR);
		}

		public static IApnPolicy asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Found only when the binder lives in this process; calls then go straight to the
			// implementation with no parceling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && ((iin instanceof IApnPolicy))) {
				return (IApnPolicy) iin;
			}
			// The binder belongs to another process, so every call goes through a Proxy
			// transaction.
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Only the createApn case uses this variable, to hold its result.
			boolean _arg0 = false;
			switch (code) {
			// Standard query for the interface name, answered without the token check.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;

			case TRANSACTION_getApnList:
				// Throws SecurityException when the request carries a different interface token.
				data.enforceInterface(DESCRIPTOR);
				List _result = getApnList();

				reply.writeNoException();
				// Writes -1 for a null list, which the Proxy's createStringArrayList turns back
				// into null.
				reply.writeStringList(_result);
				return true;

			case TRANSACTION_isApnExist:
				data.enforceInterface(DESCRIPTOR);

				boolean _result612;
				_result612 = isApnExist(data.readString());

				reply.writeNoException();
				// Booleans travel as int, 1 for true and 0 for false; the Proxy treats any
				// non-zero value as true.
				reply.writeInt(_result612 ? 1 : 0);
				return true;

			case TRANSACTION_insertApn:
				data.enforceInterface(DESCRIPTOR);
				ApnParamsBean _arg01;
				// A leading int says whether a bean follows. 0 means the caller passed null, so
				// nothing more is read and insertApn receives null.
				if (data.readInt() != 0)
					_arg01 = ApnParamsBean.CREATOR
							.createFromParcel(data);
				else {
					_arg01 = null;
				}

				boolean _result613 = insertApn(_arg01);
				reply.writeNoException();
				reply.writeInt(_result613 ? 1 : 0);
				return true;

			case TRANSACTION_updateApn:
				data.enforceInterface(DESCRIPTOR);

				boolean _result614;
				// The name string is read before the bean flag, in the same order Proxy.updateApn
				// writes them.
				String _arg02 = data.readString();

			        ApnParamsBean _arg11;
			        if (data.readInt() != 0)
					_arg11 = ApnParamsBean.CREATOR
							.createFromParcel(data);
				else {
					_arg11 = null;
				}

				_result614 = updateApn(_arg02, _arg11);

				reply.writeNoException();
				reply.writeInt(_result614 ? 1 : 0);
				return true;

			case TRANSACTION_deleteApn:
				data.enforceInterface(DESCRIPTOR);

				boolean _result615;
				_result615 = deleteApn(data.readString());

				reply.writeNoException();
				reply.writeInt(_result615 ? 1 : 0);
				return true;

			case TRANSACTION_activeApn:
				data.enforceInterface(DESCRIPTOR);

				boolean _result616;
				_result616 = activeApn(data.readString());

				reply.writeNoException();
				reply.writeInt(_result616 ? 1 : 0);
				return true;

			case TRANSACTION_deactiveApn:
				data.enforceInterface(DESCRIPTOR);

				boolean _result617;
				_result617 = deactiveApn(data.readString());

				reply.writeNoException();
				reply.writeInt(_result617 ? 1 : 0);
				return true;

			case TRANSACTION_getApn:
				data.enforceInterface(DESCRIPTOR);

				ContentValues _result618;
				_result618 = getApn(data.readInt());

				reply.writeNoException();
				if (_result618 != null) {
					reply.writeInt(1);
					// Flag 1 marks this as a return value; the leading 1 or 0 tells the Proxy
					// whether ContentValues follows.
					_result618.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;

			case TRANSACTION_getCurrentApn:
				data.enforceInterface(DESCRIPTOR);

				String _result619;
				_result619 = getCurrentApn();

				reply.writeNoException();
				reply.writeString(_result619);
				return true;

			case TRANSACTION_setCurrentApn:
				data.enforceInterface(DESCRIPTOR);

				boolean _result620;
				_result620 = setCurrentApn(data.readInt());

				reply.writeNoException();
				reply.writeInt(_result620 ? 1 : 0);
				return true;

			case TRANSACTION_createApn:
				data.enforceInterface(DESCRIPTOR);

				ContentValues _arg03;
				if (data.readInt() != 0)
					_arg03 = ContentValues.CREATOR
							.createFromParcel(data);
				else {
				    _arg03 = null;
				}

				// Example: a client calling createApn(null) sends flag 0, null is passed here, and
				// a true result goes back as int 1.
				_arg0 = createApn(_arg03);

				reply.writeNoException();
				reply.writeInt(_arg0 ? 1 : 0);
				return true;
			}

			// Codes not listed above go to Binder's default handling, which returns false for
			// them.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IApnPolicy {
			/**
			 * The remote binder that every call in this Proxy transacts on.
			 */
			public IBinder mRemote;

			public Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return IApnPolicy.Stub.DESCRIPTOR;
			}

			public boolean insertApn(ApnParamsBean params)
					throws RemoteException {
				// Both parcels come from a pool and are recycled in finally, even when transact or
				// readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(IApnPolicy.Stub.DESCRIPTOR);
					if (params != null) {
						_data.writeInt(1);
						params.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// Flag 0 makes the call synchronous: it blocks until the server has written
					// the reply.
					this.mRemote.transact(IApnPolicy.Stub.TRANSACTION_insertApn,
							_data, _reply, 0);
					// Rethrows an exception the server wrote in place of writeNoException; it has
					// to run before the result is read.
					_reply.readException();
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean updateApn(String oldApnname, ApnParamsBean newApn)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(IApnPolicy.Stub.DESCRIPTOR);
					// Example: updateApn("old", bean) sends the token, "old", the int 1, then the
					// bean's fields, and onTransact reads them back in that order.
					_data.writeString(oldApnname);
					if (newApn != null) {
						_data.writeInt(1);
						newApn.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					this.mRemote.transact(IApnPolicy.Stub.TRANSACTION_updateApn,
							_data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean deleteApn(String apnName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(IApnPolicy.Stub.DESCRIPTOR);
					_data.writeString(apnName);
					this.mRemote.transact(IApnPolicy.Stub.TRANSACTION_deleteApn,
							_data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean activeApn(String apnName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(IApnPolicy.Stub.DESCRIPTOR);
					_data.writeString(apnName);
					this.mRemote.transact(IApnPolicy.Stub.TRANSACTION_activeApn,
							_data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean deactiveApn(String apnName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(IApnPolicy.Stub.DESCRIPTOR);
					_data.writeString(apnName);
					this.mRemote.transact(
							IApnPolicy.Stub.TRANSACTION_deactiveApn, _data,
							_reply, 0);
					_reply.readException();
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public ContentValues getApn(int pos) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				ContentValues _result;
				try {
					_data.writeInterfaceToken(IApnPolicy.Stub.DESCRIPTOR);
					_data.writeInt(pos);
					this.mRemote.transact(IApnPolicy.Stub.TRANSACTION_getApn,
							_data, _reply, 0);
					_reply.readException();
					// Reads the presence flag written by onTransact; 0 means the server returned
					// null.
					if (_reply.readInt() != 0)
						_result = (ContentValues) ContentValues.CREATOR
								.createFromParcel(_reply);
					else {
						_result = null;
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public List<String> getApnList() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List _result;
				try {
					_data.writeInterfaceToken(IApnPolicy.Stub.DESCRIPTOR);
					this.mRemote.transact(
							IApnPolicy.Stub.TRANSACTION_getApnList, _data,
							_reply, 0);
					_reply.readException();
					// Reads the list written by writeStringList on the Stub side; a null list from
					// the server arrives as null.
					_result = _reply.createStringArrayList();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean isApnExist(String apnName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(IApnPolicy.Stub.DESCRIPTOR);
					_data.writeString(apnName);
					this.mRemote.transact(
							IApnPolicy.Stub.TRANSACTION_isApnExist, _data,
							_reply, 0);
					_reply.readException();
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean createApn(ContentValues paramValues)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(IApnPolicy.Stub.DESCRIPTOR);
					if (paramValues != null) {
						_data.writeInt(1);
						paramValues.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					this.mRemote.transact(IApnPolicy.Stub.TRANSACTION_createApn,
							_data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean setCurrentApn(int apnId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(IApnPolicy.Stub.DESCRIPTOR);
					// Example: setCurrentApn(3) writes the int 3, which onTransact reads and
					// passes on to the implementation; a reply int of 1 returns true.
					_data.writeInt(apnId);
					this.mRemote.transact(
							IApnPolicy.Stub.TRANSACTION_setCurrentApn, _data,
							_reply, 0);
					_reply.readException();
					_result = _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public String getCurrentApn() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(IApnPolicy.Stub.DESCRIPTOR);
					this.mRemote.transact(
							IApnPolicy.Stub.TRANSACTION_getCurrentApn, _data,
							_reply, 0);
					_reply.readException();
					// A null string from the server arrives here as null.
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
