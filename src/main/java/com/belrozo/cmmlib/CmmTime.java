package com.belrozo.cmmlib;

/**
 * The messenger's clock. The messenger keeps its messages in this process, so its time is the
 * device's.
 */
public final class CmmTime {

    private CmmTime() {
    }

    /** The messenger's time now, in milliseconds since the epoch. */
    public static long getMMNow() {
        return System.currentTimeMillis();
    }
}
