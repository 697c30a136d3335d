/*
 * Forwards NetworkManager's state changes to native code. initialize creates the NetworkManager
 * once and hands INSTANCE to setLastInfo, and startMonitoring then starts it. Each state change is
 * resolved to an access-point description, stamped with the state and passed to the native method.
 * initialize must run before startMonitoring, which otherwise only logs.
 */
package com.elrifen.nexus.engine.net;

import android.content.Context;

import androidx.annotation.UiThread;

import app.network.NetworkInfo2;
import app.network.NetworkManager;
import app.network.NetworkUtils2;
import device.status.Logger;

public final class RadioManager implements NetworkManager.StateListener
{
    public static final RadioManager INSTANCE = new RadioManager();
    public static final String TAG = RadioManager.class.getSimpleName();

    @UiThread
    public static void initialize(Context appContext)
    {
        if (NetworkManager.isCreated())
        {
            Logger.warn(TAG, "NetworkChangeNotifier is already initialized, ignore!!!");
        }
        else
        {
            NetworkManager.getInstance(appContext);
            NetworkManager.setLastInfo(INSTANCE);
        }
    }

    @UiThread
    public static void addObserver(NetworkManager.StateListener observer)
    {
        NetworkManager.setLastInfo(observer);
    }

    @UiThread
    public static void startMonitoring()
    {
        if (!NetworkManager.isCreated())
            Logger.verbose(TAG, "please call initNetworkChangeNotifier first!!!");
        else
            NetworkManager.start();
    }

    public static int getConnectionType()
    {
        return NetworkManager.get().getState();
    }

    @Override
    public void onStateChanged(Context context, int state) {
        Logger.debug(TAG, "onNetworkChanged: %d", state);
        NetworkInfo2 info = NetworkUtils2.getActiveAccessPoint(context, state);
        // flags carries the raw state so native code receives it together with the access-point
        // details.
        info.flags = state;
        onNativeConnectionTypeChanged(info);
    }

    private native void onNativeConnectionTypeChanged(NetworkInfo2 info);
}
