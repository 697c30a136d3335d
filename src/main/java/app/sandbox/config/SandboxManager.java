package app.sandbox.config;

import android.content.Context;

import sandbox.util.ConfigManager2;

/**
 * The sandbox's manager of the app it wraps: it keeps the application context for the sandbox's
 * proxies and opens the sandbox configuration store they read.
 */
public final class SandboxManager {
    public static final SandboxManager INSTANCE = new SandboxManager();

    public Context context;

    public static SandboxManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ConfigManager2.getInstance().init(this.context);
    }

    public Context getContext() {
        return context;
    }
}
