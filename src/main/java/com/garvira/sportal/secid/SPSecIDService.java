/*
 * Bound service that takes identity requests over a Messenger and answers each through the
 * sender's replyTo. Messages arrive on a background HandlerThread; each request is handed to a new
 * thread that runs SPSecIDController.request, then the same task is posted back to the service
 * handler to send the reply. The reply keeps the request's arg1 and arg2, so callers can match it
 * to their request.
 */
package com.garvira.sportal.secid;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;

public class SPSecIDService extends Service {
    public static final int MSG_WHAT_SECID_REQUEST = 0x8CBE;
    public static final int MSG_WHAT_SECID_REPONSE = 0x8CBF;

    public SecIDServiceHandler mServiceHandler = null;
    public Looper mServiceLooper = null;
    public Messenger mMessenger = null;

    public class SecIDRequestTask implements Runnable {
        public Bundle reqData;
        public Message rspMsg;
        public Messenger replyTo;

        public SecIDRequestTask(Message msg) {
            reqData = (Bundle) msg.obj;
            replyTo = msg.replyTo;

            // Starting from a copy of the request keeps its fields; obj is cleared because run
            // uses it to tell its two passes apart.
            rspMsg = Message.obtain(msg);
            rspMsg.what = MSG_WHAT_SECID_REPONSE;
            rspMsg.arg1 = msg.arg1;
            rspMsg.arg2 = msg.arg2;
            rspMsg.obj = null;
        }

        @Override
        public void run() {
            // First pass, on the worker thread, runs the request and stores the reply Bundle;
            // request always returns a Bundle, so the second pass, posted to the service looper,
            // sends it. Send failures are only logged.
            if (rspMsg.obj == null) {
                // 1. 执行身份管理请求
                rspMsg.obj = SPSecIDController.request(SPSecIDService.this, reqData);

                // 2. 回到服务线程投递结果
                mServiceHandler.post(this);
            } else {
                // 投递给消息接收端
                try {
                    replyTo.send(rspMsg);
                } catch (Exception e) {
                    SPSecID.mLog.i(e);
                }
            }
        }
    }

    /*****************************************************************************/
    /****************************** 消息事件创建和处理 *****************************/
    /*****************************************************************************/

    public final class SecIDServiceHandler extends Handler {
        public SecIDServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT_SECID_REQUEST) {
                // Other message codes get only the default handling.
                new Thread(new SecIDRequestTask(msg)).start();
            }

            super.handleMessage(msg);
        }
    }

    /*****************************************************************************/
    /******************************** 服务入口函数 *******************************/
    /*****************************************************************************/

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        // Looper, handler and messenger are built together once; onBind returns the binder of the
        // messenger made here.
        if (mServiceLooper == null) {
            HandlerThread thread = new HandlerThread("SPSecIDService", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();

            mServiceLooper = thread.getLooper();
            mServiceHandler = new SecIDServiceHandler(mServiceLooper);
            mMessenger = new Messenger(mServiceHandler);
        }

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Clearing the looper lets a later onCreate build a new thread.
        mServiceLooper.quit();
        mServiceLooper = null;

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SPSecID.mLog.v("SPSecIDService recv start " + intent + ", startId=" + startId);
        return super.onStartCommand(intent, flags, startId);
    }
}
