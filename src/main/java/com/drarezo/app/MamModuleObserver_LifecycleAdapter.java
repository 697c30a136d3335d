package com.drarezo.app;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes lifecycle events to the observer's register and unregister methods.
 */
public class MamModuleObserver_LifecycleAdapter implements GeneratedAdapter {

    public final MamModuleObserver mReceiver;

    public MamModuleObserver_LifecycleAdapter(MamModuleObserver receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The observer has no ON_ANY handlers, so the any-event pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger present, a method runs only if the logger approves, so it is not
            // called twice for the same event.
            if (!hasLogger || logger.approveCall("register", 1)) {
                mReceiver.register();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("unregister", 1)) {
                mReceiver.unregister();
            }
        }
    }
}
