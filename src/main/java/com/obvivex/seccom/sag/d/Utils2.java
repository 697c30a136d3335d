/*
 * Holds byte-order swaps, a bounds check, and a way to throw checked exceptions without declaring
 * them.
 */
package com.obvivex.seccom.sag.d;

import java.nio.charset.Charset;

public final class Utils2 {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // OR-ing offset and count is negative if either one is, and subtracting instead of adding
        // keeps offset plus count from overflowing.
        if ((offset | count) < 0L || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    // Throws a checked exception without declaring it.
    public static <T extends Throwable> void sneakyRethrow(Throwable t) throws T {
        throw (T)t;
    }

    public static void rethrow(Throwable t) {
        // T is inferred as RuntimeException here, so t is thrown unchanged with no throws clause.
        sneakyRethrow(t);
    }

    public static int reverseBytes(int i) {
        // Each byte moves to the mirrored position, e.g. 0x11223344 becomes 0x44332211.
        return (i & 255) << 24 | (i & 65280) << 8 | (i & 16711680) >>> 8 | (i & -16777216) >>> 24;
    }

    public static short reverseBytes(short s) {
        int i = s & '\uffff';
        return (short)((i & 255) << 8 | (i & '\uff00') >>> 8);
    }
}
