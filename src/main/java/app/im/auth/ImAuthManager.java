package app.im.auth;

import android.content.Context;

import java.util.List;

import app.device.im.ImAuthManagerImpl;

/**
 * The device-management side's temporary permission for outside IM apps (e.g. WeChat, QQ):
 * enabling them starts a limited period; status is -1 before any enable, 1 during the period,
 * 0 after it.
 */
public interface ImAuthManager {

    /** told when the period starts or ends */
    interface StatusListener {
        void onStatusChanged(int status);
    }

    static ImAuthManager getInstance() {
        return ImAuthManagerImpl.getInstance();
    }

    void setStatusListener(StatusListener statusListener);

    /** starts the period: the IM apps are enabled */
    void enableImApps(Context context);

    /** the packages of the IM apps concerned */
    List<String> getImPackages();

    /** restores the period state after a restart */
    void restoreStatus(Context context);

    int getStatus();

    /** the packages this permission covers (those the policy must not remove) */
    default List<String> getAccounts() {
        return getImPackages();
    }

    /** true while packageName is one of the IM apps and the period is running */
    default boolean isEnabledFor(Context context, String packageName) {
        return getStatus() == 1 && packageName != null && getImPackages().contains(packageName);
    }

    /** records that the period is over (status 0) */
    default void markDisabled() {
    }

    /** ends the period now and disables the IM apps */
    default void disableIm(Context context) {
        markDisabled();
    }

    /**
     * Whether packageName is installed inside the container space, which keeps each of its apps
     * under &lt;own data dir&gt;/space/data/user/0/&lt;packageName&gt;.
     */
    default boolean isAppInContainer(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        java.io.File dataDir = new java.io.File(context.getApplicationInfo().dataDir);
        return new java.io.File(dataDir, "space/data/user/0/" + packageName).isDirectory();
    }
}
