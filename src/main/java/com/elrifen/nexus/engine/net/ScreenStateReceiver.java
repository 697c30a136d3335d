/*
 * Listens for screen on and off broadcasts on its own handler thread and passes each one first to
 * every ScreenStateListener in the list, then to native code, using code 1 for on and 2 for off.
 * Nothing is received until register is called, and repeated calls register only once.
 */
package com.elrifen.nexus.engine.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Nullable;

import device.status.DeferredRemovalList;
import device.status.Logger;

public class ScreenStateReceiver extends BroadcastReceiver
{
    public interface ScreenStateListener
    {
        void onScreenStateChanged(Context context, int code);
    }

    public final Context                                context;
    public final DeferredRemovalList<ScreenStateListener> listeners;
    public final IntentFilter                           intentFilter;
    public final Handler                                handler;

    /**
     * Guards against registering the same receiver twice.
     */
    public boolean                                     registered = false;
    public static final String TAG = ScreenStateReceiver.class.getSimpleName();

    public ScreenStateReceiver(Context context)
    {
        this.context = context.getApplicationContext();
        this.listeners = new DeferredRemovalList<>();
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

        HandlerThread handlerThread = new HandlerThread(NetworkChangeDetector.class.getSimpleName());
        handlerThread.start();
        // Broadcasts are delivered on this thread, so listeners and the native call run off the
        // main thread.
        handler = new Handler(handlerThread.getLooper());
    }

    public void register()
    {
        registerReceiver(handler);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction())
        {
        case Intent.ACTION_SCREEN_OFF:
            Logger.verbose(TAG, "screen is OFF!");
            // Listeners are called in order before native code is told; a listener that throws
            // stops the rest and the native call.
            for (ScreenStateListener listener : listeners)
            {
                listener.onScreenStateChanged(context, 2);
            }

            onNativeScreenStateChanged(2);
        break;
        case Intent.ACTION_SCREEN_ON:
            Logger.verbose(TAG, "screen is ON!");
            for (ScreenStateListener listener : listeners)
            {
                listener.onScreenStateChanged(context, 1);
            }

            onNativeScreenStateChanged(1);
            break;
        }
    }

    private void registerReceiver(@Nullable Handler handler) {
        if (!registered)
        {
            registered = true;
            Logger.verbose(TAG, "registerReceiver");
            // No broadcaster permission is required, and the handler routes onReceive to the
            // handler thread.
            context.registerReceiver(this, this.intentFilter, (String)null, handler);
        }
    }

    private native void onNativeScreenStateChanged(int code);
}
