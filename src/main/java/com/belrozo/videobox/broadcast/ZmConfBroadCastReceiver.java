package com.belrozo.videobox.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.belrozo.videobox.broadcast.model.ConfBroadcastEvent;

/**
 * Carries events to the meeting as broadcasts within this application, so that they reach the
 * meeting's screens in whatever process they run; the listeners of the receiving process hear
 * each event.
 */
public class ZmConfBroadCastReceiver extends BroadcastReceiver {

    public static final String ACTION_CONF_BROADCAST = "com.belrozo.videobox.action.CONF_BROADCAST";
    public static final String EXTRA_EVENT = "confBroadcastEvent";

    /** Hears the events broadcast to the meeting. */
    public interface IConfBroadcastListener {
        void onConfBroadcastEvent(ConfBroadcastEvent event);
    }

    private static final List<IConfBroadcastListener> sListeners = new CopyOnWriteArrayList<>();

    public static void addListener(IConfBroadcastListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeListener(IConfBroadcastListener listener) {
        sListeners.remove(listener);
    }

    public static void sendBroadcast(Context context, ConfBroadcastEvent event) {
        if (context == null || event == null) {
            return;
        }
        Intent intent = new Intent(ACTION_CONF_BROADCAST);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EVENT, event);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_CONF_BROADCAST.equals(intent.getAction())) {
            return;
        }
        Object event = intent.getSerializableExtra(EXTRA_EVENT);
        if (event instanceof ConfBroadcastEvent) {
            for (IConfBroadcastListener listener : sListeners) {
                listener.onConfBroadcastEvent((ConfBroadcastEvent) event);
            }
        }
    }
}
