package app.api;

import android.content.Context;

import app.control.AccountService;
import app.control.DeviceAdminActivator;
import app.control.GuideManager;
import app.device.CoreManager;
import app.device.admin.DeviceAdminManager;
import app.device.guide.GuideManagerImpl;
import app.session.SessionManager2;
import device.policy.DevicePolicyHelper;

/**
 * The managers of the device-management core, for classes that need one without holding it: the
 * account (user info), device admin activation, app blocking through the device owner, and the
 * setup guide. Each works on the core's application context.
 */
public class ManagerFactory {
    public static Context context() {
        return CoreManager.getContext();
    }

    public static AccountService getUserManager() {
        Context context = context();
        return context == null ? null : SessionManager2.getInstance(context);
    }

    public static DeviceAdminActivator getDeviceAdmin() {
        return DeviceAdminManager.getInstance();
    }

    public static DevicePolicyHelper getAppControlManager() {
        return DevicePolicyHelper.getInstance();
    }

    public static GuideManager getGuideManager() {
        return GuideManagerImpl.getInstance(context());
    }
}
