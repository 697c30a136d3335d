/*
 * Defines a Binder interface that answers a permission check for an int request, a mode number and
 * a policy name, with client and server halves nested in Stub. Stub.asInterface returns the local
 * Stub subclass in-process, or otherwise a LocationPolicyProxy that writes the token and any
 * argument, makes a synchronous transact call and reads back an int or a string. On the service
 * side onTransact checks the token, calls the subclass method and encodes the result in the layout
 * the proxy reads.
 */
package com.renvodor.devicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMPLocationPolicy extends IInterface {
	
	public static  abstract class Stub extends Binder implements IMPLocationPolicy {
		
		/**
		 * Registers this object under DESCRIPTOR so queryLocalInterface can return it to
		 * in-process callers.
		 */
		public Stub() {	          
			this.attachInterface(this, DESCRIPTOR);     
			}
		
		/**
		 * Same lookup as the device policy stub: null gives null, a local match is used directly,
		 * and anything else is wrapped in a new proxy.
		 */
		public static IMPLocationPolicy asInterface(IBinder obj) {             
			if (obj == null) return null;            
			IInterface iface = obj.queryLocalInterface(DESCRIPTOR);           
			if (iface != null && iface instanceof IMPLocationPolicy) return (IMPLocationPolicy)iface;            
			
			return new LocationPolicyProxy(obj);   
		} 
		
		public static class LocationPolicyProxy implements IMPLocationPolicy {
			
			public IBinder remote;
			public LocationPolicyProxy(IBinder remote) { this.remote = remote;}
			
			@Override
			public IBinder asBinder() {
				return remote;
			}
			
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public boolean isAllowed(int request) {
				// The request int follows the token, which is the order the service reads them in.
				Parcel _data = Parcel.obtain();          
		            Parcel _reply = Parcel.obtain();          
		            boolean _result = false;          
		            try {             
		               _data.writeInterfaceToken(DESCRIPTOR);
		               _data.writeInt(request);
		               remote.transact(TRANSACTION_isAllowed, _data, _reply, 0);             
		               _reply.readException();             
		               // A boolean crosses as an int: the service writes 1 for true and 0 for
		               // false, and any nonzero value reads back as true.
		               _result = (0!=_reply.readInt());          
		            } catch (RemoteException e) {
		               throw rethrow(e);
		            } finally {             
		               _reply.recycle(); 
		               _data.recycle();          
		            }          
					return _result;
			}

			@Override
			public int getMode() {
				// Sends only the token and returns the int exactly as the service wrote it.
				Parcel _data = Parcel.obtain();          
					Parcel _reply = Parcel.obtain();          
					int _result = 0;      
					try {             
						_data.writeInterfaceToken(DESCRIPTOR);
						remote.transact(TRANSACTION_getMode, _data, _reply, 0);             
						_reply.readException();             
						_result = _reply.readInt();          
					} catch (RemoteException e) {
						throw rethrow(e);
					} finally {             
						_reply.recycle(); 
						_data.recycle();          
					}          
					return _result;
			}

			@Override
			public String getPolicyName() {
				// The service writes the name with writeString, so a null name comes back as null.
				Parcel _data = Parcel.obtain();          
					Parcel _reply = Parcel.obtain();          
					String _result = null;      
					try {             
						_data.writeInterfaceToken(DESCRIPTOR);
						remote.transact(TRANSACTION_getPolicyName, _data, _reply, 0);             
						_reply.readException();             
						_result = _reply.readString();          
					} catch (RemoteException e) {
						throw rethrow(e);
					} finally {             
						_reply.recycle(); 
						_data.recycle();          
					}          
					return _result;	
			}

			// Rethrows a checked exception without declaring it.
			@SuppressWarnings("unchecked")
			private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
				// The original RemoteException propagates unchecked, since the interface methods
				// declare none.
				throw (T) thrown;
			}
			
		}
		
		/**
		 * Codes are FIRST_CALL_TRANSACTION + 0, + 1 and + 2. The cases in onTransact are listed in
		 * a different order, which has no effect because the switch matches by value.
		 */
		public static final int TRANSACTION_isAllowed = IBinder.FIRST_CALL_TRANSACTION+0;
		public static final int TRANSACTION_getMode   = IBinder.FIRST_CALL_TRANSACTION+1;
		public static final int TRANSACTION_getPolicyName = IBinder.FIRST_CALL_TRANSACTION+2;
			
		public final static String DESCRIPTOR = "com.renvodor.devicemanager.IMPLocationPolicy";
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
						return true; 
						
				case TRANSACTION_getMode:
					data.enforceInterface(DESCRIPTOR);            
					int result1 = getMode() ;            
					reply.writeNoException();            
					reply.writeInt(result1);             
					return true;
					
				case TRANSACTION_isAllowed:
					data.enforceInterface(DESCRIPTOR);            
					// Reads the request from the same position the proxy wrote it, right after the
					// token.
					boolean result2 = isAllowed(data.readInt()) ;            
					reply.writeNoException();            
					// Encodes true as 1 and false as 0 for the proxy's nonzero check.
					reply.writeInt(result2 ? 1:0);             
					return true;
					
				case TRANSACTION_getPolicyName:
					data.enforceInterface(DESCRIPTOR);            
					String result3 = getPolicyName() ;            
					reply.writeNoException();            
					reply.writeString(result3);             
					return true;
					
				default:
					// Any other code, such as Binder's built-in ones, is left to the superclass.
					return super.onTransact(code, data,reply,flags);

			}
		}
			
		@Override
		public IBinder asBinder() {
			return this;
		}
		
	}
	
	/**
	 * The three calls the service must implement; each maps to one transaction code in Stub.
	 */
	public int getMode();		     
	public String getPolicyName();
	public boolean isAllowed(int request);
	
}
