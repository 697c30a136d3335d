/*
 * Application subclass and static holder for values the rest of the code reads globally: the
 * application context, a locale, the OEM name and a device ID suffix. onCreate calls spInitApp,
 * which stores the context and registers the lifecycle handler; the setters only update these
 * static fields, except setSdkOem, which also reinitialises the native library.
 */
package com.garvira.comm.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.garvira.sportal.jni.SPLibBridge;

import java.util.Locale;

public class SPApplication extends Application
{
    /***
     * Application
     */
    public static Context appContext = null;
    public static Locale appLocale = null;

    public static String oemName = "";// oem
    public static String sdkDevIDSuffix = ""; // sdk SuffixDevID

    public static Context appContext()
    {
        return appContext;
    }

    public static String getPkgName(Context c)
    {
        if (c != null)
        {
            return c.getPackageName();
        }
        else
        {
            return "";
        }
    }

    public static String getSdkDevIDSuffix()
    {
        return sdkDevIDSuffix;
    }

    /**
     * Returns false when no locale is set, and true for any language other than Chinese, so
     * French, for example, counts as English here.
     */
    public static boolean isLocale_En()
    {
        if (appLocale != null && appLocale.toString().length() >= 2)
        {
            return !appLocale.getLanguage().equalsIgnoreCase(Locale.CHINESE.getLanguage());
        }

        return false;
    }

    public static String oemName()
    {
        return oemName;
    }

    public static void setAppContext(Context appCtx)
    {
        // Keeps only the first context; later calls are ignored, whereas spInitApp overwrites it
        // unconditionally.
        if (appCtx != null && appContext == null) appContext = appCtx.getApplicationContext();
    }

    public static void setLocale(Locale locale)
    {
        appLocale = locale;
    }

    public static void setOEMName(String oname)
    {
        oemName = oname != null ? oname.trim() : "";
    }

    /**
     * sdk SuffixDevID
     */
    public static void setSdkDevIDSuffix()
    {
        sdkDevIDSuffix = "_sdk";
    }

    /**
     * sdk 切换OEM, 并重新初始化本地库
     */
    public static void setSdkOem(String oemName, Context context)
    {
        SPApplication.oemName = oemName != null ? oemName.trim() : "";

        SPLibBridge.reInitLibrary(context, "");
    }

    public static void spInitApp(Application application)
    {
        if (application != null)
        {
            appContext = application.getApplicationContext();

            SPAppLifecycleHandler.registerToApplication(application);
        }
    }

    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        try
        {
            // Any failure from MultiDex.install is swallowed so start-up continues.
            MultiDex.install(this);
        }
        catch (Throwable t)
        {
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        spInitApp(this);
    }
}
