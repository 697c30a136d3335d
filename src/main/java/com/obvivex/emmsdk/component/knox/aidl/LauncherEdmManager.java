package com.obvivex.emmsdk.component.knox.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The launcher and EDM part of the Samsung management plugin's binder interface; the plugin's
 * SamsungAidlService carries it (see SamsungAidlService.Stub for the transactions).
 */
public interface LauncherEdmManager extends IInterface {
    boolean setLauncherPackages(String packageName, String className) throws RemoteException;
    boolean setDefaultLauncher() throws RemoteException;
    boolean setEdmPolicy(int type, boolean enable) throws RemoteException;
}
