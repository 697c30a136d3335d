package app.common.gateway;

import android.content.Context;

import com.garvira.comm.app.SPApplication;

/**
 * The secure access gateway client (the secure portal SDK) as the application sets it up: every
 * process hands it the application context, which its VPN login and session code read later.
 */
public final class GatewayManager {
    public static final GatewayManager INSTANCE = new GatewayManager();

    public Context context;

    public static GatewayManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SPApplication.setAppContext(this.context);
    }
}
