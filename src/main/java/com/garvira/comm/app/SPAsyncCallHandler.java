/*
 * Runs ContentResolver.call requests off the calling thread and delivers results back on it.
 * startQuery wraps the request in WorkerArgs and posts it to a worker looper shared by all
 * instances. WorkerHandler performs the call and sends the args back to this handler with the same
 * token, and handleMessage passes cookie and result to onCallComplete for subclasses to override.
 */
package com.garvira.comm.app;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SPAsyncCallHandler extends Handler
{

    /**
     * Held weakly; if the resolver has been collected, the worker drops the request and
     * onCallComplete is never called for it.
     */
    public final WeakReference<ContentResolver> mResolver;

    public Handler mWorkerThreadHandler;

    public class WorkerHandler extends Handler
    {
        public WorkerHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            ContentResolver resolver = mResolver.get();
            if (resolver == null)
                return;

            WorkerArgs args = (WorkerArgs) msg.obj;

            try
            {
                // Any exception becomes a null result, so onCallComplete cannot tell a failure
                // from a provider returning null.
                args.result = resolver.call(args.uri, args.method, args.arg, args.extras);
            }
            catch (Exception e)
            {
                args.result = null;
            }

            Message reply = args.handler.obtainMessage(msg.what, args);
            reply.arg1 = msg.arg1;

            reply.sendToTarget();
        }
    }

    public static final class WorkerArgs
    {
        public Handler handler;
        public Uri uri;
        public Object cookie;
        public String method;
        public String arg;
        public Bundle extras;
        public Bundle result;
    }

    public static Looper sLooper = null;

    /**
     * The no-argument super() binds this handler to the constructing thread's looper, so it must
     * be built on a thread that has one.
     */
    public SPAsyncCallHandler(ContentResolver cr)
    {
        super();

        mResolver = new WeakReference<ContentResolver>(cr);

        synchronized (SPAsyncCallHandler.class)
        {
            if (sLooper == null)
            {
                HandlerThread thread = new HandlerThread("SPAsyncCallWorker");
                thread.start();

                sLooper = thread.getLooper();
            }
        }

        mWorkerThreadHandler = new WorkerHandler(sLooper);
    }

    /**
     * Removes only requests still queued with that token; a call already running on the worker
     * still replies.
     */
    public final void cancelOperation(int token)
    {
        mWorkerThreadHandler.removeMessages(token);
    }

    @Override
    public void handleMessage(Message msg)
    {
        WorkerArgs args = (WorkerArgs) msg.obj;
        onCallComplete(msg.what, args.cookie, args.result);
    }

    // cookie 在 onCallComplete 需要
    public void startQuery(int token, Object cookie, Uri uri, String method, String arg, Bundle extras)
    {
        WorkerArgs args = new WorkerArgs();
        args.handler = this;
        args.cookie = cookie;
        args.uri = uri;
        args.method = method;
        args.arg = arg;
        args.extras = extras;

        Message msg = mWorkerThreadHandler.obtainMessage(token, args);
        mWorkerThreadHandler.sendMessage(msg);
    }

    public void onCallComplete(int token, Object cookie, Bundle result)
    {

    }
}
