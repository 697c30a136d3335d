/*
 * Reports whether the app's receiver is an active device administrator, and asks for activation
 * when it is not, through one lazily created shared instance. isAdminActive asks the platform
 * DevicePolicyManager, and every state-query method is derived from it. activate stores the
 * caller's callback in a static field and then tries a silent path on matching devices. If that
 * path does not succeed, it opens an activation screen. notifyActivateResult passes a result to
 * whichever callback was stored last.
 */
package app.device.admin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.obvivex.emmsdk.business.devAdmin.DevAdminActivateActivity;
import com.nq.mdm.receiver.DeviceManagerReceiver;

import app.policy.huawei.HuaWeiPolicyManager;
import app.api.ManagerFactory;
import app.control.AccountService;
import app.control.DeviceAdminActivator;
import app.control.StateQuery;
import app.data.system.SystemInfo;
import app.device.CoreManager;
import app.logging2.Logger;

public class DeviceAdminManager implements DeviceAdminActivator, StateQuery {
    public static final String TAG = "a";
    public static DeviceAdminManager instance = null;
    /**
     * Static and shared, so each activate call replaces the previous callback and only the latest
     * caller is notified.
     */
    public static DeviceAdminActivator.ActivateCallback callback;
    /**
     * Read once when the class is initialised, so every method uses the context CoreManager held
     * at that moment.
     */
    public static Context context = CoreManager.getContext();

    /**
     * The synchronized re-check stops two threads that race on first use from each building an
     * instance.
     */
    public static DeviceAdminManager getInstance() {
        if (instance == null) {
            synchronized (DeviceAdminManager.class) {
                if (instance == null) {
                    instance = new DeviceAdminManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing before any activate call. The callback is not cleared afterwards, so a second
     * result reaches the same callback again.
     */
    public static void notifyActivateResult(boolean activated) {
        if (callback != null) {
            callback.onActivateResult(activated);
        }
    }

    @Override
    public boolean isAdminActive() {
        // "device_policy" is the platform's device-policy service name, and the component checked
        // is always DeviceManagerReceiver.
        return ((DevicePolicyManager) context.getSystemService("device_policy")).isAdminActive(new ComponentName(context, DeviceManagerReceiver.class));
    }

    @Override
    public boolean needActivate() {
        AccountService userManager = ManagerFactory.getUserManager();
        if (userManager == null) {
            return false;
        }
        // Both the user flag "1" and an inactive admin are needed, so a flag of "0" gives false
        // whatever the admin state. The admin check goes through ManagerFactory rather than this
        // instance.
        return "1".equals(userManager.getUserInfo().devAdminFlag) && !ManagerFactory.getDeviceAdmin().isAdminActive();
    }

    @Override
    public void activate(DeviceAdminActivator.ActivateCallback activateCallback) {
        callback = activateCallback;
        // Huawei devices may allow activating the admin without user interaction
        if ("huawei".equalsIgnoreCase(SystemInfo.getManufacturer())
                && HuaWeiPolicyManager.getInstance(context).isHuaWeiPluginActive()) {
            boolean silentActivated = HuaWeiPolicyManager.getInstance(context).setSilentActiveAdmin();
            Logger.info(TAG, "============activateDev       setSilentActiveAdmin===========" + silentActivated);
            // A false silent result is never reported; control falls through to the activation
            // screen instead.
            if (silentActivated) {
                notifyActivateResult(silentActivated);
                return;
            }
        }
        context.startActivity(new Intent(context, DevAdminActivateActivity.class).addFlags(268435456));
    }

    /** Same as isAdminActive. */
    public boolean isActive() {
        return isAdminActive();
    }

    @Override
    public void queryState(StateQuery.StateCallback stateCallback) {
        stateCallback.onStateChanged(isAdminActive());
    }

    @Override
    public boolean isStateOn() {
        return isAdminActive();
    }

    @Override
    public boolean isStateOff() {
        return !isAdminActive();
    }
}
