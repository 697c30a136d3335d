/*
 * Defines the Binder contract for events the EMM service sends back to the app: verification
 * result, message, host token status, SSO result, notification, share key and warning. The stub
 * attaches itself under DESCRIPTOR and unpacks codes 1 to 7 into the matching method;
 * EmmCallbackHandler extends it to act on the events. The proxy packs each event into a Parcel and
 * transacts it synchronously, so the sender waits until the receiving method returns.
 */
package com.obvivex.seccom;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface EmmServiceCallback extends IInterface {
	public abstract void onVerifyResult(int verifyStatus, String info) throws RemoteException;

	public abstract void onMessage(String info) throws RemoteException;

	public abstract void onHostTokenReady(int tokenStatus) throws RemoteException;

	public abstract void onSsoResult(int ssoStatus, String ssoToken) throws RemoteException;

	public abstract void onNotify(String title) throws RemoteException;

	public abstract void onShareKeyReady(String key) throws RemoteException;

	public abstract void onWarning(String info) throws RemoteException;

	abstract class EmmServiceCallbackStub extends Binder implements EmmServiceCallback {
		/**
		 * Token checked by enforceInterface on every call; the sending side must use the same
		 * string.
		 */
		private static final String DESCRIPTOR = "com.nq.sdk.IEmmServiceCallback";
		/**
		 * Sender and receiver must share this numbering. The codes do not follow the declaration
		 * order of the methods, so the value, not the position, decides the target method.
		 */
		static final int TRANSACTION_onMessage = 1;
		static final int TRANSACTION_onNotify = 2;
		static final int TRANSACTION_onWarning = 3;
		static final int TRANSACTION_onHostTokenReady = 4;
		static final int TRANSACTION_onVerifyResult = 5;
		static final int TRANSACTION_onSsoResult = 6;
		static final int TRANSACTION_onShareKeyReady = 7;

		/**
		 * attachInterface registers this object under DESCRIPTOR, so asInterface on its own binder
		 * in the same process returns it directly instead of a proxy.
		 */
		public EmmServiceCallbackStub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static EmmServiceCallback asInterface(IBinder obj) {
			if (obj == null)
				return null;

			IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
			if (iInterface != null && iInterface instanceof EmmServiceCallback)
				return (EmmServiceCallback) iInterface;

			return new EmmServiceCallbackProxy(obj);
		}

		/**
		 * The stub is itself the Binder, so it returns this.
		 */
		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// IBinder.INTERFACE_TRANSACTION: the stub replies with its descriptor so a caller can
			// check which interface the binder serves.
			case 1598968902:
				reply.writeString(DESCRIPTOR);
				return true;

			// Each case checks the token, reads the arguments in the proxy's write order, calls
			// the method and writes an empty success reply.
			case TRANSACTION_onMessage: {
				data.enforceInterface(DESCRIPTOR);
				this.onMessage(data.readString());
				reply.writeNoException();
				return true;
			}
			
			case TRANSACTION_onNotify:
				data.enforceInterface(DESCRIPTOR);
				this.onNotify(data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_onShareKeyReady:
				data.enforceInterface(DESCRIPTOR);
				this.onShareKeyReady(data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_onWarning:
				data.enforceInterface(DESCRIPTOR);
				this.onWarning(data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_onHostTokenReady:
				data.enforceInterface(DESCRIPTOR);
				this.onHostTokenReady(data.readInt());
				reply.writeNoException();
				return true;
			// Reads the int status before the string, the order in which the proxy's
			// onVerifyResult writes them.
			case TRANSACTION_onVerifyResult: {
				data.enforceInterface(DESCRIPTOR);
				this.onVerifyResult(data.readInt(), data.readString());
				reply.writeNoException();
				return true;
			}
			
			case TRANSACTION_onSsoResult:
				data.enforceInterface(DESCRIPTOR);
				this.onSsoResult(data.readInt(), data.readString());
				reply.writeNoException();
				return true;
			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		public static class EmmServiceCallbackProxy implements EmmServiceCallback
		{
			/**
			 * Binder of the callback's owner; each method transacts on it.
			 */
			public IBinder remote;
			
			public EmmServiceCallbackProxy( IBinder remote ) {
				this.remote = remote;
			}
			
			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void onVerifyResult(int verifyStatus, String info) throws RemoteException {
				
				// Parcels are pooled, and recycling them in finally returns them even if transact
				// throws.
				Parcel data = Parcel.obtain();
	            Parcel reply = Parcel.obtain();
	            try
	            {
	                data.writeInterfaceToken(DESCRIPTOR);
	                data.writeInt(verifyStatus);
	                data.writeString(info);
	                // Flag 0 blocks until the receiver returns; with EmmCallbackHandler that wait
	                // includes JSON parsing and preference writes. readException rethrows an
	                // exception the receiver reported.
	                this.remote.transact(TRANSACTION_onVerifyResult, data, reply, 0);
	                reply.readException();
	            }
	            finally
	            {
	                reply.recycle();
	                data.recycle();
	            }
			}

			@Override
			public void onMessage(String info) throws RemoteException {
				Parcel data = Parcel.obtain();
	            Parcel reply = Parcel.obtain();
	            try
	            {
	                data.writeInterfaceToken(DESCRIPTOR);
	                data.writeString(info);
	                this.remote.transact(TRANSACTION_onMessage, data, reply, 0);
	                reply.readException();
	            }
	            finally
	            {
	                reply.recycle();
	                data.recycle();
	            }
			}

			@Override
			public void onHostTokenReady(int tokenStatus) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// The token status travels as a bare int.
					data.writeInt(tokenStatus);
					this.remote.transact(TRANSACTION_onHostTokenReady, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onSsoResult(int ssoStatus, String ssoToken) throws RemoteException {
				Parcel data = Parcel.obtain();
	            Parcel reply = Parcel.obtain();
	            try
	            {
	                data.writeInterfaceToken(DESCRIPTOR);
	                data.writeInt(ssoStatus);
	                // A null token is written as a null string, which the receiver reads back as
	                // null.
	                data.writeString(ssoToken);
	                this.remote.transact(TRANSACTION_onSsoResult, data, reply, 0);
	                reply.readException();
	            }
	            finally
	            {
	                reply.recycle();
	                data.recycle();
	            }
			}

			@Override
			public void onNotify(String title) throws RemoteException {
				Parcel data = Parcel.obtain();
	            Parcel reply = Parcel.obtain();
	            try
	            {
	                data.writeInterfaceToken(DESCRIPTOR);
	                data.writeString(title);
	                this.remote.transact(TRANSACTION_onNotify, data, reply, 0);
	                reply.readException();
	            }
	            finally
	            {
	                reply.recycle();
	                data.recycle();
	            }
			}

			@Override
			public void onShareKeyReady(String key) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(key);
					this.remote.transact(TRANSACTION_onShareKeyReady, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onWarning(String info) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(info);
					this.remote.transact(TRANSACTION_onWarning, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}
			
		}
	}
}
