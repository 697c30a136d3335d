/*
 * Implements a chain of responsibility: handlers are linked through next with setNext, and
 * dispatch walks from the receiver, handing a StatusMessage to the first handler whose priority
 * equals its type; subclasses supply handle.
 */
package app.knox.handler;

import android.content.Context;

/**
 * Abstract chain Handler, knoxContainerHandler, safeLicenseHandler, knoxLicenseHandler inherit this class
 */
public abstract class ChainHandler {

    public static final String TAG = "c";

    public static final int PRIORITY_SAFE = 1;
    public static final int PRIORITY_KNOX = 2;
    public static final int PRIORITY_CONTAINER = 3;

    public ChainHandler next = null;
    public int priority = 0;

    public ChainHandler(int priority) {
        this.priority = priority;
    }

    public final void dispatch(Context context, StatusMessage status) {
        // The walk stops at the first match, so only one handler runs, and a type that matches no
        // handler is dropped without any effect.
        for (ChainHandler h = this; ; h = h.next) {
            if (status.getType() == h.priority) {
                h.handle(context, status);
                break;
            } else {
                if (h.next == null) {
                    break;
                }
            }
        }
    }

    public void setNext(ChainHandler handler) {
        this.next = handler;
    }

    public abstract void handle(Context context, StatusMessage message);
}
