/*
 * Background service whose lifetime brackets the package-change receiver: onCreate calls
 * SPAppReceiver.startRecv and onDestroy calls stopRecv. start and stop use the application context
 * and log failures at verbose level instead of throwing, and the local binder gives in-process
 * clients the service object.
 */
package com.garvira.comm.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.garvira.PLog;
import com.garvira.sportal.sdk.app.SPNotifyManager;

public class SPMiscService extends Service
{
    public IBinder mBinder;

    public static void start(Context ctx)
    {
        ctx = ctx.getApplicationContext();
        try
        {
            ctx.startService(new Intent(ctx, SPMiscService.class));
        }
        catch (Exception e)
        {
            PLog.v(e);
        }
    }

    public static void stop(Context ctx)
    {
        ctx = ctx.getApplicationContext();
        try
        {
            ctx.stopService(new Intent(ctx, SPMiscService.class));
        }
        catch (Exception e)
        {
            PLog.v(e);
        }
    }

    public class LocalBinder extends Binder
    {
        public SPMiscService getService()
        {
            return SPMiscService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return this.mBinder;
    }

    @Override
    public void onCreate()
    {
        // The binder is created first so onBind has an object to return once the service exists.
        this.mBinder = new LocalBinder();
        SPAppReceiver.startRecv(this);
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        SPAppReceiver.stopRecv(this);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        Context applicationContext = SPMiscService.this.getApplicationContext();
        // When the app's task is swiped away, a notification is shown through SPNotifyManager,
        // passing false as the second argument.
        SPNotifyManager.showNotification(applicationContext, false);

        super.onTaskRemoved(rootIntent);
    }
}
