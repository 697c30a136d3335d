/*
 * Performs one-time SDK setup. initialize copies a config asset, creates the log directory, loads
 * the native library, runs native and NexusSecIO initialization, and only then sets the flag. If
 * any step throws, the flag stays false and the next call repeats every step. The check and the
 * set are separate, so only calls through initializeSynchronized are serialized against each
 * other.
 */
package com.elrifen.nexus.engine;

import android.content.Context;

import device.status.Logger;
import device.util.AssetCopier;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class NexusSdk {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Must be set through setLogDirectory before initialize, because ensureLogDirectory builds a
     * File from it and a null path throws NullPointerException.
     */
    public static String logDirectory;

    public static final String TAG = NexusSdk.class.getSimpleName();

    public static boolean isInitialized() {
        return initialized.get();
    }

    public static String getLogDirectory() {
        return logDirectory;
    }

    public static void setLogDirectory(String logDirectory) {
        NexusSdk.logDirectory = logDirectory;
    }

    public static void ensureLogDirectory() {
        Logger.verbose(NexusSdk.class.getSimpleName(), "NexusSdk, ensure log directory created: '%s'", getLogDirectory());

        File logDirectory = new File(getLogDirectory());
        if (!logDirectory.exists()) {
            boolean result = logDirectory.mkdirs();
            if (!result) {
                Logger.error(TAG, "NexusSdk, create log directory '%s' failed!", logDirectory);
            }
        } else {
            Logger.warn(TAG, "log directory '%s' is already exist, skip", logDirectory);
        }
    }

    public static synchronized void initializeSynchronized(Context context) {
        initialize(context);
    }

    public native static void nativeInitialize(Context context);

    public static void loadNativeLibrary() {
        Logger.debug(NexusSdk.class.getSimpleName(), "ensureLibraryLoaded");

        System.loadLibrary("nexusSDK");
    }

    /**
     * Always throws, so the class is only used through its static members.
     */
    public NexusSdk() {
        throw new IllegalStateException("no instance is allowed!");
    }

    @SuppressWarnings("All")
    public static void loadConfiguration(Context context) {
        // getDir with mode 0 returns, creating it if needed, an app-private directory. A failed
        // copy is only logged, and initialization carries on without the config file.
        File filesDir = context.getDir("npl", 0);

        try {
            AssetCopier.copyAssetIfMissing(context, "alone.cfg", filesDir);
        } catch (IOException e) {
            Logger.verbose(TAG, "failed to load configuration file!", e);
        }
    }

    public static void initialize(Context context) {
        if (!initialized.get()) {
            Logger.verbose(TAG, "initializeLocked, %d", Thread.currentThread().getId());
            loadConfiguration(context);
            ensureLogDirectory();
            loadNativeLibrary();
            nativeInitialize(context);
            // First use of NexusSecIO runs its static block, which loads its own native library
            // before initializeNative is called.
            NexusSecIO.initialize(context);
            initialized.set(true);
        } else {
            Logger.debug(TAG, "NexusSdk, already initialized!!!");
        }
    }
}
