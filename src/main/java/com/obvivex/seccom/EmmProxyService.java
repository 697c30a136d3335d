/*
 * Defines the Binder contract for the EMM proxy service: activation, plus registering and
 * unregistering callbacks, either general or for a named package. The stub reads each call from a
 * Parcel on the service side and the proxy writes it on the client side. Both sides must therefore
 * agree on DESCRIPTOR, on transaction codes 1 to 4 and on argument order. Callback objects cross
 * as binders and are turned back into EmmServiceCallback by EmmServiceCallbackStub.asInterface.
 * Each proxy call blocks until the remote side replies.
 */
package com.obvivex.seccom;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface EmmProxyService extends IInterface {

	public abstract void activate(String appID, String appName, String emmCredisUrl, EmmServiceCallback emmServiceCallback) throws RemoteException;
	public abstract void unregisterCallback(EmmServiceCallback emmServiceCallback) throws RemoteException;
	public abstract void registerCallback(EmmServiceCallback emmServiceCallback) throws RemoteException;
	public abstract void registerPackageCallback(String packageName, EmmServiceCallback emmServiceCallback) throws RemoteException;
	
	abstract class EmmProxyServiceStub extends Binder implements EmmProxyService
	{
		/**
		 * Written by every proxy call and checked by enforceInterface in onTransact; a parcel
		 * carrying another token is rejected with a SecurityException.
		 */
		private static final String DESCRIPTOR = "com.nq.sdk.IEmmProxyService";
		/**
		 * These codes identify the call across processes; renumbering only one side routes calls
		 * to the wrong method.
		 */
		static final int TRANSACTION_activate = 1;
		static final int TRANSACTION_registerCallback = 2;
		static final int TRANSACTION_registerPackageCallback = 3;
		static final int TRANSACTION_unregisterCallback = 4;
		
		/**
		 * Returns null for a null binder, the local object when queryLocalInterface finds one
		 * under DESCRIPTOR, and otherwise a proxy that parcels each call.
		 */
		public static EmmProxyService asInterface(IBinder binder)
		{
			if( binder == null )
				return null;
			
			IInterface iInterface = binder.queryLocalInterface( DESCRIPTOR );
			if( iInterface != null && iInterface instanceof EmmProxyService )
				return ( EmmProxyService )iInterface;
			
			return new EmmProxyServiceProxy(binder);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code)
	        {
	        // This value equals IBinder.INTERFACE_TRANSACTION, which the stub answers with its
	        // descriptor.
	        case 1598968902:
	        {
	            reply.writeString(DESCRIPTOR);
	            return true;
	        }
	        
	        case TRANSACTION_activate:
	        {
	            data.enforceInterface(DESCRIPTOR);
	            // Reads must follow the proxy's write order: appID, appName, URL, then the
	            // callback binder.
	            this.activate(data.readString(),data.readString(),data.readString(),
						EmmServiceCallback.EmmServiceCallbackStub.asInterface(data.readStrongBinder()));
	            reply.writeNoException();
	            return true;
	        }
	        
	        case TRANSACTION_registerCallback:
	        {
	            data.enforceInterface(DESCRIPTOR);
	            this.registerCallback(
	            		EmmServiceCallback.EmmServiceCallbackStub.asInterface(data.readStrongBinder()));
	            reply.writeNoException();
	            return true;
	        }
	        case TRANSACTION_registerPackageCallback:
	        {
	            data.enforceInterface(DESCRIPTOR);
	            this.registerPackageCallback(
	            		data.readString(),
	            		EmmServiceCallback.EmmServiceCallbackStub.asInterface(data.readStrongBinder()));
	            reply.writeNoException();
	            return true;
	        }

	        case TRANSACTION_unregisterCallback:
	        {
	            data.enforceInterface(DESCRIPTOR);
	            this.unregisterCallback(EmmServiceCallback.EmmServiceCallbackStub.asInterface(data.readStrongBinder()));
	            reply.writeNoException();
	            return true;
	        }
	        }
			// Codes not listed fall back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		public static class EmmProxyServiceProxy implements EmmProxyService
		{
			/**
			 * Binder of the remote service; every call transacts on it.
			 */
			public IBinder remote;

			public EmmProxyServiceProxy( IBinder remote )
			{
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}
			@Override
			public void activate(String appID, String appName, String emmCredisUrl,
					EmmServiceCallback emmServiceCallback) throws RemoteException {
					// Parcels are pooled, so both are recycled in finally even when transact or
					// readException throws.
					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();
		            try
		            {
		                data.writeInterfaceToken(DESCRIPTOR);
		                data.writeString(appID);
		                data.writeString(appName);
		                data.writeString(emmCredisUrl);
		                // A null callback is sent as a null binder, which asInterface on the
		                // receiving side turns back into null.
		                data.writeStrongBinder((((emmServiceCallback != null)) 
		                		? (emmServiceCallback.asBinder()) : (null)));
		                // Flag 0 makes the call synchronous, and readException rethrows any
		                // exception the service wrote into the reply.
		                this.remote.transact(TRANSACTION_activate, data, reply, 0);
		                reply.readException();
		            }
		            finally
		            {
		                reply.recycle();
		                data.recycle();
		            }
				
			}
			@Override
			public void unregisterCallback(EmmServiceCallback emmServiceCallback)
					throws RemoteException {

				Parcel data = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        try
		        {
		            data.writeInterfaceToken(DESCRIPTOR);
		            data.writeStrongBinder(
		            		(emmServiceCallback != null ? emmServiceCallback.asBinder() : null));
		            // Same layout as registerCallback, sent under code 4.
		            this.remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
		            reply.readException();
		        }
		        finally
		        {
		            reply.recycle();
		            data.recycle();
		        }
			}

			@Override
			public void registerCallback(EmmServiceCallback emmServiceCallback)
					throws RemoteException {
				Parcel data = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        try
		        {
		            data.writeInterfaceToken(DESCRIPTOR);
		            data.writeStrongBinder(
		            		(emmServiceCallback != null ? emmServiceCallback.asBinder() : null));
		            this.remote.transact(TRANSACTION_registerCallback, data, reply, 0);
		            reply.readException();
		        }
		        finally
		        {
		            reply.recycle();
		            data.recycle();
		        }
			}

			@Override
			public void registerPackageCallback(String packageName,
					EmmServiceCallback emmServiceCallback) throws RemoteException {
				Parcel data = Parcel.obtain();
		        Parcel reply = Parcel.obtain();
		        try
		        {
		            data.writeInterfaceToken(DESCRIPTOR);
		            // The package name is written before the binder, matching the stub's read
		            // order.
		            data.writeString(packageName);
		            data.writeStrongBinder((emmServiceCallback != null 
		            		? emmServiceCallback.asBinder() : null));
		            this.remote.transact(TRANSACTION_registerPackageCallback, data, reply, 0);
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
