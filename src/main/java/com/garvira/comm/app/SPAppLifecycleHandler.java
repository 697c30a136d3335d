/*
 * Singleton that counts created and started activities to tell whether the app has any live
 * activity and whether it is in the foreground. Activity starts and stops drive
 * updateActivationState, which notifies activate listeners only when the started count crosses
 * between zero and non-zero, then runs activedHook on a new thread. Each resume records
 * topActivity and notifies resume listeners. registerToApplication must run before these callbacks
 * arrive, and all state lives in the one instance returned by instance().
 */
package com.garvira.comm.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class SPAppLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2
{
    public static SPAppLifecycleHandler _instance = null;

    /**
     * Both counters are clamped at zero on decrement, so a stop or destroy for an activity that
     * began before registration cannot drive them negative.
     */
    public int mAlives = 0; // activity created 一次加1
    public int mActives = 0; // activity started 一次加1

    public boolean mFirstTime = true;

    public boolean mIsAlive = false;
    public boolean mIsActivated = false;

    public Context mContext = null;

    /**
     * Plain lists, added to without duplicates and iterated directly inside the lifecycle
     * callbacks.
     */
    public List<OnAppActivateListener> mActivateListeners = new ArrayList<OnAppActivateListener>();
    public List<OnActivityResumeListener> mResumeListeners = new ArrayList<OnActivityResumeListener>();

    public interface OnAppActivateListener
    {
        /***
        * if the app execute onStop
        * @param context the application context, can be null
        */
        void onAppEnterBackground(Context context);

        /***
        * if the app is loaded at the 1st time
        * or from background to foreground, execute onStart first time
        */
        void onAppEnterForeround(Activity activity);
    }

    public interface OnActivityResumeListener
    {
        void onActivityResume(Activity activity);
    }

    /**
     * When set, it runs on a fresh thread after every foreground or background transition, once
     * the listeners have been called.
     */
    public static Runnable activedHook = null;

    static public void addActivateListener(final OnAppActivateListener l)
    {
        SPAppLifecycleHandler myself = instance();
        if (!myself.mActivateListeners.contains(l))
            myself.mActivateListeners.add(l);
    }

    static public void addResumeListener(final OnActivityResumeListener l)
    {
        SPAppLifecycleHandler myself = instance();
        if (!myself.mResumeListeners.contains(l))
            myself.mResumeListeners.add(l);
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one object.
     */
    static synchronized public SPAppLifecycleHandler instance()
    {
        if (_instance == null)
            _instance = new SPAppLifecycleHandler();

        return _instance;
    }

    static public boolean isActivated()
    {
        SPAppLifecycleHandler myself = instance();
        return myself.mIsActivated;
    }

    /***
    * Registering the lifecycle handler on the Application of your app.
    */
    static public void registerToApplication(Application app)
    {
        // Unregistering first resets counters and flags and drops any earlier registration, so
        // calling this twice does not double-count callbacks.
        unregisterToApplication(app);

        SPAppLifecycleHandler myself = instance();

        myself.mContext = app.getApplicationContext();
        app.registerActivityLifecycleCallbacks(myself);
        app.registerComponentCallbacks(myself);
    }

    static public void removeActivateListener(final OnAppActivateListener l)
    {
        SPAppLifecycleHandler myself = instance();
        myself.mActivateListeners.remove(l);
    }

    static public void removeResumeListener(final OnActivityResumeListener l)
    {
        SPAppLifecycleHandler myself = instance();
        myself.mResumeListeners.remove(l);
    }

    static public void unregisterToApplication(Application app)
    {
        SPAppLifecycleHandler myself = instance();
        myself.mActives = myself.mAlives = 0;
        myself.mIsAlive = myself.mIsActivated = false;

        app.unregisterActivityLifecycleCallbacks(myself);
        app.unregisterComponentCallbacks(myself);
    }

    /**
     * Example: the first activity start takes mActives from 0 to 1, so isActived is true and each
     * listener gets onAppEnterForeround; a second start (1 to 2) changes nothing. Background
     * listeners receive mContext, which is null if registration never ran.
     */
    private void updateActivationState(boolean isActived, Activity a)
    {
        if (mIsActivated != isActived)
        {
            mIsActivated = isActived;
            for (OnAppActivateListener l : mActivateListeners)
            {
                if (mIsActivated)
                {
                    topActivity = a;
                    l.onAppEnterForeround(a);
                }
                else
                    l.onAppEnterBackground(mContext);
            }

            if (activedHook != null)
                new Thread(activedHook).start();
        }
    }

    /**
     * Only records the flag; no listener is told about alive changes.
     */
    private void updateAliveState(boolean isAlive, Activity a)
    {
        if (mIsAlive != isAlive)
        {
            mIsAlive = isAlive;
        }
    }

    /***
    * ActivityLifecycleCallbacks
    */
    @Override
    public void onActivityCreated(Activity a, Bundle arg1)
    {
        ++ mAlives;
        updateAliveState(mAlives > 0, a);
    }

    @Override
    public void onActivityDestroyed(Activity a)
    {
        // When the last created activity is destroyed, topActivity is cleared so no reference to a
        // finished activity is kept.
        mAlives = Math.max(0, mAlives - 1);
        updateAliveState(mAlives > 0, a);

        if (mAlives <= 0)
            topActivity = null;
    }

    public static Activity topActivity = null;

    @Override
    public void onActivityResumed(Activity a)
    {
        // Every resumed activity becomes the top activity before resume listeners run.
        topActivity = a;

        if (mFirstTime)
        {
            mFirstTime = false;
        }

        for (OnActivityResumeListener l : mResumeListeners)
            l.onActivityResume(a);
    }

    @Override
    public void onActivityStarted(Activity a) {
        ++ mActives;
        updateActivationState(mActives > 0, a);
    }

    @Override
    public void onActivityPaused(Activity a)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState)
    {
    }

    @Override
    public void onActivityStopped(Activity a)
    {
        mActives = Math.max(0, mActives - 1);
        updateActivationState(mActives > 0, a);
    }

    // --- override ComponentCallbacks2
    @Override
    public void onConfigurationChanged(Configuration config)
    {
    }

    @Override
    public void onLowMemory()
    {
    }

    @Override
    public void onTrimMemory(int level)
    {
    }

    public void onPowerOff(Context context)
    {
    }
}
