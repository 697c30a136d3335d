package emm.sdk.core.module.push;

import android.content.Context;
import android.text.TextUtils;

import app.device.monitor.SharedPreferenceManager;
import app.logging2.Logger;
import app.remote.control.RemoteControlHelper;
import device.policy.DevicePolicyHelper;

/**
 * The state (in use or paused) of the MDM's own remote-control app, as the push command 28 sets
 * it in "mem_is_enable" (1 in use, 0 paused): {@link #enableRemoteRC()} applies it by showing or
 * hiding that app through the device policy.
 */
public final class MdmAppStateHelper {
    private static final String TAG = "MdmAppStateHelper";
    private static final String KEY_ENABLE = "mem_is_enable";
    /** The remote-control package last resolved; a hidden app no longer resolves. */
    private static final String KEY_RC_PACKAGE = "mem_rc_package";

    private static volatile MdmAppStateHelper instance;
    private final Context context;

    private MdmAppStateHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static MdmAppStateHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (MdmAppStateHelper.class) {
                if (instance == null) {
                    instance = new MdmAppStateHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shows the remote-control app when the stored state is "in use", hides it when paused.
     * Does nothing before {@link #getInstance(Context)} or when no remote-control app is known.
     */
    public static void enableRemoteRC() {
        MdmAppStateHelper helper = instance;
        if (helper == null) {
            Logger.logDebug(TAG, "enableRemoteRC before getInstance");
            return;
        }
        SharedPreferenceManager spf = SharedPreferenceManager.getInstance();
        String pkg = RemoteControlHelper.getRemoteControlPackage(helper.context);
        if (TextUtils.isEmpty(pkg)) {
            pkg = spf.getString(KEY_RC_PACKAGE);
        } else {
            spf.putString(KEY_RC_PACKAGE, pkg);
        }
        if (TextUtils.isEmpty(pkg)) {
            Logger.logDebug(TAG, "no remote control app");
            return;
        }
        boolean enabled = spf.getInt2(KEY_ENABLE) != 0;
        boolean done = DevicePolicyHelper.getInstance().setAppHidden(helper.context, pkg, !enabled);
        Logger.logDebug(TAG, "remote control " + pkg + " enabled=" + enabled + " result=" + done);
    }
}
