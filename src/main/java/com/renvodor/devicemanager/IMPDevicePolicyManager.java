/*
 * Defines a Binder interface whose eight getters each return another IBinder, with a Stub base for
 * the server side and a proxy for the client side. A caller turns a raw IBinder into an
 * IMPDevicePolicyManager through Stub.asInterface. In the same process it gets the Stub subclass
 * itself and calls it directly. In another process it gets a DevicePolicyProxy, which parcels each
 * call into a numbered transaction. Stub.onTransact receives that transaction, checks the
 * interface token, calls the matching getter on the subclass and writes the result back. Both
 * sides rely on the same DESCRIPTOR and transaction numbers.
 */
package com.renvodor.devicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMPDevicePolicyManager extends IInterface
{
	/**
	 * Each getter returns a binder object rather than plain data. Across processes the server
	 * sends it with writeStrongBinder and the client reads it with readStrongBinder, so a null
	 * result arrives as null.
	 */
	public IBinder getTelephonyPolicy();	
	public IBinder getApplicationPolicy();	
	public IBinder getPeripheralPolicy();
	public IBinder getLocationPolicy();	
	public IBinder getContainerPolicy();
	public IBinder getSecurityPolicy();
	public IBinder getApnPolicy();
	public IBinder getDeviceInfo();

	 public static abstract class Stub extends Binder implements IMPDevicePolicyManager{
		
		 /**
		  * Serves two purposes: it is the token each proxy call writes and each onTransact case
		  * checks, and it is the key queryLocalInterface looks up, so both ends must use the
		  * identical string.
		  */
		 public static final String DESCRIPTOR = "com.renvodor.devicemanager.IMPDevicePolicyManager";
		
		 /**
		  * attachInterface registers this object under DESCRIPTOR, which is what later lets
		  * asInterface find it through queryLocalInterface and skip the proxy when caller and
		  * service share a process.
		  */
		 public Stub() {
			//attach the manager (this is a manager already) to your stub
	        attachInterface(this, DESCRIPTOR);
	     }
		 
		
		 /**
		  * A null binder yields null. A binder that resolves locally to this interface is returned
		  * as-is, so calls become ordinary method calls with no parceling. Otherwise a fresh
		  * DevicePolicyProxy is created on every call; none is cached.
		  */
		 public static IMPDevicePolicyManager asInterface(IBinder obj) {             
			 if (obj == null) return null;            
			 IInterface iface = obj.queryLocalInterface(DESCRIPTOR);           
			 if (iface != null && iface instanceof IMPDevicePolicyManager) return (IMPDevicePolicyManager)iface;            
			 
			 return new DevicePolicyProxy(obj);   
		} 
		 
		
		 /**
		  * Codes run from FIRST_CALL_TRANSACTION + 0 to + 7; for example, getLocationPolicy is
		  * FIRST_CALL_TRANSACTION + 3. The proxy sends these values and onTransact switches on
		  * them, so renumbering only one side would route a call to the wrong getter.
		  */
		 public static final int  TRANSACTION_getTelephonyPolicy           = IBinder.FIRST_CALL_TRANSACTION	+0x00;	
		 public static final int  TRANSACTION_getApplicationPolicy          = 		   FIRST_CALL_TRANSACTION	+0x01;
		 public static final int  TRANSACTION_getPeripheralPolicy         = 		   FIRST_CALL_TRANSACTION	+0x02;
		 public static final int  TRANSACTION_getLocationPolicy    = 				FIRST_CALL_TRANSACTION	+0x03;
		 public static final int  TRANSACTION_getContainerPolicy    = 			    FIRST_CALL_TRANSACTION	+0x04;
		 public static final int  TRANSACTION_getSecurityPolicy    =			FIRST_CALL_TRANSACTION	+0x05;
		 public static final int  TRANSACTION_getApnPolicy    = 			FIRST_CALL_TRANSACTION	+0x06;
		 public static final int  TRANSACTION_getDeviceInfo   =			FIRST_CALL_TRANSACTION	+0x07;
		 		 
		  /**
		   * Client-side implementation: every getter is turned into a synchronous transaction on
		   * the wrapped binder, and nothing is computed locally.
		   */
		  public static class DevicePolicyProxy implements IMPDevicePolicyManager {
			      	
					/**
					 * Set only by the constructor; asBinder returns it and every transact call
					 * goes through it.
					 */
					public IBinder remote;
					
					public DevicePolicyProxy(IBinder remote) {
						this.remote = remote;
					}

			      @Override
			      public IBinder asBinder() {
						return remote;
					}
	
					public String getInterfaceDescriptor() {
			            return DESCRIPTOR;
			         }
				
					@Override
					public IBinder getTelephonyPolicy() {
					    // The token is written first because the server's enforceInterface reads
					    // it before anything else. Flag 0 makes transact block until the server
					    // replies. readException must run before readStrongBinder because the
					    // server writes the exception header ahead of the result. The finally
					    // block recycles both parcels whether the call succeeds or throws.
					    Parcel _data = Parcel.obtain();          
			            Parcel _reply = Parcel.obtain();          
			            IBinder _result = null;          
			            try {             
			               _data.writeInterfaceToken(IMPDevicePolicyManager.Stub.DESCRIPTOR);             
			               remote.transact(TRANSACTION_getTelephonyPolicy, _data, _reply, 0);             
			               _reply.readException();             
			               _result = _reply.readStrongBinder();          
			            } catch (RemoteException e) {
			               // transact can throw RemoteException, for instance when the remote
			               // process has died, but this getter declares no checked exception.
			               // rethrow passes that same exception on unchecked, and the leading
			               // throw tells the compiler the method ends here.
			               throw rethrow(e);
			            } finally {             
			               _reply.recycle(); 
			               _data.recycle();          
			            }          
			            return _result; 
					}

					@Override
					public IBinder getApplicationPolicy() {
						// Same sequence as getTelephonyPolicy; only the transaction code differs.
						Parcel _data = Parcel.obtain();          
						Parcel _reply = Parcel.obtain();          
						IBinder _result = null;          
						try {             
							_data.writeInterfaceToken(IMPDevicePolicyManager.Stub.DESCRIPTOR);             
							remote.transact(TRANSACTION_getApplicationPolicy, _data, _reply, 0);             
							_reply.readException();             
							_result = _reply.readStrongBinder();           
						} catch (RemoteException e) {
							throw rethrow(e);
						} finally {             
							_reply.recycle(); 
							_data.recycle();          
						}          
						return _result; 
					}

					@Override
					public IBinder getPeripheralPolicy() {
					    // Same sequence, using the peripheral transaction code.
					    Parcel _data = Parcel.obtain();          
			            Parcel _reply = Parcel.obtain();          
			            IBinder _result = null;          
			            try {             
			               _data.writeInterfaceToken(IMPDevicePolicyManager.Stub.DESCRIPTOR);             
			               remote.transact(TRANSACTION_getPeripheralPolicy, _data, _reply, 0);             
			               _reply.readException();             
			               _result = _reply.readStrongBinder();          
			            } catch (RemoteException e) {
			               throw rethrow(e);
			            } finally {             
			               _reply.recycle(); 
			               _data.recycle();          
			            }          
			            return _result; 
					}

					@Override
					public IBinder getLocationPolicy() {
					    // Same sequence, using the location transaction code.
					    Parcel _data = Parcel.obtain();  	
						Parcel _reply = Parcel.obtain();          
			            IBinder _result = null;          
			            try {             
			               _data.writeInterfaceToken(IMPDevicePolicyManager.Stub.DESCRIPTOR);             
			               remote.transact(TRANSACTION_getLocationPolicy, _data, _reply, 0);             
			               _reply.readException();             
			               _result = _reply.readStrongBinder();          
			            } catch (RemoteException e) {
			               throw rethrow(e);
			            } finally {             
			               _reply.recycle(); 
			               _data.recycle();          
			            }          
			            return _result; 
					}

					
					@Override
					public IBinder getContainerPolicy() {
					    // Same sequence, using the container transaction code.
					    Parcel _data = Parcel.obtain();          
			            Parcel _reply = Parcel.obtain();          
			            IBinder _result = null;          
			            try {             
			               _data.writeInterfaceToken(IMPDevicePolicyManager.Stub.DESCRIPTOR);             
			               remote.transact(TRANSACTION_getContainerPolicy, _data, _reply, 0);             
			               _reply.readException();             
			               _result = _reply.readStrongBinder();          
			            } catch (RemoteException e) {
			               throw rethrow(e);
			            } finally {             
			               _reply.recycle(); 
			               _data.recycle();          
			            }          
			            return _result; 
					}

					@Override
					public IBinder getSecurityPolicy() {
					    // Same sequence, using the security transaction code.
					    Parcel _data = Parcel.obtain();          
			            Parcel _reply = Parcel.obtain();          
			            IBinder _result = null;          
			            try {             
			               _data.writeInterfaceToken(IMPDevicePolicyManager.Stub.DESCRIPTOR);             
			               remote.transact(TRANSACTION_getSecurityPolicy, _data, _reply, 0);             
			               _reply.readException();             
			               _result = _reply.readStrongBinder();          
			            } catch (RemoteException e) {
			               throw rethrow(e);
			            } finally {             
			               _reply.recycle(); 
			               _data.recycle();          
			            }          
			            return _result; 
					}

					@Override
					public IBinder getApnPolicy() {
					    // Same sequence, using the APN transaction code.
					    Parcel _data = Parcel.obtain();          
			            Parcel _reply = Parcel.obtain();          
			            IBinder _result = null;          
			            try {             
			               _data.writeInterfaceToken(IMPDevicePolicyManager.Stub.DESCRIPTOR);             
			               remote.transact(TRANSACTION_getApnPolicy, _data, _reply, 0);             
			               _reply.readException();             
			               _result = _reply.readStrongBinder();          
			            } catch (RemoteException e) {
			               throw rethrow(e);
			            } finally {             
			               _reply.recycle(); 
			               _data.recycle();          
			            }          
			            return _result; 
					}
					
					@Override
					public IBinder getDeviceInfo() {
					    // Same sequence, using the device-info transaction code, the last of the
					    // eight.
					    Parcel _data = Parcel.obtain();          
			            Parcel _reply = Parcel.obtain();          
			            IBinder _result = null;          
			            try {             
			               _data.writeInterfaceToken(IMPDevicePolicyManager.Stub.DESCRIPTOR);             
			               remote.transact(TRANSACTION_getDeviceInfo, _data, _reply, 0);             
			               _reply.readException();             
			               _result = _reply.readStrongBinder();          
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
						// At the call sites T is inferred as RuntimeException, so this cast is
						// unchecked and erased. The original exception object propagates
						// unchanged, and the method never actually returns a value.
						throw (T) thrown;
					}

			  }
		  
		
		
	
		/**
		 * Runs on the service side for each incoming transaction. It returns true when the code is
		 * one of this interface's, after the reply has been written.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
		 		// Answers the standard descriptor query with DESCRIPTOR, so a remote client can
		 		// learn which interface this binder implements.
		 		case INTERFACE_TRANSACTION:
		 			reply.writeString(DESCRIPTOR);
		 			return true;
		 		
		 		case TRANSACTION_getTelephonyPolicy:{
		 			// Every case follows the same steps: reject a parcel whose token does not
		 			// match, call the subclass's getter, then write the no-exception header before
		 			// the binder. That order matches the proxy's readException followed by
		 			// readStrongBinder.
		 			data.enforceInterface(IMPDevicePolicyManager.Stub.DESCRIPTOR);            
		 			IBinder _result = getTelephonyPolicy();            
		 			reply.writeNoException();            
		 			reply.writeStrongBinder(_result);             
		 			return true;  	
		 		}
		 
				case TRANSACTION_getApplicationPolicy: {
					data.enforceInterface(IMPDevicePolicyManager.Stub.DESCRIPTOR);            
					IBinder _result = getApplicationPolicy();            
					reply.writeNoException();            
					reply.writeStrongBinder(_result);             
					return true;	
				}
	
				
				case TRANSACTION_getPeripheralPolicy:{
		 			data.enforceInterface(IMPDevicePolicyManager.Stub.DESCRIPTOR);            
		 			IBinder _result = getPeripheralPolicy();            
		 			reply.writeNoException();            
		 			reply.writeStrongBinder(_result);             
		 			return true;  	
		 		}
		 		case TRANSACTION_getLocationPolicy:{
		 			data.enforceInterface(IMPDevicePolicyManager.Stub.DESCRIPTOR);            
		 			IBinder _result = getLocationPolicy();            
		 			reply.writeNoException();            
		 			reply.writeStrongBinder(_result);             
		 			return true;  	
		 		}
		 		
		 		case TRANSACTION_getContainerPolicy:{
		 			data.enforceInterface(IMPDevicePolicyManager.Stub.DESCRIPTOR);            
		 			IBinder _result = getContainerPolicy();            
		 			reply.writeNoException();            
		 			reply.writeStrongBinder(_result);             
		 			return true;  	
		 		}
		 		
		 		case TRANSACTION_getSecurityPolicy:{
		 			data.enforceInterface(IMPDevicePolicyManager.Stub.DESCRIPTOR);            
		 			IBinder _result = getSecurityPolicy();            
		 			reply.writeNoException();            
		 			reply.writeStrongBinder(_result);             
		 			return true;  	
		 		}
		 		
		 		case TRANSACTION_getApnPolicy:{
		 			data.enforceInterface(IMPDevicePolicyManager.Stub.DESCRIPTOR);            
		 			IBinder _result = getApnPolicy();            
		 			reply.writeNoException();            
		 			reply.writeStrongBinder(_result);             
		 			return true;  	
		 		}
		 		
		 		case TRANSACTION_getDeviceInfo:{
		 			data.enforceInterface(IMPDevicePolicyManager.Stub.DESCRIPTOR);            
		 			IBinder _result = getDeviceInfo();            
		 			reply.writeNoException();            
		 			reply.writeStrongBinder(_result);             
		 			return true;  	
		 		}
		 		
		 		// Codes outside this interface go to Binder's own handling.
		 		default:
		 			return super.onTransact(code, data,reply,flags);
			}
		}
		
	
	/**
	 * The stub is itself the binder, so in-process callers and asInterface both get this object
	 * back.
	 */
	@Override
	public IBinder asBinder() {
		return this;
	}

	}
}
