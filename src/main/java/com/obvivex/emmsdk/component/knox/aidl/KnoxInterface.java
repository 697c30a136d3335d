package com.obvivex.emmsdk.component.knox.aidl;

import android.os.RemoteException;

import com.obvivex.emmsdk.component.knox.param.KnoxAppInfo;

import java.util.List;

/**
 * The Knox container part of the Samsung management plugin: container life cycle, the apps in it,
 * its mail account, URL and iptables rules, password policy and permissions. Reached through
 * SamsungAidlService.getKnoxInterface(), over the plugin's binder.
 */
public interface KnoxInterface {
    int getContainerStatus() throws RemoteException;
    boolean createContainer() throws RemoteException;
    boolean removeContainer() throws RemoteException;
    boolean lockContainer() throws RemoteException;
    boolean unlockContainer() throws RemoteException;
    boolean addEmailAccount(String cameraPolicy, String wifiPolicy, String nfcPolicy, int lockTimeout, String bluetoothPolicy, String usbPolicy, String gpsPolicy, String hotspotPolicy, int maxAttempts, boolean allowWifi, boolean allowBluetooth, boolean allowNfc, boolean allowUsb) throws RemoteException;
    boolean deleteEmailAccount(String account) throws RemoteException;
    boolean addUrlList(List<String> urls) throws RemoteException;
    boolean deleteUrlList(List<String> urls) throws RemoteException;
    boolean addIptablesDenyRules(List<String> rules) throws RemoteException;
    boolean addIptablesAllowRules(List<String> rules) throws RemoteException;
    boolean removeIptablesDenyRules(List<String> rules) throws RemoteException;
    boolean removeIptablesAllowRules(List<String> rules) throws RemoteException;
    List<KnoxAppInfo> getAppList() throws RemoteException;
    String[] getPackageNames() throws RemoteException;
    int getAppStatus(String packageName) throws RemoteException;
    boolean installPackage(String packageName) throws RemoteException;
    boolean uninstallPackage(String packageName) throws RemoteException;
    boolean resetPassword() throws RemoteException;
    boolean setMaxTimeToLock(int timeout) throws RemoteException;
    boolean setPasswordExpires(int days) throws RemoteException;
    boolean setPasswordHistory(int history) throws RemoteException;
    boolean setPasswordMinLength(int length) throws RemoteException;
    boolean setPasswordQuality(int quality) throws RemoteException;
    boolean setPasswordVisibility(boolean visible) throws RemoteException;
    boolean setMinCharacterChangeLength(int length) throws RemoteException;
    boolean setMaxFailedAttempts(int attempts) throws RemoteException;
    boolean applyPasswordPolicy() throws RemoteException;
    boolean setPermission(int type, boolean allow) throws RemoteException;
}
