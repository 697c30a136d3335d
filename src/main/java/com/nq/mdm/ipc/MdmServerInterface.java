package com.nq.mdm.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obvivex.emmsdk.service.aidl.PAppInfo;
import java.util.List;

/**
 * The binder interface that this app serves to its companion apps (AidlServer): the signed-in
 * user, the device and server, fences, the container and the apps inside it. Written as the AIDL
 * compiler writes it.
 */
public interface MdmServerInterface extends IInterface {

    String getUserName() throws RemoteException;

    String getUserEmail() throws RemoteException;

    String getUdid() throws RemoteException;

    String getUserPwd(String sha) throws RemoteException;

    boolean getLoginStatus() throws RemoteException;

    boolean isDeviceActived() throws RemoteException;

    boolean enableSag() throws RemoteException;

    String getProxyIpport() throws RemoteException;

    int getFenceInterval() throws RemoteException;

    List<PAppInfo> getInstalledInnerAppList() throws RemoteException;

    boolean isContainerEnable() throws RemoteException;

    void doCheckFence() throws RemoteException;

    int getMcmStatus() throws RemoteException;

    String getServerIp() throws RemoteException;

    boolean enableAudit() throws RemoteException;

    String getTenantId() throws RemoteException;

    String getMemIP() throws RemoteException;

    String getMemPort() throws RemoteException;

    boolean isMemDataDelievered() throws RemoteException;

    abstract class MdmServerStub extends Binder implements MdmServerInterface {
        private static final String DESCRIPTOR = "com.nq.mdm.ipc.MdmServerInterface";
        static final int TRANSACTION_getUserName = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getUserEmail = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getUdid = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getUserPwd = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getLoginStatus = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isDeviceActived = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_enableSag = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getProxyIpport = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getFenceInterval = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getInstalledInnerAppList = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_isContainerEnable = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_doCheckFence = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getMcmStatus = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getServerIp = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_enableAudit = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getTenantId = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getMemIP = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getMemPort = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_isMemDataDelievered = IBinder.FIRST_CALL_TRANSACTION + 18;

        public MdmServerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object of this process as it is; a binder of another process wrapped in a Proxy. */
        public static MdmServerInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof MdmServerInterface) {
                return (MdmServerInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getUserName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getUserName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUserEmail: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getUserEmail();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUdid: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getUdid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUserPwd: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getUserPwd(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getLoginStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getLoginStatus();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isDeviceActived: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isDeviceActived();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_enableSag: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.enableSag();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getProxyIpport: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getProxyIpport();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getFenceInterval: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getFenceInterval();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getInstalledInnerAppList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<PAppInfo> _result = this.getInstalledInnerAppList();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_isContainerEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isContainerEnable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_doCheckFence: {
                    data.enforceInterface(DESCRIPTOR);
                    this.doCheckFence();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMcmStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getMcmStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getServerIp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getServerIp();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_enableAudit: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.enableAudit();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getTenantId: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getTenantId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getMemIP: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getMemIP();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getMemPort: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getMemPort();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isMemDataDelievered: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isMemDataDelievered();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements MdmServerInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getUserName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getUserName, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getUserEmail() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getUserEmail, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getUdid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getUdid, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getUserPwd(String sha) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sha);
                    remote.transact(TRANSACTION_getUserPwd, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getLoginStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getLoginStatus, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isDeviceActived() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isDeviceActived, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean enableSag() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_enableSag, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getProxyIpport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getProxyIpport, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getFenceInterval() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getFenceInterval, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<PAppInfo> getInstalledInnerAppList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getInstalledInnerAppList, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createTypedArrayList(PAppInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isContainerEnable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isContainerEnable, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void doCheckFence() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_doCheckFence, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMcmStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getMcmStatus, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getServerIp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getServerIp, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean enableAudit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_enableAudit, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getTenantId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getTenantId, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getMemIP() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getMemIP, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getMemPort() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getMemPort, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isMemDataDelievered() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isMemDataDelievered, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
