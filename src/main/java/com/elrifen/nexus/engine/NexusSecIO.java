/*
 * Loads the "nexusSecIO" native library when the class is first used, then passes the context to
 * native initialization. Each call generates a fresh random UUID that is only written to the log.
 */
package com.elrifen.nexus.engine;

import android.content.Context;

import device.status.Logger;

import java.util.UUID;

public class NexusSecIO {
    public final static String logTag = NexusSecIO.class.getSimpleName();

    static {
        System.loadLibrary("nexusSecIO");
    }

    public static void initialize(Context context) {
        UUID uuid = UUID.randomUUID();
        Logger.debug(logTag, "NexusSecIO.UUID: " + uuid);
        Logger.debug(logTag, "NexusSecIO.initialize");
        initializeNative(context);
    }

    public static native void initializeNative(Context context);

    public static native void installNative();
}
