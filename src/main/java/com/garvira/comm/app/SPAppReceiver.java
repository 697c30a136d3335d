/*
 * Turns package install, update and removal broadcasts into bit-flag events for registered
 * listeners. onReceive picks one flag per intent, strips the scheme from the package data string
 * and calls each listener whose getAction() mask includes that flag. The listener list is static
 * and synchronized, and stopRecv empties it when instance is set.
 */
package com.garvira.comm.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvira.PLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SPAppReceiver extends BroadcastReceiver
{
    public final static int ACTION_APP_ADDED = 1;
    public final static int ACTION_APP_REPLACED = 2;
    public final static int ACTION_APP_REMOVED = 4;

    public interface OnAppChangedListener
    {
        int getAction();
        void onAppChanged(int action, String pkgName);
    }

    public static List<OnAppChangedListener> listeners = Collections.synchronizedList(new ArrayList<OnAppChangedListener>());
    public static SPAppReceiver instance = null;

    public static void addListener(OnAppChangedListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public static void clearListener()
    {
        listeners.clear();
    }

    public static void removeListener(OnAppChangedListener listener)
    {
        listeners.remove(listener);
    }

    public synchronized static void startRecv(Context context)
    {
        if (instance == null)
        {
            context = context.getApplicationContext();
        }
    }

    public synchronized static void stopRecv(Context context)
    {
        if (instance != null)
        {
            context = context.getApplicationContext();
            instance = null;
            listeners.clear();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Added or removed intents flagged EXTRA_REPLACING are skipped, so an app update yields
        // only op 2 (REPLACED) rather than a remove plus an add; op stays 0 for any other action
        // and nothing is dispatched.
        int op = 0;

        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
        {
            // 增加一个应用
            op = 1;
        }
        else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()))
        {
            // 替换一个应用
            op = 2;
        }
        else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
        {
            op = 4;
        }

        String pkgName = intent.getDataString();

        if (op > 0 && pkgName != null)
        {
            // For a data string like "package:com.example.app" everything after the first colon is
            // kept, giving "com.example.app".
            int pos = pkgName.indexOf(":");

            if (pos != -1)
            {
                pkgName = pkgName.substring(pos + 1);
            }

            // Iterating a copy lets listeners add or remove themselves during the callback; a
            // listener returning 3 receives ADDED and REPLACED but not REMOVED, and an exception
            // from one is logged without stopping the rest.
            for (OnAppChangedListener listener : new ArrayList<OnAppChangedListener>(listeners))
            {
                try
                {
                    if ((listener.getAction() & op) > 0)
                    {
                        listener.onAppChanged(op, pkgName);
                    }
                }
                catch (Exception e)
                {
                    PLog.v(e);
                }
            }
        }
    }
}
