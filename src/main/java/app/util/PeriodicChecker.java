package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import app.activation.EmmCore;

/**
 * Schedules the periodic environment (violation) check once per process. It is asked for while the
 * SDK initialises, before the core has its context, so the timer starts on the main thread right
 * after; without a context by then nothing is scheduled and a later call may try again.
 */
public final class PeriodicChecker {
    public static final AtomicBoolean scheduled = new AtomicBoolean(false);

    private PeriodicChecker() {
    }

    public static void scheduleCheck() {
        if (scheduled.getAndSet(true)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = EmmCore.getAppContext();
                if (context == null) {
                    scheduled.set(false);
                    return;
                }
                TimerTaskUtil.startViolationCheck(context);
            }
        });
    }
}
