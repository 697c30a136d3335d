package com.nq.mdm.plugin.aidl;

import android.content.ContentValues;
import android.net.Uri;
import android.os.RemoteException;

import com.nq.mdm.aidl.IRemoteAdmin;
import com.obvivex.emmsdk.component.knox.param.VpnProfile;

import java.util.List;

/**
 * The calls the client makes on the device-management plugin. The bound service is a
 * com.nq.mdm.admin.aidl.MdmAidlService, which is this interface with its Binder.
 */
public interface MdmPluginService extends IRemoteAdmin {

    boolean installApp(String apkPath) throws RemoteException;

    boolean uninstallApp(String packageName) throws RemoteException;

    boolean enableGps() throws RemoteException;

    boolean disableGps() throws RemoteException;

    Uri insertContent(String uri, ContentValues values) throws RemoteException;

    int updateContent(String uri, String values) throws RemoteException;

    int deleteContent(String uri, String where) throws RemoteException;

    void setAudioRecordEnabled(boolean enabled) throws RemoteException;

    void setDateTimeChangeAllowed(boolean allowed) throws RemoteException;

    boolean setFactoryResetAllowed(boolean allowed) throws RemoteException;

    boolean setMobileDataEnabled(boolean enabled) throws RemoteException;

    boolean setSdCardPath(String path, boolean enabled) throws RemoteException;

    void setUsbFileTransferEnabled(boolean enabled) throws RemoteException;

    void setUserRestriction(String key, boolean set) throws RemoteException;

    boolean connectVpn(VpnProfile profile) throws RemoteException;

    boolean disconnectVpn(VpnProfile profile) throws RemoteException;
}
