/*
 * Runs a started, sticky Android service that keeps two self-rescheduling timers on a background
 * HandlerThread. onCreate builds the thread and handler, onStartCommand optionally restores the
 * portal session and seeds both timers, and the handler re-arms each message every time it fires.
 * While a session is logged in, the flush timer clears the session's IP/host cache about every 1.8
 * seconds. Removing the app's task stops the NC component and updates the notification, and
 * onDestroy quits the looper, which stops both timers.
 */
package com.garvira.sportal.sdk.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.garvira.PLog;
import com.garvira.comm.utils.SPNetUtil;
import com.garvira.sportal.sdk.vpn.SPNCServiceManagement;
import com.garvira.sportal.service.PortalSession;

/*
 * SPortal's Tunnel Service
 */
public class SPTunnelService extends Service {

    /***************************************************************************
     * ServiceHandler{}
     */
    public final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message re-arms itself after removing any queued copy, so repeated
            // onStartCommand calls collapse to one chain per message type. For example, two start
            // commands queue two flush messages; the first one to fire removes the second before
            // scheduling a single new one.
            if (msg.what == WHAT_HOOK_HELPER) {
                mServiceHandler.removeMessages(WHAT_HOOK_HELPER);
                mServiceHandler.sendEmptyMessageDelayed(WHAT_HOOK_HELPER, TIMER_PERIOD);
            } else if (msg.what == WHAT_FLASH_DNS) {
                mServiceHandler.removeMessages(WHAT_FLASH_DNS);
                mServiceHandler.sendEmptyMessageDelayed(WHAT_FLASH_DNS, 1800);

                // The flush work runs only for a logged-in session; otherwise the timer keeps
                // ticking without doing anything.
                PortalSession session = PortalSession.instance(SPTunnelService.this);
                if (session.isLogin()) {
                    session.flushIPHost();
                    SPNetUtil.isNetworkAvailable(SPTunnelService.this);
                }
            }
        }
    }

    //
    // service
    //
    public Looper mServiceLooper = null;
    public ServiceHandler mServiceHandler = null;

    /**
     * These codes are only compared against msg.what, so their values just need to differ from
     * each other.
     */
    public static final int WHAT_HOOK_HELPER = 1433294421;
    public static final long TIMER_PERIOD = 1 * 60 * 1000;// 1 min

    public static final int WHAT_FLASH_DNS = 1431923200;

    /***************************************************************************
     * Service
     */
    public static void spStart(Context context) {
        try {
            PLog.v("Starting SPTunnelService");
            Intent i = new Intent(context, SPTunnelService.class);
            i.putExtra("SP_LOGIN", true);
            context.startService(i);
        } catch (Exception e) {
            PLog.v(e);
        }
    }

    @Override
    public void onCreate() {
        PLog.v("SPTunnelService.onCreate()");

        // Create and start a background HandlerThread since by default a
        // Service runs in the UI Thread, which we don't want to block.

        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        mServiceLooper = thread.getLooper();
        // The handler must exist before onStartCommand runs, because that method posts to it
        // straight away.
        mServiceHandler = new ServiceHandler(mServiceLooper);

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PLog.v(
                "SPTunnelService.onStartCommand(), pid=%d, flags=%d, startId=%d, intent=%s",
                Process.myPid(), flags, startId, (intent != null) ? intent.toString() : "{}");

        // A sticky restart can deliver a null intent; the resulting exception is swallowed,
        // leaving spLogin false so the saved session is restored.
        boolean spLogin = false;
        try {
            spLogin = intent.getBooleanExtra("SP_LOGIN", false);
        } catch (Exception e) {
        }

        // restore session
        if (!spLogin) {
            PortalSession.restore(this);
        }

        //开启hooker定时器
        mServiceHandler.sendEmptyMessageDelayed(WHAT_HOOK_HELPER, 200);
        //定时刷新host缓存
        mServiceHandler.sendEmptyMessageDelayed(WHAT_FLASH_DNS, 1800);
        // START_STICKY lets the system recreate the service after it is killed, which is how the
        // null-intent path above is reached.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        PLog.v("SPTunnelService.onTaskRemoved()");

        SPNCServiceManagement.stopNC(this);
        SPNotifyManager.showNotification(this, false);

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Quitting the looper drops any queued timer messages and lets the background
        // HandlerThread exit.
        PLog.v("SPTunnelService.onDestroy()");

        // quit service looper
        mServiceLooper.quit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }

}
