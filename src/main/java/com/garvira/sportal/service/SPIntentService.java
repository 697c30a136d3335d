/*
 * Dispatches named actions to handlers kept in a static map. performAction starts this service
 * with the intent's action set; onHandleIntent then looks up the Doer for that action on the
 * service's worker thread and calls it with the application context. Intents with no registered
 * Doer are ignored.
 */
package com.garvira.sportal.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SPIntentService extends IntentService implements Runnable {

    public SPIntentService() {
        super("com.garvira.sportal.service.SPIntentService");
    }

    static public interface Doer {
        public void onHandleIntent(Context context, Intent intent);
    }

    /**
     * Synchronized because it is shared with the service's worker thread.
     */
    public static Map<String, Doer> doers = Collections
            .synchronizedMap(new HashMap<String, Doer>());

    /**
     * A null intent is replaced by a new one, and the caller's intent has its class and action
     * overwritten. Any failure, including a null context, is printed and swallowed.
     */
    public static void performAction(Context context, String actionName,
                                     Intent intent) {
        intent = intent == null ? new Intent() : intent;
        try {
            final Context actx = context.getApplicationContext();
            intent.setClass(actx, SPIntentService.class);
            intent.setAction(actionName);
            actx.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null doer removes the handler for actionName instead of storing null.
     */
    public static void putDoer(String actionName, Doer doer) {
        if (doer != null) {
            doers.put(actionName, doer);
        } else {
            doers.remove(actionName);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        final Doer doer = doers.get(action);
        if (doer != null) {
            doer.onHandleIntent(getApplicationContext(), intent);
        }
    }

    public void run() {
    }
}
